/*
 * Converts ShareOverrideCalculator objects to and from a Long handle for the FFI boundary, either
 * directly through lower and lift or as an 8-byte value inside a ByteBuffer through read and
 * write.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeShareOverrideCalculator: FfiConverter<ShareOverrideCalculator, Long> {
    override fun lower(value: ShareOverrideCalculator): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): ShareOverrideCalculator {
        return ShareOverrideCalculator(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): ShareOverrideCalculator {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: ShareOverrideCalculator) = 8uL

    override fun write(value: ShareOverrideCalculator, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
