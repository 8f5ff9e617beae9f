/*
 * Turns SshKeyException values to and from a buffer form that starts with a 4-byte Int tag,
 * numbered 1 to 4 in the order of the when branches.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeSshKeyError: FfiConverterRustBuffer<SshKeyException> {
    override fun read(buf: ByteBuffer): SshKeyException {
        
        
        // The tag picks the subclass, and then a string message is read for it; an unknown tag,
        // such as 0 or 5, throws before any message is read.
        return when(buf.getInt()) {
            1 -> SshKeyException.InvalidPublicKey(FfiConverterString.read(buf))
            2 -> SshKeyException.InvalidPrivateKey(FfiConverterString.read(buf))
            3 -> SshKeyException.GenerationFailed(FfiConverterString.read(buf))
            4 -> SshKeyException.InvalidPassword(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * This stays at 4 because write puts out only the tag, with no message.
     */
    override fun allocationSize(value: SshKeyException): ULong {
        return 4UL
    }

    override fun write(value: SshKeyException, buf: ByteBuffer) {
        when(value) {
            is SshKeyException.InvalidPublicKey -> {
                buf.putInt(1)
                Unit
            }
            is SshKeyException.InvalidPrivateKey -> {
                buf.putInt(2)
                Unit
            }
            is SshKeyException.GenerationFailed -> {
                buf.putInt(3)
                Unit
            }
            is SshKeyException.InvalidPassword -> {
                buf.putInt(4)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
