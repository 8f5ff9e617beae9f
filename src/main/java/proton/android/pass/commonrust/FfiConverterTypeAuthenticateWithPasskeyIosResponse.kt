/*
 * Serializes an AuthenticateWithPasskeyIosResponse to and from a ByteBuffer as six fields in a
 * fixed sequence: user handle, relying party string, then signature, client data hash,
 * authenticator data and credential id as byte arrays. The read, write and allocationSize methods
 * each walk that same sequence, so a change to one must be matched in the other two.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

object FfiConverterTypeAuthenticateWithPasskeyIosResponse: FfiConverterRustBuffer<AuthenticateWithPasskeyIosResponse> {
    override fun read(buf: ByteBuffer): AuthenticateWithPasskeyIosResponse {
        // Arguments are positional, and the four byte arrays after the relying party are told
        // apart only by their place, so reordering them here would swap signature, hash, data and
        // id without any error.
        return AuthenticateWithPasskeyIosResponse(
            FfiConverterByteArray.read(buf),
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: AuthenticateWithPasskeyIosResponse): ULong = (
            FfiConverterByteArray.allocationSize(value.`userHandle`) +
            FfiConverterString.allocationSize(value.`relyingParty`) +
            FfiConverterByteArray.allocationSize(value.`signature`) +
            FfiConverterByteArray.allocationSize(value.`clientDataHash`) +
            FfiConverterByteArray.allocationSize(value.`authenticatorData`) +
            FfiConverterByteArray.allocationSize(value.`credentialId`)
    )

    override fun write(value: AuthenticateWithPasskeyIosResponse, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`userHandle`, buf)
        FfiConverterString.write(value.`relyingParty`, buf)
        FfiConverterByteArray.write(value.`signature`, buf)
        FfiConverterByteArray.write(value.`clientDataHash`, buf)
        FfiConverterByteArray.write(value.`authenticatorData`, buf)
        FfiConverterByteArray.write(value.`credentialId`, buf)
    }
}
