/*
 * Converts PasswordGeneratorException, whose only variant FailToGenerate uses Int tag 1. read
 * takes tag 1 and then a message string, and any other tag throws RuntimeException. write puts
 * only the tag, so allocationSize is 4 bytes.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypePasswordGeneratorError: FfiConverterRustBuffer<PasswordGeneratorException> {
    override fun read(buf: ByteBuffer): PasswordGeneratorException {
        
            // For example, a buffer starting with tag 2 has no matching branch and fails here.
            return when(buf.getInt()) {
                1 -> PasswordGeneratorException.FailToGenerate(
                    FfiConverterString.read(buf),
                    )
                else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
            }
        
    }

    override fun allocationSize(value: PasswordGeneratorException): ULong {
        return 4UL
    }

    override fun write(value: PasswordGeneratorException, buf: ByteBuffer) {
        when(value) {
            is PasswordGeneratorException.FailToGenerate -> {
                buf.putInt(1)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
