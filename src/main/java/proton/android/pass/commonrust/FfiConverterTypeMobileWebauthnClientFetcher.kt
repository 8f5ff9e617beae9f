package proton.android.pass.commonrust

import java.nio.ByteBuffer

// Handle the case where the callback interface is passed to Rust

public object FfiConverterTypeMobileWebauthnClientFetcher : FfiConverter<MobileWebauthnClientFetcher, Long> {
    /**
     * Holds Kotlin implementations while Rust refers to them by handle. An entry leaves the map
     * when its handle is lifted back.
     */
    internal val handleMap = UniffiHandleMap<MobileWebauthnClientFetcher>()

    override fun lower(value: MobileWebauthnClientFetcher): Long {
        if (value is MobileWebauthnClientFetcherImpl) {
            // Rust-implemented object.  Clone the handle and return it
            return value.uniffiCloneHandle()
        } else {
            // Kotlin object, generate a new vtable handle and return that.
            return handleMap.insert(value)
        }
    }

    override fun lift(value: Long): MobileWebauthnClientFetcher {
        // The low bit tells the handle's origin: even means Rust-issued, odd means
        // handleMap-issued for a Kotlin object.
        if ((value and 1L) == 0L) {
            // Rust-generated handle, construct a new class that uses the handle to implement the
            // interface
            return MobileWebauthnClientFetcherImpl(UniffiWithHandle, value)
        } else {
            // Kotlin-generated handle, get the object from the handle map
            return handleMap.remove(value)
        }
    }

    override fun read(buf: ByteBuffer): MobileWebauthnClientFetcher {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: MobileWebauthnClientFetcher) = 8UL

    override fun write(value: MobileWebauthnClientFetcher, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
