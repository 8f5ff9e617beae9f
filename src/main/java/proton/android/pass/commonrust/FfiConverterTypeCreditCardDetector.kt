/*
 * Passes a CreditCardDetector as a 64-bit handle: lower takes a handle from the object, lift wraps
 * a handle in a new object, and read and write store it as one long.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeCreditCardDetector: FfiConverter<CreditCardDetector, Long> {
    override fun lower(value: CreditCardDetector): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): CreditCardDetector {
        return CreditCardDetector(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): CreditCardDetector {
        // The handle is serialized as a single 8-byte value.
        return lift(buf.getLong())
    }

    override fun allocationSize(value: CreditCardDetector) = 8UL

    override fun write(value: CreditCardDetector, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
