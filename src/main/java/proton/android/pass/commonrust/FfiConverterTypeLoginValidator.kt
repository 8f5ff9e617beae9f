/*
 * Moves LoginValidator objects across the native boundary as a Long handle. lower and write send
 * the value from uniffiCloneHandle, and lift and read wrap a received handle in a new
 * LoginValidator.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeLoginValidator: FfiConverter<LoginValidator, Long> {
    override fun lower(value: LoginValidator): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): LoginValidator {
        return LoginValidator(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): LoginValidator {
        return lift(buf.getLong())
    }

    /**
     * One Long handle, so it always takes 8 bytes.
     */
    override fun allocationSize(value: LoginValidator) = 8UL

    override fun write(value: LoginValidator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
