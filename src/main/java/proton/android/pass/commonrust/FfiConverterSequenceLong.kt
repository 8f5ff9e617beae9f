/*
 * Writes a list of Long values into a buffer as a count followed by fixed 8-byte items, and reads
 * them back.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

/**
 * An Int count, then each item in order.
 */
public object FfiConverterSequenceLong: FfiConverterRustBuffer<List<Long>> {
    override fun read(buf: ByteBuffer): List<Long> {
        val len = buf.getInt()
        // Items are read in order, so the count must match what follows.
        return List<Long>(len) {
            FfiConverterLong.read(buf)
        }
    }

    override fun allocationSize(value: List<Long>): ULong {
        val sizeForLength = 4UL
        // Each Long takes 8 bytes, so three items need 4 + 24 = 28.
        val sizeForItems = value.map { FfiConverterLong.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Long>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterLong.write(it, buf)
        }
    }
}
