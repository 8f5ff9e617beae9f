/*
 * Encodes PasswordScore as ordinal + 1 in a 4-byte Int and decodes it by indexing values() with
 * the tag minus 1. For example, tag 3 gives the third declared constant.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypePasswordScore: FfiConverterRustBuffer<PasswordScore> {
    override fun read(buf: ByteBuffer): PasswordScore {
        return try {
            // Reordering the enum constants changes which tag each one maps to.
            PasswordScore.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: PasswordScore) = 4UL

    override fun write(value: PasswordScore, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
