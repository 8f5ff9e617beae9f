package proton.android.pass.commonrust

import com.sun.jna.Callback
import com.sun.jna.Structure

/**
 * The entries through which the native library calls a Kotlin MobileWebauthnClientFetcher, found
 * by its handle in FfiConverterTypeMobileWebauthnClientFetcher.handleMap. UniffiLib registers one
 * when it loads and keeps it, since the native library keeps its address.
 */
@Structure.FieldOrder("fetch", "uniffiFree", "uniffiClone")
class UniffiVTableCallbackInterfaceMobileWebauthnClientFetcher : Structure() {
    interface Fetch : Callback {
        fun callback(handle: Long, url: RustBuffer.ByValue, outReturn: RustBuffer, status: UniffiRustCallStatus)
    }

    interface Free : Callback {
        fun callback(handle: Long)
    }

    interface Clone : Callback {
        fun callback(handle: Long): Long
    }

    // A MobileFetchException goes back as status 1, anything else the fetcher throws as status 2.
    @JvmField var fetch: Fetch = object : Fetch {
        override fun callback(handle: Long, url: RustBuffer.ByValue, outReturn: RustBuffer, status: UniffiRustCallStatus) {
            try {
                val fetcher = FfiConverterTypeMobileWebauthnClientFetcher.handleMap.get(handle)
                val response = FfiConverterTypeMobileWebauthnDomainsResponse.lower(fetcher.fetch(FfiConverterString.lift(url)))
                outReturn.capacity = response.capacity
                outReturn.len = response.len
                outReturn.data = response.data
            } catch (e: MobileFetchException) {
                status.code = 1
                status.error_buf = FfiConverterTypeMobileFetchError.lower(e)
            } catch (e: Throwable) {
                status.code = 2
                status.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    @JvmField var uniffiFree: Free = object : Free {
        override fun callback(handle: Long) {
            FfiConverterTypeMobileWebauthnClientFetcher.handleMap.remove(handle)
        }
    }

    @JvmField var uniffiClone: Clone = object : Clone {
        override fun callback(handle: Long): Long = FfiConverterTypeMobileWebauthnClientFetcher.handleMap.let {
            it.insert(it.get(handle))
        }
    }
}
