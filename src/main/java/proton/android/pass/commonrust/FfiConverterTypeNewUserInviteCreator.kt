/*
 * Moves NewUserInviteCreator objects across the native boundary as a Long handle. lower and write
 * send the value from uniffiCloneHandle, and lift and read wrap a received handle in a new
 * NewUserInviteCreator.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeNewUserInviteCreator: FfiConverter<NewUserInviteCreator, Long> {
    override fun lower(value: NewUserInviteCreator): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): NewUserInviteCreator {
        return NewUserInviteCreator(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): NewUserInviteCreator {
        return lift(buf.getLong())
    }

    /**
     * One Long handle, so it always takes 8 bytes.
     */
    override fun allocationSize(value: NewUserInviteCreator) = 8UL

    override fun write(value: NewUserInviteCreator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
