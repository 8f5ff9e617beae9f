package proton.android.pass.commonrust

import java.nio.ByteBuffer

/**
 * Converts FileGroup values to and from a 4-byte tag equal to the ordinal plus one.
 */
public object FfiConverterTypeFileGroup: FfiConverterRustBuffer<FileGroup> {
    override fun read(buf: ByteBuffer) = try {
        // For example, tag 2 gives the second constant; an out-of-range tag becomes
        // RuntimeException.
        FileGroup.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: FileGroup) = 4UL

    override fun write(value: FileGroup, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
