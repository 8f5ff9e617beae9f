/*
 * Serializes a Totp as six fields in a fixed order: label, secret, issuer, algorithm, digits and
 * period. Only secret is a plain string, and the others go through optional converters, so each of
 * them may be absent. read, allocationSize and write must list the fields in the same order, or
 * later fields are read from the wrong bytes.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeTOTP: FfiConverterRustBuffer<Totp> {
    override fun read(buf: ByteBuffer): Totp {
        return Totp(
            label = FfiConverterOptionalString.read(buf),
            secret = FfiConverterString.read(buf),
            issuer = FfiConverterOptionalString.read(buf),
            algorithm = FfiConverterOptionalTypeTOTPAlgorithm.read(buf),
            digits = FfiConverterOptionalUByte.read(buf),
            `period` = FfiConverterOptionalUShort.read(buf),
        )
    }

    /**
     * The total is the sum of each field's own encoded size, taken in the same order that write
     * uses.
     */
    override fun allocationSize(value: Totp) = (
            FfiConverterOptionalString.allocationSize(value.label) +
            FfiConverterString.allocationSize(value.secret) +
            FfiConverterOptionalString.allocationSize(value.issuer) +
            FfiConverterOptionalTypeTOTPAlgorithm.allocationSize(value.algorithm) +
            FfiConverterOptionalUByte.allocationSize(value.digits) +
            FfiConverterOptionalUShort.allocationSize(value.period)
    )

    override fun write(value: Totp, buf: ByteBuffer) {
            FfiConverterOptionalString.write(value.label, buf)
            FfiConverterString.write(value.secret, buf)
            FfiConverterOptionalString.write(value.issuer, buf)
            FfiConverterOptionalTypeTOTPAlgorithm.write(value.algorithm, buf)
            FfiConverterOptionalUByte.write(value.digits, buf)
            FfiConverterOptionalUShort.write(value.period, buf)
    }
}
