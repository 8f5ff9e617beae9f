/*
 * Serializes a Share as ten fields in a fixed order: four Strings with a TargetType third among
 * them, two UShorts for permissions and flags, two Booleans for owner and group status, and a UInt
 * creation time. allocationSize sums each field's size, and read and write walk the same sequence,
 * so the bytes only decode correctly while the two stay aligned.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeShare: FfiConverterRustBuffer<Share> {
    override fun read(buf: ByteBuffer): Share {
        // Each argument consumes the next field in write's order: two Strings, the TargetType, two
        // Strings, two UShorts, two Booleans, then one UInt. A new field must take the same
        // position in read, allocationSize and write.
        return Share(FfiConverterString.read(buf), FfiConverterString.read(buf), FfiConverterTypeTargetType.read(buf), FfiConverterString.read(buf), FfiConverterString.read(buf), FfiConverterUShort.read(buf), FfiConverterUShort.read(buf), FfiConverterBoolean.read(buf), FfiConverterBoolean.read(buf), FfiConverterUInt.read(buf))
    }

    override fun allocationSize(value: Share) = (
            FfiConverterString.allocationSize(value.`shareId`)
                    + FfiConverterString.allocationSize(value.`vaultId`)
                    + FfiConverterTypeTargetType.allocationSize(value.`targetType`)
                    + FfiConverterString.allocationSize(value.`targetId`)
                    + FfiConverterString.allocationSize(value.`roleId`)
                    + FfiConverterUShort.allocationSize(value.`permissions`)
                    + FfiConverterUShort.allocationSize(value.`flags`)
                    + FfiConverterBoolean.allocationSize(value.`userIsVaultOwner`)
                    + FfiConverterBoolean.allocationSize(value.`isGroupShare`)
                    + FfiConverterUInt.allocationSize(value.`createTime`)
            )

    override fun write(value: Share, buf: ByteBuffer) {
        FfiConverterString.write(value.`shareId`, buf)
        FfiConverterString.write(value.`vaultId`, buf)
        FfiConverterTypeTargetType.write(value.`targetType`, buf)
        FfiConverterString.write(value.`targetId`, buf)
        FfiConverterString.write(value.`roleId`, buf)
        FfiConverterUShort.write(value.`permissions`, buf)
        FfiConverterUShort.write(value.`flags`, buf)
        FfiConverterBoolean.write(value.`userIsVaultOwner`, buf)
        FfiConverterBoolean.write(value.`isGroupShare`, buf)
        FfiConverterUInt.write(value.`createTime`, buf)
    }
}
