package proton.android.pass.commonrust

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class PasskeyManager : Disposable, AutoCloseable, PasskeyManagerInterface {
    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, and each call in progress adds 1. The handle is
     * freed only at 0. For example, destroy during a call takes it from 2 to 1, then the call's
     * finally takes it from 1 to 0.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action captures only the handle, so this object can still be collected. If it
        // is never closed, the cleaner frees the handle at that point.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // Zero marks a fake object: the clean action skips freeing it and uniffiCloneHandle
        // rejects it.
        this.handle = 0
        this.cleanable = null
    }

    /**
     * If the Rust constructor fails, PasskeyException is thrown before any cleaner is registered,
     * so nothing is left to free.
     */
    constructor() : this(
        UniffiWithHandle,
        uniffiRustCallWithError(PasskeyException.ErrorHandler) { status ->
            UniffiLib.uniffi_proton_pass_common_mobile_fn_constructor_passkeymanager_new(status)
        }
    )

    /**
     * Disconnect the object from the underlying Rust object.
     *
     * It can be called more than once, but once called, interacting with the object
     * causes an `IllegalStateException`.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Throws IllegalStateException once the counter is 0 (destroyed) or when incrementing it would
     * overflow Long.MAX_VALUE.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a clone from uniffiCloneHandle, never the stored handle. On a
            // NoHandle object this throws InternalException, and finally returns the counter from
            // 2 to 1.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reaches 0 only if destroy ran while this call was in progress, so the last
                // caller out frees the handle.
                cleanable?.clean()
            }
        }
    }

    // Static nested class, so the cleanup action holds no reference to this object.
    private class UniffiCleanAction(
        private val handle: Long
    ) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_proton_pass_common_mobile_fn_free_passkeymanager(handle, status)
            }
        }
    }
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_proton_pass_common_mobile_fn_clone_passkeymanager(handle, status)
        }
    }

    @Throws(PasskeyException::class) override fun generateIosPasskey(request: CreatePasskeyIosRequest): CreatePasskeyIosResponse =
        callWithHandle {
    // Rust-side errors are raised as PasskeyException, and lift runs only on success.
    uniffiRustCallWithError(PasskeyException) { _status ->
    UniffiLib.uniffi_proton_pass_common_mobile_fn_method_passkeymanager_generate_ios_passkey(it,
        FfiConverterTypeCreatePasskeyIosRequest.lower(request),
        _status)
}
    }.let {
        FfiConverterTypeCreatePasskeyIosResponse.lift(it)
    }


    @Throws(PasskeyException::class) override fun generatePasskey(url: kotlin.String, request: kotlin.String): CreatePasskeyResponse =
        callWithHandle {
    uniffiRustCallWithError(PasskeyException) { _status ->
    UniffiLib.uniffi_proton_pass_common_mobile_fn_method_passkeymanager_generate_passkey(it,
        FfiConverterString.lower(url),
        FfiConverterString.lower(request),
        _status)
}
    }.let {
        FfiConverterTypeCreatePasskeyResponse.lift(it)
    }


    @Throws(PasskeyException::class) override fun parseCreateRequest(request: kotlin.String): CreatePasskeyData =
        callWithHandle {
    uniffiRustCallWithError(PasskeyException) { _status ->
    UniffiLib.uniffi_proton_pass_common_mobile_fn_method_passkeymanager_parse_create_request(it,
        FfiConverterString.lower(request),
        _status)
}
    }.let {
        FfiConverterTypeCreatePasskeyData.lift(it)
    }


    override fun registerWebauthnFetcher(fetcher: MobileWebauthnClientFetcher) =
        
    callWithHandle {
    // Uses uniffiRustCall without an error handler, so this method declares no PasskeyException.
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_proton_pass_common_mobile_fn_method_passkeymanager_register_webauthn_fetcher(it,
        FfiConverterTypeMobileWebauthnClientFetcher.lower(fetcher),
        _status)
Unit
}
    }

    @Throws(PasskeyException::class) override fun resolveChallengeForAndroid(request: AuthenticateWithPasskeyAndroidRequest): kotlin.String =
        callWithHandle {
    uniffiRustCallWithError(PasskeyException) { _status ->
    UniffiLib.uniffi_proton_pass_common_mobile_fn_method_passkeymanager_resolve_challenge_for_android(it,
        FfiConverterTypeAuthenticateWithPasskeyAndroidRequest.lower(request),
        _status)
}
    }.let {
        FfiConverterString.lift(it)
    }


    @Throws(PasskeyException::class) override fun resolveChallengeForIos(request: AuthenticateWithPasskeyIosRequest): AuthenticateWithPasskeyIosResponse =
        callWithHandle {
    uniffiRustCallWithError(PasskeyException) { _status ->
    UniffiLib.uniffi_proton_pass_common_mobile_fn_method_passkeymanager_resolve_challenge_for_ios(it,
        FfiConverterTypeAuthenticateWithPasskeyIosRequest.lower(request),
        _status)
}
    }.let {
        FfiConverterTypeAuthenticateWithPasskeyIosResponse.lift(it)
    }


    companion object
}
