/*
 * Reads and writes GetDomainException as a 4-byte variant tag, 1 for ParseException and 2 for
 * UrlHasNoDomain; on read, one string follows the tag and becomes the variant's argument.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeGetDomainError : FfiConverterRustBuffer<GetDomainException> {
    override fun read(buf: ByteBuffer): GetDomainException {
        

        // Tags other than 1 or 2, including 0, reach the else branch and throw.
        return when(buf.getInt()) {
            1 -> GetDomainException.ParseException(
                FfiConverterString.read(buf),
                )
            2 -> GetDomainException.UrlHasNoDomain(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Only the 4-byte tag is counted, which matches write, since write puts no string for either
     * variant.
     */
    override fun allocationSize(value: GetDomainException) = 4UL

    override fun write(value: GetDomainException, buf: ByteBuffer) {
        when(value) {
            is GetDomainException.ParseException -> {
                buf.putInt(1)
            }
            is GetDomainException.UrlHasNoDomain -> {
                buf.putInt(2)
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
