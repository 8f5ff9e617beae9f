/*
 * Passes EmailValidator objects as Long handles, with lower taking the handle from
 * uniffiCloneHandle and lift building a new EmailValidator around one; read and write go through
 * these two.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeEmailValidator: FfiConverter<EmailValidator, Long> {
    override fun lower(value: EmailValidator): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): EmailValidator {
        return EmailValidator(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): EmailValidator {
        return lift(buf.getLong())
    }

    /**
     * Eight bytes is the width of the Long that write puts.
     */
    override fun allocationSize(value: EmailValidator) = 8UL

    override fun write(value: EmailValidator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
