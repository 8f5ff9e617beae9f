/*
 * Writes a list of PasswordPenalty values into a buffer as a count followed by each item in
 * FfiConverterTypePasswordPenalty's form, and reads them back.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

/**
 * An Int count, then each item in order.
 */
public object FfiConverterSequenceTypePasswordPenalty: FfiConverterRustBuffer<List<PasswordPenalty>> {
    override fun read(buf: ByteBuffer): List<PasswordPenalty> {
        val len = buf.getInt()
        return List<PasswordPenalty>(len) {
            // Items are read in order, so the count must match what follows.
            FfiConverterTypePasswordPenalty.read(buf)
        }
    }

    override fun allocationSize(value: List<PasswordPenalty>): ULong {
        val sizeForLength = 4UL
        // The total is the 4-byte count plus the size each item reports; an empty list needs 4.
        val sizeForItems = value.map { FfiConverterTypePasswordPenalty.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PasswordPenalty>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypePasswordPenalty.write(it, buf)
        }
    }
}
