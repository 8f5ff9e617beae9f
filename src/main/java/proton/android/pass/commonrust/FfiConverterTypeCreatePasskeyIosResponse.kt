/*
 * Serializes CreatePasskeyIosResponse, a twelve-field record, to and from a ByteBuffer. The read
 * method rebuilds it from positional constructor arguments, and write emits the fields one after
 * another. The allocationSize method adds up each field's size so the buffer can be sized before
 * writing. All three follow the same order: keyId, passkey, domain, optional rpId, the three name
 * strings, userId, credentialId, clientDataHash, optional userHandle and attestationObject.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

object FfiConverterTypeCreatePasskeyIosResponse: FfiConverterRustBuffer<CreatePasskeyIosResponse> {
    override fun read(buf: ByteBuffer): CreatePasskeyIosResponse {
        // Only rpId and userHandle go through optional converters and may be null, and every other
        // field uses a non-null converter.
        return CreatePasskeyIosResponse(
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterOptionalByteArray.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: CreatePasskeyIosResponse): ULong = (
            FfiConverterString.allocationSize(value.`keyId`) +
            FfiConverterByteArray.allocationSize(value.`passkey`) +
            FfiConverterString.allocationSize(value.`domain`) +
            FfiConverterOptionalString.allocationSize(value.`rpId`) +
            FfiConverterString.allocationSize(value.`rpName`) +
            FfiConverterString.allocationSize(value.`userName`) +
            FfiConverterString.allocationSize(value.`userDisplayName`) +
            FfiConverterByteArray.allocationSize(value.`userId`) +
            FfiConverterByteArray.allocationSize(value.`credentialId`) +
            FfiConverterByteArray.allocationSize(value.`clientDataHash`) +
            FfiConverterOptionalByteArray.allocationSize(value.`userHandle`) +
            FfiConverterByteArray.allocationSize(value.`attestationObject`)
    )

    override fun write(value: CreatePasskeyIosResponse, buf: ByteBuffer) {
        FfiConverterString.write(value.`keyId`, buf)
        FfiConverterByteArray.write(value.`passkey`, buf)
        FfiConverterString.write(value.`domain`, buf)
        FfiConverterOptionalString.write(value.`rpId`, buf)
        FfiConverterString.write(value.`rpName`, buf)
        FfiConverterString.write(value.`userName`, buf)
        FfiConverterString.write(value.`userDisplayName`, buf)
        FfiConverterByteArray.write(value.`userId`, buf)
        FfiConverterByteArray.write(value.`credentialId`, buf)
        FfiConverterByteArray.write(value.`clientDataHash`, buf)
        // userHandle is the only optional byte array here, and attestationObject is always written
        // after it, so a reader must consume both in this order.
        FfiConverterOptionalByteArray.write(value.`userHandle`, buf)
        FfiConverterByteArray.write(value.`attestationObject`, buf)
    }
}
