/*
 * Sealed exception family for SSH key failures, each subclass carrying only a message.
 */
package proton.android.pass.commonrust

sealed class SshKeyException(message: String) : kotlin.Exception(message) {
    class InvalidPublicKey(message: String) : SshKeyException(message)

    class InvalidPrivateKey(message: String) : SshKeyException(message)

    class GenerationFailed(message: String) : SshKeyException(message)

    class InvalidPassword(message: String) : SshKeyException(message)

    /**
     * SshKeyManager passes this to uniffiRustCallWithError, where lift turns a Rust error buffer
     * into an SshKeyException.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<SshKeyException> {
        override fun lift(error_buf: RustBuffer.ByValue): SshKeyException =
            FfiConverterTypeSshKeyError.lift(error_buf)
    }
}
