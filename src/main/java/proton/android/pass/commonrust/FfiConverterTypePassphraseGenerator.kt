/*
 * Moves PassphraseGenerator objects as a Long handle. lower hands out the handle from
 * uniffiCloneHandle, lift builds a new PassphraseGenerator around one, and read and write store it
 * in the buffer as 8 bytes.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypePassphraseGenerator: FfiConverter<PassphraseGenerator, Long> {
    override fun lower(value: PassphraseGenerator): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): PassphraseGenerator {
        return PassphraseGenerator(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): PassphraseGenerator {
        return lift(buf.getLong())
    }

    /**
     * 8 is the byte width of the Long handle that write puts.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun allocationSize(value: PassphraseGenerator) = 8UL

    override fun write(value: PassphraseGenerator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
