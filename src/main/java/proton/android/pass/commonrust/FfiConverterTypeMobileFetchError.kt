/*
 * Reads and writes MobileFetchException values, starting with a 4-byte variant tag: 1 means
 * CannotFetch and 2 means NotFound.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeMobileFetchError : FfiConverterRustBuffer<MobileFetchException> {
    override fun read(buf: ByteBuffer): MobileFetchException {
        
            // After a known tag, read takes one string as the exception's argument. Any other tag
            // throws, because nothing after it can be decoded.
            return when(buf.getInt()) {
                1 -> MobileFetchException.CannotFetch(
                    FfiConverterString.read(buf),
                )
                2 -> MobileFetchException.NotFound(
                    FfiConverterString.read(buf),
                )
                else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
            }
        
    }

    /**
     * Counts only the 4-byte tag, the same amount that write emits.
     */
    override fun allocationSize(value: MobileFetchException): ULong {
        return 4UL
    }

    /**
     * The when has no else branch, so adding a MobileFetchException subtype stops this from
     * compiling until it gets a tag.
     */
    override fun write(value: MobileFetchException, buf: ByteBuffer) {
        when(value) {
            is MobileFetchException.CannotFetch -> {
                buf.putInt(1)
                Unit
            }
            is MobileFetchException.NotFound -> {
                buf.putInt(2)
                Unit
            }
        }.let { /* makes the when an expression, so it must be exhaustive */ }
    }

}
