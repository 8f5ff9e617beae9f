/*
 * Passes FileDecoder objects as Long handles: lower yields uniffiCloneHandle's result, lift wraps
 * a Long in a new FileDecoder, and the buffer methods read or write that Long.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeFileDecoder: FfiConverter<FileDecoder, Long> {
    override fun lower(value: FileDecoder): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): FileDecoder {
        return FileDecoder(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): FileDecoder {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: FileDecoder) = 8UL

    override fun write(value: FileDecoder, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
