package proton.android.pass.commonrust

/**
 * Only its handle is used here, which crosses the boundary through FfiConverterTypeHostParser.
 */
open class HostParser(@Suppress("UNUSED_PARAMETER") withHandle: UniffiWithHandle, protected val handle: Long) {
    /**
     * Each call returns a new Long from a native call; handle itself is a val and stays put.
     */
    fun uniffiCloneHandle(): Long = uniffiRustCall { status ->
        UniffiLib.uniffi_proton_pass_common_mobile_fn_clone_hostparser(handle, status)
    }

    companion object
}
