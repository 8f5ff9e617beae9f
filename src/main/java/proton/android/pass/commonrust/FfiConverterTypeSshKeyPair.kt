/*
 * Serializes an SshKeyPair as two strings, public key first and private key second, and read,
 * write and allocationSize must all keep that order.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeSshKeyPair: FfiConverterRustBuffer<SshKeyPair> {
    override fun read(buf: ByteBuffer): SshKeyPair {
        return SshKeyPair(
            publicKey = FfiConverterString.read(buf),
            privateKey = FfiConverterString.read(buf),
        )
    }

    /**
     * The size is the sum of the two strings' encoded sizes, so it grows with key length.
     */
    override fun allocationSize(value: SshKeyPair) = (
            FfiConverterString.allocationSize(value.publicKey) +
            FfiConverterString.allocationSize(value.privateKey)
    )

    override fun write(value: SshKeyPair, buf: ByteBuffer) {
            FfiConverterString.write(value.publicKey, buf)
            FfiConverterString.write(value.privateKey, buf)
    }
}
