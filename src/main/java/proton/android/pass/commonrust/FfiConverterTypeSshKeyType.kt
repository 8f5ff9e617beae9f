/*
 * Maps SshKeyType to a 4-byte Int equal to its ordinal plus one.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeSshKeyType: FfiConverterRustBuffer<SshKeyType> {
    override fun read(buf: ByteBuffer) = try {
        // Tag 1 reads index 0, while tag 0 gives index -1, which throws and is rethrown below.
        SshKeyType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: SshKeyType) = 4UL

    override fun write(value: SshKeyType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
