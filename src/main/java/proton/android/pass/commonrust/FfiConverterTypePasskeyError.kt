/*
 * Encodes and decodes PasskeyException as a 1-based Int tag that names the variant. read reads the
 * tag and then a string for the variant's message, and throws RuntimeException on any tag outside
 * 1 to 5. write puts only the tag, which matches the 4 bytes given by allocationSize.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypePasskeyError: FfiConverterRustBuffer<PasskeyException> {
    override fun read(buf: ByteBuffer): PasskeyException {
        
            return when(buf.getInt()) {
                1 -> PasskeyException.InvalidUri(
                    FfiConverterString.read(buf),
                    )
                // Tag 2 maps to the PasskeyException.RuntimeException variant. The unqualified
                // RuntimeException thrown in the else branch is Kotlin's own exception class, not
                // this variant.
                2 -> PasskeyException.RuntimeException(
                    FfiConverterString.read(buf),
                    )
                3 -> PasskeyException.GenerationException(
                    FfiConverterString.read(buf),
                    )
                4 -> PasskeyException.ResolveChallengeException(
                    FfiConverterString.read(buf),
                    )
                5 -> PasskeyException.SerializationException(
                    FfiConverterString.read(buf),
                    )
                else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
            }
        
    }

    override fun allocationSize(value: PasskeyException): ULong {
        return 4UL
    }

    /**
     * Each branch must use the same number that read expects for that variant; otherwise a value
     * written here decodes as another variant.
     */
    override fun write(value: PasskeyException, buf: ByteBuffer) {
        when(value) {
            is PasskeyException.InvalidUri -> {
                buf.putInt(1)
                Unit
            }
            is PasskeyException.RuntimeException -> {
                buf.putInt(2)
                Unit
            }
            is PasskeyException.GenerationException -> {
                buf.putInt(3)
                Unit
            }
            is PasskeyException.ResolveChallengeException -> {
                buf.putInt(4)
                Unit
            }
            is PasskeyException.SerializationException -> {
                buf.putInt(5)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
