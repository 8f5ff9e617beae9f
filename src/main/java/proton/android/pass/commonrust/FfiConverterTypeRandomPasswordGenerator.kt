/*
 * Passes a RandomPasswordGenerator as a Long handle. lower and write emit the Long from
 * uniffiCloneHandle, while lift and read wrap an incoming Long in a RandomPasswordGenerator built
 * with UniffiWithHandle.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeRandomPasswordGenerator: FfiConverter<RandomPasswordGenerator, Long> {
    override fun lower(value: RandomPasswordGenerator): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): RandomPasswordGenerator {
        return RandomPasswordGenerator(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): RandomPasswordGenerator {
        return lift(buf.getLong())
    }

    /**
     * Matches the single 8-byte Long that write puts into the buffer.
     */
    override fun allocationSize(value: RandomPasswordGenerator) = 8UL

    override fun write(value: RandomPasswordGenerator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
