package proton.android.pass.commonrust

/**
 * Runs a native call with a fresh status and throws what the status reports: code 1 through the
 * call's error handler, code 2 as InternalException.
 */
internal inline fun <U, E : kotlin.Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatus) -> U
): U {
    val status = UniffiRustCallStatus()
    val ret = callback(status)
    uniffiCheckCallStatus(errorHandler, status)
    return ret
}

internal fun <E : kotlin.Exception> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    when (status.code.toInt()) {
        0 -> return
        1 -> throw errorHandler.lift(status.error_buf)
        2 -> throw InternalException(
            if (status.error_buf.len > 0) FfiConverterString.lift(status.error_buf) else "Rust panic"
        )
        else -> throw InternalException("Unknown rust call status: ${status.code}")
    }
}

/**
 * For calls that declare no error type, so a status code 1 is unexpected too.
 */
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U =
    uniffiRustCallWithError(UniffiRustCallStatusErrorHandler { errorBuf ->
        RustBuffer.free(errorBuf)
        InternalException("Unexpected CALL_ERROR")
    }, callback)
