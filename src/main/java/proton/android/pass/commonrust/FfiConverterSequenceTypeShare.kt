/*
 * Converts a list of Share values to and from a byte buffer. The buffer holds a 4-byte element
 * count, followed by each element in order. Every element is encoded and decoded by
 * FfiConverterTypeShare.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

object FfiConverterSequenceTypeShare: FfiConverterRustBuffer<List<Share>> {
    override fun read(buf: ByteBuffer): List<Share> {
        val len = buf.getInt()
        return List<Share>(len) {
            FfiConverterTypeShare.read(buf)
        }
    }

    override fun allocationSize(value: List<Share>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeShare.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Share>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeShare.write(it, buf)
        }
    }
}
