/*
 * Passes AliasPrefixValidator objects across the boundary as 64-bit handles. Lowering clones the
 * object's handle, and lifting wraps a received handle in a new AliasPrefixValidator. The buffered
 * forms store that handle in 8 bytes.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeAliasPrefixValidator: FfiConverter<AliasPrefixValidator, Long> {
    override fun lower(value: AliasPrefixValidator): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): AliasPrefixValidator {
        return AliasPrefixValidator(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): AliasPrefixValidator {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: AliasPrefixValidator) = 8UL

    override fun write(value: AliasPrefixValidator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
