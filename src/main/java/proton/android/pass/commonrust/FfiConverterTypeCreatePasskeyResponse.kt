/*
 * Converts CreatePasskeyResponse, an eleven-field record, between Kotlin and a ByteBuffer. It
 * starts with a response string and keyId, then the passkey bytes, domain, optional rpId, three
 * name strings, userId and credentialId, and ends with an optional userHandle. The read, write and
 * allocationSize methods share this order, so adding or moving a field means editing all three the
 * same way.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

object FfiConverterTypeCreatePasskeyResponse: FfiConverterRustBuffer<CreatePasskeyResponse> {
    override fun read(buf: ByteBuffer): CreatePasskeyResponse {
        // Constructor arguments are positional, so the string reads must stay in this exact order
        // to land in response, keyId, domain and the name fields.
        return CreatePasskeyResponse(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterOptionalByteArray.read(buf),
        )
    }

    /**
     * Summing the per-field sizes gives the number of bytes write produces for this value, with
     * the optional fields counted by their own converters.
     */
    override fun allocationSize(value: CreatePasskeyResponse): ULong = (
            FfiConverterString.allocationSize(value.`response`) +
            FfiConverterString.allocationSize(value.`keyId`) +
            FfiConverterByteArray.allocationSize(value.`passkey`) +
            FfiConverterString.allocationSize(value.`domain`) +
            FfiConverterOptionalString.allocationSize(value.`rpId`) +
            FfiConverterString.allocationSize(value.`rpName`) +
            FfiConverterString.allocationSize(value.`userName`) +
            FfiConverterString.allocationSize(value.`userDisplayName`) +
            FfiConverterByteArray.allocationSize(value.`userId`) +
            FfiConverterByteArray.allocationSize(value.`credentialId`) +
            FfiConverterOptionalByteArray.allocationSize(value.`userHandle`)
    )

    override fun write(value: CreatePasskeyResponse, buf: ByteBuffer) {
        FfiConverterString.write(value.`response`, buf)
        FfiConverterString.write(value.`keyId`, buf)
        FfiConverterByteArray.write(value.`passkey`, buf)
        FfiConverterString.write(value.`domain`, buf)
        FfiConverterOptionalString.write(value.`rpId`, buf)
        FfiConverterString.write(value.`rpName`, buf)
        FfiConverterString.write(value.`userName`, buf)
        FfiConverterString.write(value.`userDisplayName`, buf)
        FfiConverterByteArray.write(value.`userId`, buf)
        FfiConverterByteArray.write(value.`credentialId`, buf)
        FfiConverterOptionalByteArray.write(value.`userHandle`, buf)
    }
}
