/*
 * Fetch failures from the native side. When a call fails, the ErrorHandler companion turns the
 * error buffer into one of these subclasses through FfiConverterTypeMobileFetchError.
 */
package proton.android.pass.commonrust

sealed class MobileFetchException(message: String) : kotlin.Exception(message) {
    class CannotFetch(message: String) : MobileFetchException(message)

    class NotFound(message: String) : MobileFetchException(message)

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<MobileFetchException> {
        override fun lift(error_buf: RustBuffer.ByValue): MobileFetchException =
            FfiConverterTypeMobileFetchError.lift(error_buf)
    }
}
