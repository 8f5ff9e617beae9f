package proton.android.pass.commonrust

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A byte buffer owned by the native library. The side that receives one frees it, through free
 * here when that side is Kotlin.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    /**
     * These fields must stay in the order that FieldOrder names, since JNA lays them out that way.
     */
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    /**
     * With ByValue the struct is passed as a value, not through a pointer.
     */
    class ByValue : RustBuffer(), Structure.ByValue

    // Everything inside a buffer is big-endian.
    fun asByteBuffer(): ByteBuffer? = data?.getByteBuffer(0, len)?.order(ByteOrder.BIG_ENDIAN)

    companion object {
        internal fun alloc(size: ULong = 0UL): ByValue = uniffiRustCall { status ->
            UniffiLib.ffi_proton_pass_common_mobile_rustbuffer_alloc(size.toLong(), status)
        }.also {
            // A null data pointer would make asByteBuffer return null, so it is rejected here.
            if (it.data == null) {
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=$size)")
            }
        }

        // liftFromRustBuffer already frees its input, so don't free that buffer again.
        internal fun free(buf: ByValue) = uniffiRustCall { status ->
            UniffiLib.ffi_proton_pass_common_mobile_rustbuffer_free(buf, status)
        }
    }
}
