/*
 * Reads and writes WordSeparator inside buffers as a 4-byte Int.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

/**
 * The wire value is the ordinal plus one.
 */
public object FfiConverterTypeWordSeparator: FfiConverterRustBuffer<WordSeparator> {
    override fun read(buf: ByteBuffer) = try {
        // A wire 1 reads values()[0]; a wire 0 gives index -1, which the catch turns into a
        // RuntimeException.
        WordSeparator.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: WordSeparator) = 4UL

    override fun write(value: WordSeparator, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
