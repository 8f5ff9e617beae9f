/*
 * Converts an AuthenticateWithPasskeyIosRequest to and from bytes as serviceIdentifier, passkey
 * and clientDataHash, in that fixed order. The allocation size is the sum of each field's
 * converter size.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

object FfiConverterTypeAuthenticateWithPasskeyIosRequest: FfiConverterRustBuffer<AuthenticateWithPasskeyIosRequest> {
    override fun read(buf: ByteBuffer): AuthenticateWithPasskeyIosRequest {
        return AuthenticateWithPasskeyIosRequest(
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: AuthenticateWithPasskeyIosRequest): ULong {
        return (
            FfiConverterString.allocationSize(value.serviceIdentifier) +
            FfiConverterByteArray.allocationSize(value.passkey) +
            FfiConverterByteArray.allocationSize(value.clientDataHash)
        )
    }

    /**
     * Fields are positional. Swapping passkey and clientDataHash here would still compile because
     * both are byte arrays, but read would then put each value into the other field.
     */
    override fun write(value: AuthenticateWithPasskeyIosRequest, buf: ByteBuffer) {
        FfiConverterString.write(value.serviceIdentifier, buf)
        FfiConverterByteArray.write(value.passkey, buf)
        FfiConverterByteArray.write(value.clientDataHash, buf)
    }
}
