package proton.android.pass.commonrust

/**
 * Lifts the error buffer of a call that ended with status code 1 into that call's exception.
 */
fun interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}
