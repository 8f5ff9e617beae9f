/*
 * Lets a nullable TotpAlgorithm travel inside a buffer by placing a presence flag before the
 * encoding of FfiConverterTypeTOTPAlgorithm.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

/**
 * One byte, 0 for null or 1 followed by the value.
 */
public object FfiConverterOptionalTypeTOTPAlgorithm: FfiConverterRustBuffer<TotpAlgorithm?> {
    override fun read(buf: ByteBuffer): TotpAlgorithm? {
        // Any nonzero flag is read as present.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTOTPAlgorithm.read(buf)
    }

    override fun allocationSize(value: TotpAlgorithm?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The flag byte plus whatever size that converter reports for the value.
            return 1UL + FfiConverterTypeTOTPAlgorithm.allocationSize(value)
        }
    }

    override fun write(value: TotpAlgorithm?, buf: ByteBuffer) {
        if (value == null) {
            // Null writes only the flag, so nothing follows it.
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTOTPAlgorithm.write(value, buf)
        }
    }
}
