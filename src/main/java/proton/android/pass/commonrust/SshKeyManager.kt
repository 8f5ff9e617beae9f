package proton.android.pass.commonrust

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class SshKeyManager :
    Disposable,
    AutoCloseable,
    SshKeyManagerInterface {

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action keeps only the handle, so registering it does not keep this object
        // reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A zero handle marks a fake object; UniffiCleanAction skips it, and uniffiCloneHandle
        // throws on it.
        this.handle = 0
        this.cleanable = null
    }

    /**
     * Creates a new Rust object, whose handle this instance then owns.
     */
    constructor() :
        this(
        UniffiWithHandle,
        uniffiRustCall { _status ->
            UniffiLib.uniffi_proton_pass_common_mobile_fn_constructor_sshkeymanager_new(_status)
        }
    )

    protected val handle: Long

    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, which destroy drops; each running call adds one.
     * The Rust object is freed when the count reaches zero.
     */
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Runs only when no call is in flight; otherwise the last call to finish frees the
                // object.
                cleanable?.clean()
            }
        }
    }

    /**
     * Lets the object be used with use blocks; a repeat call does nothing because destroy runs
     * once.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops the increment below from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh handle from uniffiCloneHandle rather than the stored one.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reaches zero only if destroy ran while this call was in flight.
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with NoHandle, nothing to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_proton_pass_common_mobile_fn_free_sshkeymanager(handle, status)
            }
        }
    }

fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall() { status ->
    UniffiLib.uniffi_proton_pass_common_mobile_fn_clone_sshkeymanager(handle, status)
}
    }


    
    /**
     * A failure in Rust is lifted through SshKeyException.ErrorHandler and thrown.
     */
    @Throws(SshKeyException::class)override fun `decryptPrivateKey`(`encryptedKey`: kotlin.String, `password`: kotlin.String): kotlin.String {
        return callWithHandle {
    uniffiRustCallWithError(SshKeyException) { status ->
    UniffiLib.uniffi_proton_pass_common_mobile_fn_method_sshkeymanager_decrypt_private_key(it, FfiConverterString.lower(`encryptedKey`),FfiConverterString.lower(`password`),status) }
}.let {
    FfiConverterString.lift(it)
}
    }

    
    /**
     * A null passphrase is passed as an absent optional string.
     */
    @Throws(SshKeyException::class)override fun `generateSshKey`(`comment`: kotlin.String, `keyType`: SshKeyType, `passphrase`: kotlin.String?): SshKeyPair {
        return callWithHandle {
    uniffiRustCallWithError(SshKeyException) { status ->
    UniffiLib.uniffi_proton_pass_common_mobile_fn_method_sshkeymanager_generate_ssh_key(it, FfiConverterString.lower(`comment`),FfiConverterTypeSshKeyType.lower(`keyType`),FfiConverterOptionalString.lower(`passphrase`),status) }
}.let {
    FfiConverterTypeSshKeyPair.lift(it)
}
    }

    
    /**
     * Returns Unit; an invalid key is reported only by throwing SshKeyException.
     */
    @Throws(SshKeyException::class)override fun `validatePrivateKey`(`key`: kotlin.String)
        = 
        callWithHandle {
    uniffiRustCallWithError(SshKeyException) { status -> 
    UniffiLib.uniffi_proton_pass_common_mobile_fn_method_sshkeymanager_validate_private_key(it, FfiConverterString.lower(`key`),status) }
}
    

    
    @Throws(SshKeyException::class)override fun `validatePublicKey`(`key`: kotlin.String)
        = 
        callWithHandle {
    uniffiRustCallWithError(SshKeyException) { status -> 
    UniffiLib.uniffi_proton_pass_common_mobile_fn_method_sshkeymanager_validate_public_key(it, FfiConverterString.lower(`key`),status) }
}
    

    companion object
}
