package proton.android.pass.commonrust

/**
 * An object that holds a native handle and drops it in destroy.
 */
interface Disposable {
    /**
     * After destroy the native handle is gone, so the object takes no further calls.
     */
    fun destroy()

    companion object
}
