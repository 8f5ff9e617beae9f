/*
 * Converts AliasPrefixException values to and from a byte buffer, giving each of the six variants
 * a 4-byte integer tag from 1 to 6. Reading consumes the tag and then one string for the variant.
 * Writing and sizing cover only the tag.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

object FfiConverterTypeAliasPrefixError : FfiConverterRustBuffer<AliasPrefixException> {
    /**
     * For example, tag 3 yields DotAtTheBeginning holding the string that follows it. Any tag
     * outside 1 to 6 throws a RuntimeException.
     */
    override fun read(buf: ByteBuffer): AliasPrefixException =
        when (buf.getInt()) {
            1 -> AliasPrefixException.TwoConsecutiveDots(
                FfiConverterString.read(buf),
            )
            2 -> AliasPrefixException.InvalidCharacter(
                FfiConverterString.read(buf),
            )
            3 -> AliasPrefixException.DotAtTheBeginning(
                FfiConverterString.read(buf),
            )
            4 -> AliasPrefixException.DotAtTheEnd(
                FfiConverterString.read(buf),
            )
            5 -> AliasPrefixException.PrefixTooLong(
                FfiConverterString.read(buf),
            )
            6 -> AliasPrefixException.PrefixEmpty(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    /**
     * Every variant is sized as exactly the 4 bytes of its tag.
     */
    override fun allocationSize(value: AliasPrefixException): ULong =
        when (value) {
            else -> 4UL
        }

    override fun write(value: AliasPrefixException, buf: ByteBuffer) {
        // The tag numbers here must stay in step with the numbering used in read.
        when (value) {
            is AliasPrefixException.TwoConsecutiveDots -> {
                buf.putInt(1)
                Unit
            }
            is AliasPrefixException.InvalidCharacter -> {
                buf.putInt(2)
                Unit
            }
            is AliasPrefixException.DotAtTheBeginning -> {
                buf.putInt(3)
                Unit
            }
            is AliasPrefixException.DotAtTheEnd -> {
                buf.putInt(4)
                Unit
            }
            is AliasPrefixException.PrefixTooLong -> {
                buf.putInt(5)
                Unit
            }
            is AliasPrefixException.PrefixEmpty -> {
                buf.putInt(6)
                Unit
            }
        }.let { /* using the `when` as an expression makes it exhaustive */ }
    }
}
