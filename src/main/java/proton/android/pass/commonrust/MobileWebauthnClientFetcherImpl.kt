/*
 * Implements the fetcher by forwarding to a native object. fetch lowers the url to a buffer, calls
 * the native object through its handle, and lifts the returned buffer into a
 * MobileWebauthnDomainsResponse. Errors are lifted by MobileFetchException's ErrorHandler.
 */
package proton.android.pass.commonrust

/**
 * A fetcher that lives in the native library, reached through its handle.
 */
open class MobileWebauthnClientFetcherImpl(@Suppress("UNUSED_PARAMETER") withHandle: UniffiWithHandle, protected val handle: Long) :
    MobileWebauthnClientFetcher {

    fun uniffiCloneHandle(): Long = uniffiRustCall { status ->
        UniffiLib.uniffi_proton_pass_common_mobile_fn_clone_mobilewebauthnclientfetcher(handle, status)
    }

    @Throws(MobileFetchException::class)override fun `fetch`(`url`: kotlin.String): MobileWebauthnDomainsResponse =
        uniffiRustCallWithError(MobileFetchException) { status ->
            UniffiLib.uniffi_proton_pass_common_mobile_fn_method_mobilewebauthnclientfetcher_fetch(uniffiCloneHandle(), FfiConverterString.lower(`url`), status)
        }.let {
            FfiConverterTypeMobileWebauthnDomainsResponse.lift(it)
        }

    companion object
}
