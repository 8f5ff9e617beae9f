/*
 * Passkey failures raised by native calls; the ErrorHandler companion lifts an error buffer into a
 * subclass through FfiConverterTypePasskeyError.
 */
package proton.android.pass.commonrust

sealed class PasskeyException(message: String) : kotlin.Exception(message) {
    class InvalidUri(message: String) : PasskeyException(message)

    /**
     * Inside this class, RuntimeException names this nested subclass, not kotlin.RuntimeException.
     */
    class RuntimeException(message: String) : PasskeyException(message)

    class GenerationException(message: String) : PasskeyException(message)

    class ResolveChallengeException(message: String) : PasskeyException(message)

    class SerializationException(message: String) : PasskeyException(message)

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<PasskeyException> {
        override fun lift(error_buf: RustBuffer.ByValue): PasskeyException =
            FfiConverterTypePasskeyError.lift(error_buf)
    }
}
