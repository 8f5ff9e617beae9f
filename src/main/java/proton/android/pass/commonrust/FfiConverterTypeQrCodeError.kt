/*
 * Encodes QrCodeException with a 4-byte Int tag from 1 to 5, one per subclass. read picks the
 * subclass by tag and then reads one String from the buffer to build it, while write emits only
 * the tag and allocationSize reserves just those 4 bytes.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeQrCodeError : FfiConverterRustBuffer<QrCodeException> {
    override fun read(buf: ByteBuffer): QrCodeException {
        
            // The tag is consumed first, so a buffer starting with Int 3 yields
            // UnsupportedCharacterSet built from the String that follows it. Any tag outside 1 to
            // 5 throws a RuntimeException instead of returning a value.
            return when(buf.getInt()) {
            1 -> QrCodeException.DataTooLong(
                FfiConverterString.read(buf),
                )
            2 -> QrCodeException.InvalidVersion(
                FfiConverterString.read(buf),
                )
            3 -> QrCodeException.UnsupportedCharacterSet(
                FfiConverterString.read(buf),
                )
            4 -> QrCodeException.InvalidEciDesignator(
                FfiConverterString.read(buf),
                )
            5 -> QrCodeException.InvalidCharacter(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    override fun allocationSize(value: QrCodeException): ULong = 4UL
            

    override fun write(value: QrCodeException, buf: ByteBuffer) {
        // The tags written here must match the numbers read maps back to subclasses. For example,
        // InvalidEciDesignator is 4 in both methods. Each arm ends in Unit so that all branches
        // share one type.
        when(value) {
            is QrCodeException.DataTooLong -> {
                buf.putInt(1)
                Unit
            }
            is QrCodeException.InvalidVersion -> {
                buf.putInt(2)
                Unit
            }
            is QrCodeException.UnsupportedCharacterSet -> {
                buf.putInt(3)
                Unit
            }
            is QrCodeException.InvalidEciDesignator -> {
                buf.putInt(4)
                Unit
            }
            is QrCodeException.InvalidCharacter -> {
                buf.putInt(5)
                Unit
            }

        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
