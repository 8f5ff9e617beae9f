/*
 * Maps TotpAlgorithm to a 4-byte Int equal to its ordinal plus one, and maps it back.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeTOTPAlgorithm: FfiConverterRustBuffer<TotpAlgorithm> {
    override fun read(buf: ByteBuffer) = try {
        // A tag of 0, or one past the last constant, is out of range and is rethrown as a
        // RuntimeException.
        TotpAlgorithm.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: TotpAlgorithm) = 4UL

    override fun write(value: TotpAlgorithm, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
