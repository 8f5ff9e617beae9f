package proton.android.pass.commonrust

/**
 * Only its handle is used here, which crosses the boundary through FfiConverterTypeFileDecoder.
 */
open class FileDecoder(@Suppress("UNUSED_PARAMETER") withHandle: UniffiWithHandle, protected val handle: Long) {
    /**
     * Every call fetches another handle through a native call; the stored handle never changes.
     */
    fun uniffiCloneHandle(): Long = uniffiRustCall { status ->
        UniffiLib.uniffi_proton_pass_common_mobile_fn_clone_filedecoder(handle, status)
    }

    companion object
}
