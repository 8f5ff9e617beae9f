/*
 * Reads and writes LoginException values, starting with a 4-byte variant tag: 1 means InvalidTotp
 * and 2 means InvalidUrl.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeLoginError : FfiConverterRustBuffer<LoginException> {
    override fun read(buf: ByteBuffer): LoginException {
        
            // After a known tag, read takes one string as the exception's argument. Any other tag
            // throws, because nothing after it can be decoded.
            return when(buf.getInt()) {
                1 -> LoginException.InvalidTotp(
                    FfiConverterString.read(buf),
                )
                2 -> LoginException.InvalidUrl(
                    FfiConverterString.read(buf),
                )
                else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
            }
        
    }

    /**
     * Counts only the 4-byte tag, the same amount that write emits.
     */
    override fun allocationSize(value: LoginException): ULong {
        return 4UL
    }

    /**
     * The when has no else branch, so adding a LoginException subtype stops this from compiling
     * until it gets a tag.
     */
    override fun write(value: LoginException, buf: ByteBuffer) {
        when(value) {
            is LoginException.InvalidTotp -> {
                buf.putInt(1)
                Unit
            }
            is LoginException.InvalidUrl -> {
                buf.putInt(2)
                Unit
            }
        }.let { /* makes the when an expression, so it must be exhaustive */ }
    }

}
