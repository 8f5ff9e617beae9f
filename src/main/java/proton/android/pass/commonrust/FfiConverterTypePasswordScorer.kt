/*
 * Moves a PasswordScorer across the boundary as a Long handle: lower and write emit the Long from
 * uniffiCloneHandle, while lift and read wrap an incoming Long in a new PasswordScorer.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypePasswordScorer: FfiConverter<PasswordScorer, Long> {
    override fun lower(value: PasswordScorer): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): PasswordScorer {
        return PasswordScorer(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): PasswordScorer {
        return lift(buf.getLong())
    }

    /**
     * Fixed at 8 bytes because write stores exactly one Long with putLong.
     */
    override fun allocationSize(value: PasswordScorer) = 8UL

    override fun write(value: PasswordScorer, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
