/*
 * Converts CreditCardType values to and from a 4-byte integer tag in a ByteBuffer, where the tag
 * is the constant's ordinal plus one.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeCreditCardType: FfiConverterRustBuffer<CreditCardType> {
    override fun read(buf: ByteBuffer) = try {
        // A tag of 1 picks index 0; a tag of 0 or one past the last constant throws and is
        // rethrown as RuntimeException.
        CreditCardType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: CreditCardType) = 4UL

    override fun write(value: CreditCardType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
