/*
 * Turns TotpException values to and from a buffer form whose first 4 bytes are an Int tag from 1
 * to 12, one for each subclass. read uses the tag to choose the subclass and then reads its
 * message string, while write puts out only the tag. The numbering must stay the same in both
 * methods.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeTOTPError: FfiConverterRustBuffer<TotpException> {
    override fun read(buf: ByteBuffer): TotpException {
        
        
        // An unknown tag, such as 0 or 13, throws here before any message bytes are read, so the
        // buffer position is left just after the tag.
        return when(buf.getInt()) {
            1 -> TotpException.NotTotpUri(FfiConverterString.read(buf))
            2 -> TotpException.InvalidAuthority(FfiConverterString.read(buf))
            3 -> TotpException.NoAuthority(FfiConverterString.read(buf))
            4 -> TotpException.InvalidAlgorithm(FfiConverterString.read(buf))
            5 -> TotpException.InvalidScheme(FfiConverterString.read(buf))
            6 -> TotpException.UrlParseException(FfiConverterString.read(buf))
            7 -> TotpException.NoSecret(FfiConverterString.read(buf))
            8 -> TotpException.EmptySecret(FfiConverterString.read(buf))
            9 -> TotpException.NoQueries(FfiConverterString.read(buf))
            10 -> TotpException.SecretParseException(FfiConverterString.read(buf))
            11 -> TotpException.InvalidDigitsException(FfiConverterString.read(buf))
            12 -> TotpException.InvalidPeriodException(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * This is always 4, since write puts out the tag with no message.
     */
    override fun allocationSize(value: TotpException): ULong {
        return 4UL
    }

    override fun write(value: TotpException, buf: ByteBuffer) {
        // Each branch writes the same number that read maps back to that subclass; for example,
        // InvalidPeriodException is written as 12, and read turns tag 12 back into
        // InvalidPeriodException.
        when(value) {
            is TotpException.NotTotpUri -> {
                buf.putInt(1)
                Unit
            }
            is TotpException.InvalidAuthority -> {
                buf.putInt(2)
                Unit
            }
            is TotpException.NoAuthority -> {
                buf.putInt(3)
                Unit
            }
            is TotpException.InvalidAlgorithm -> {
                buf.putInt(4)
                Unit
            }
            is TotpException.InvalidScheme -> {
                buf.putInt(5)
                Unit
            }
            is TotpException.UrlParseException -> {
                buf.putInt(6)
                Unit
            }
            is TotpException.NoSecret -> {
                buf.putInt(7)
                Unit
            }
            is TotpException.EmptySecret -> {
                buf.putInt(8)
                Unit
            }
            is TotpException.NoQueries -> {
                buf.putInt(9)
                Unit
            }
            is TotpException.SecretParseException -> {
                buf.putInt(10)
                Unit
            }
            is TotpException.InvalidDigitsException -> {
                buf.putInt(11)
                Unit
            }
            is TotpException.InvalidPeriodException -> {
                buf.putInt(12)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
