/*
 * Reads and writes GetRootDomainException as a 4-byte variant tag: 1 is CannotGetDomain, 2 is
 * EmptyLabel and 3 is InvalidPublicSuffix. On read, one string follows the tag and is passed to
 * the variant.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeGetRootDomainError : FfiConverterRustBuffer<GetRootDomainException> {
    override fun read(buf: ByteBuffer): GetRootDomainException {
        

        // These tag numbers have to agree with the ones write puts; any other value, such as 0 or
        // 4, throws.
        return when(buf.getInt()) {
            1 -> GetRootDomainException.CannotGetDomain(
                FfiConverterString.read(buf),
                )
            2 -> GetRootDomainException.EmptyLabel(
                FfiConverterString.read(buf),
                )
            3 -> GetRootDomainException.InvalidPublicSuffix(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Counts just the tag, since write emits no string for any of the three variants.
     */
    override fun allocationSize(value: GetRootDomainException) = 4UL

    override fun write(value: GetRootDomainException, buf: ByteBuffer) {
        // The exhaustive when forces a new variant to be given a tag here before this compiles.
        when(value) {
            is GetRootDomainException.CannotGetDomain -> {
                buf.putInt(1)
            }
            is GetRootDomainException.EmptyLabel -> {
                buf.putInt(2)
            }
            is GetRootDomainException.InvalidPublicSuffix -> {
                buf.putInt(3)
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
