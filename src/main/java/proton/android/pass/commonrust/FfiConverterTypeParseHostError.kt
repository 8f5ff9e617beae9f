/*
 * Converts ParseHostException values to and from a byte buffer, encoding each variant as a 1-based
 * Int tag. read takes the tag and then a string from FfiConverterString to build the matching
 * variant. write puts only the tag, so allocationSize reports a fixed 4 bytes. The tag numbers in
 * read and write must stay paired for every variant, or a value decodes as a different variant.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeParseHostError: FfiConverterRustBuffer<ParseHostException> {
    override fun read(buf: ByteBuffer): ParseHostException {
        
            // The tag is read first, so the message string comes from the bytes right after it.
            // For example, tag 4 followed by a string yields HostIsTld carrying that string, and a
            // tag of 0 or 7 falls into the else branch.
            return when(buf.getInt()) {
                1 -> ParseHostException.CannotGetDomainFromUrl(
                    FfiConverterString.read(buf),
                    )
                2 -> ParseHostException.EmptyHost(
                    FfiConverterString.read(buf),
                    )
                3 -> ParseHostException.EmptyUrl(
                    FfiConverterString.read(buf),
                    )
                4 -> ParseHostException.HostIsTld(
                    FfiConverterString.read(buf),
                    )
                5 -> ParseHostException.ParseUrlException(
                    FfiConverterString.read(buf),
                    )
                6 -> ParseHostException.InvalidUrlException(
                    FfiConverterString.read(buf),
                    )
                else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
            }
        
    }

    /**
     * Four bytes is the width of the single Int tag that write puts; no message bytes are counted.
     */
    override fun allocationSize(value: ParseHostException): ULong {
        return 4UL
    }

    override fun write(value: ParseHostException, buf: ByteBuffer) {
        when(value) {
            is ParseHostException.CannotGetDomainFromUrl -> {
                buf.putInt(1)
                Unit
            }
            is ParseHostException.EmptyHost -> {
                buf.putInt(2)
                Unit
            }
            is ParseHostException.EmptyUrl -> {
                buf.putInt(3)
                Unit
            }
            is ParseHostException.HostIsTld -> {
                buf.putInt(4)
                Unit
            }
            is ParseHostException.ParseUrlException -> {
                buf.putInt(5)
                Unit
            }
            is ParseHostException.InvalidUrlException -> {
                buf.putInt(6)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
