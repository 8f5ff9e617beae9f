package proton.android.pass.commonrust

import com.sun.jna.Structure

/**
 * Filled in by the native library on every call: code 0 is success, 1 an error of the call's own
 * type in error_buf, 2 an unexpected failure whose message is in error_buf.
 */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    companion object
}
