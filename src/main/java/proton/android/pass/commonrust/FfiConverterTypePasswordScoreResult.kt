/*
 * Serializes a PasswordScoreResult to and from a ByteBuffer as three consecutive fields: a Double
 * numeric score, a PasswordScore, and a sequence of penalties. read, write and allocationSize each
 * delegate to the per-field converters in that same order.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypePasswordScoreResult: FfiConverterRustBuffer<PasswordScoreResult> {
    override fun read(buf: ByteBuffer): PasswordScoreResult {
        // Kotlin evaluates constructor arguments left to right, so the buffer is consumed in the
        // same order write emits the fields.
        return PasswordScoreResult(FfiConverterDouble.read(buf), FfiConverterTypePasswordScore.read(buf), FfiConverterSequenceTypePasswordPenalty.read(buf))
    }

    override fun allocationSize(value: PasswordScoreResult) = (
            FfiConverterDouble.allocationSize(value.`numericScore`)
                    + FfiConverterTypePasswordScore.allocationSize(value.`passwordScore`)
                    + FfiConverterSequenceTypePasswordPenalty.allocationSize(value.`penalties`)
            )

    override fun write(value: PasswordScoreResult, buf: ByteBuffer) {
        FfiConverterDouble.write(value.`numericScore`, buf)
        FfiConverterTypePasswordScore.write(value.`passwordScore`, buf)
        FfiConverterSequenceTypePasswordPenalty.write(value.`penalties`, buf)
    }
}
