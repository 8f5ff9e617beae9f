/*
 * Converts CreatePasskeyData between Kotlin and a ByteBuffer. The optional rpId comes first, then
 * rpName, userName and userDisplayName as plain strings, and read, write and allocationSize must
 * keep this order in step.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

object FfiConverterTypeCreatePasskeyData: FfiConverterRustBuffer<CreatePasskeyData> {
    override fun read(buf: ByteBuffer): CreatePasskeyData {
        return CreatePasskeyData(
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * The sum of the four field sizes matches what write puts in the buffer, including whatever
     * the optional converter writes for a null rpId.
     */
    override fun allocationSize(value: CreatePasskeyData): ULong = (
            FfiConverterOptionalString.allocationSize(value.`rpId`) +
            FfiConverterString.allocationSize(value.`rpName`) +
            FfiConverterString.allocationSize(value.`userName`) +
            FfiConverterString.allocationSize(value.`userDisplayName`)
    )

    override fun write(value: CreatePasskeyData, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.`rpId`, buf)
        FfiConverterString.write(value.`rpName`, buf)
        FfiConverterString.write(value.`userName`, buf)
        FfiConverterString.write(value.`userDisplayName`, buf)
    }
}
