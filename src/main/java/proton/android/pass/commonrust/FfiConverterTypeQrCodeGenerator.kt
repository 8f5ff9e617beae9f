/*
 * Moves a QrCodeGenerator across the boundary as a Long handle. read and write go through lift and
 * lower, so a Long read from the buffer becomes a new QrCodeGenerator built with UniffiWithHandle.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeQrCodeGenerator: FfiConverter<QrCodeGenerator, Long> {
    override fun lower(value: QrCodeGenerator): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): QrCodeGenerator {
        return QrCodeGenerator(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): QrCodeGenerator {
        return lift(buf.getLong())
    }

    /**
     * Fixed at 8 bytes, the single Long that write puts.
     */
    override fun allocationSize(value: QrCodeGenerator) = 8UL

    override fun write(value: QrCodeGenerator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
