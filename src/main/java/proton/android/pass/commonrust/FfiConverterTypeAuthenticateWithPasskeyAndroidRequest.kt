/*
 * Converts an AuthenticateWithPasskeyAndroidRequest to and from bytes as its origin, request,
 * passkey and clientDataHash fields in sequence. Each field is encoded by its own converter, and
 * the total size is the sum of the field sizes.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

object FfiConverterTypeAuthenticateWithPasskeyAndroidRequest: FfiConverterRustBuffer<AuthenticateWithPasskeyAndroidRequest> {
    override fun read(buf: ByteBuffer): AuthenticateWithPasskeyAndroidRequest {
        return AuthenticateWithPasskeyAndroidRequest(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterOptionalByteArray.read(buf),
        )
    }

    override fun allocationSize(value: AuthenticateWithPasskeyAndroidRequest): ULong {
        return (
            FfiConverterString.allocationSize(value.origin) +
            FfiConverterString.allocationSize(value.request) +
            FfiConverterByteArray.allocationSize(value.passkey) +
            FfiConverterOptionalByteArray.allocationSize(value.clientDataHash)
        )
    }

    /**
     * The write order must match the constructor argument order in read, because the fields carry
     * no names or tags. clientDataHash is optional and uses the optional byte-array encoding.
     */
    override fun write(value: AuthenticateWithPasskeyAndroidRequest, buf: ByteBuffer) {
        FfiConverterString.write(value.origin, buf)
        FfiConverterString.write(value.request, buf)
        FfiConverterByteArray.write(value.passkey, buf)
        FfiConverterOptionalByteArray.write(value.clientDataHash, buf)
    }
}
