/*
 * Maps PasswordPenalty to a 1-based Int: write stores ordinal + 1, and read subtracts 1 to index
 * values(). So the first constant is 1, and tag 0 is rejected.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypePasswordPenalty: FfiConverterRustBuffer<PasswordPenalty> {
    override fun read(buf: ByteBuffer): PasswordPenalty {
        return try {
            PasswordPenalty.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: PasswordPenalty) = 4UL

    override fun write(value: PasswordPenalty, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
