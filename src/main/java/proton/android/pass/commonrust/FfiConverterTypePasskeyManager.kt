/*
 * Passes PasskeyManager objects as a Long handle. lower returns the handle from uniffiCloneHandle,
 * and lift wraps a handle in a new PasskeyManager. read and write move that handle through the
 * buffer as 8 bytes.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypePasskeyManager: FfiConverter<PasskeyManager, Long> {
    override fun lower(value: PasskeyManager): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): PasskeyManager {
        return PasskeyManager(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): PasskeyManager {
        return lift(buf.getLong())
    }

    @Suppress("UNUSED_PARAMETER")
    override fun allocationSize(value: PasskeyManager) = 8UL

    override fun write(value: PasskeyManager, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
