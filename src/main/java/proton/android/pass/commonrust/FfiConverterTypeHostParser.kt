/*
 * Moves HostParser objects across the native boundary as a single Long handle. lower and write
 * send the value from uniffiCloneHandle, and lift and read wrap a received handle in a new
 * HostParser.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeHostParser: FfiConverter<HostParser, Long> {
    override fun lower(value: HostParser): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): HostParser {
        return HostParser(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): HostParser {
        return lift(buf.getLong())
    }

    /**
     * A handle is one Long, so it always takes 8 bytes.
     */
    override fun allocationSize(value: HostParser) = 8UL

    override fun write(value: HostParser, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
