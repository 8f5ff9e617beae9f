/*
 * Converts SshKeyManager objects to and from a Long handle: lower takes it from uniffiCloneHandle,
 * lift wraps it back, and read and write move it through a ByteBuffer as 8 bytes.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeSshKeyManager: FfiConverter<SshKeyManager, Long> {
    override fun lower(value: SshKeyManager): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): SshKeyManager {
        return SshKeyManager(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): SshKeyManager {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: SshKeyManager) = 8uL

    override fun write(value: SshKeyManager, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
