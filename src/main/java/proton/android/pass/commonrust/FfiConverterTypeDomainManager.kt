/*
 * Passes DomainManager objects as 64-bit handles: lower turns an object into a Long via
 * uniffiCloneHandle, lift wraps a Long in a new DomainManager, and read and write carry that Long
 * through a ByteBuffer.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeDomainManager: FfiConverter<DomainManager, Long> {
    override fun lower(value: DomainManager): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): DomainManager {
        return DomainManager(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): DomainManager {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: DomainManager) = 8UL

    override fun write(value: DomainManager, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
