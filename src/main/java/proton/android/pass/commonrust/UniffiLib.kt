package proton.android.pass.commonrust

import com.sun.jna.Native

/**
 * The native library, bound by JNA direct mapping when this object is first used. Its name is the
 * namespace of the symbols, so JNA loads libproton_pass_common_mobile.so from jna.library.path or
 * the system's library path.
 */
internal object UniffiLib {
    private val mobileWebauthnClientFetcherVTable = UniffiVTableCallbackInterfaceMobileWebauthnClientFetcher()

    init {
        Native.register(UniffiLib::class.java, "proton_pass_common_mobile")
        uniffi_proton_pass_common_mobile_fn_init_callback_vtable_mobilewebauthnclientfetcher(mobileWebauthnClientFetcherVTable)
    }

    // Frees an object's handle once it is closed or collected.
    val CLEANER = UniffiCleaner()

    @JvmStatic external fun ffi_proton_pass_common_mobile_rustbuffer_alloc(size: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    @JvmStatic external fun ffi_proton_pass_common_mobile_rustbuffer_free(buf: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_constructor_sshkeymanager_new(uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_sshkeymanager(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_free_sshkeymanager(handle: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_constructor_passkeymanager_new(uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_passkeymanager(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_free_passkeymanager(handle: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_method_sshkeymanager_decrypt_private_key(handle: Long, encryptedKey: RustBuffer.ByValue, password: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_method_sshkeymanager_generate_ssh_key(handle: Long, comment: RustBuffer.ByValue, keyType: RustBuffer.ByValue, passphrase: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_method_sshkeymanager_validate_private_key(handle: Long, key: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_method_sshkeymanager_validate_public_key(handle: Long, key: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_method_passkeymanager_generate_ios_passkey(handle: Long, request: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_method_passkeymanager_generate_passkey(handle: Long, url: RustBuffer.ByValue, request: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_method_passkeymanager_parse_create_request(handle: Long, request: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_method_passkeymanager_register_webauthn_fetcher(handle: Long, fetcher: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_method_passkeymanager_resolve_challenge_for_android(handle: Long, request: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_method_passkeymanager_resolve_challenge_for_ios(handle: Long, request: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_init_callback_vtable_mobilewebauthnclientfetcher(vtable: UniffiVTableCallbackInterfaceMobileWebauthnClientFetcher): Unit
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_method_mobilewebauthnclientfetcher_fetch(handle: Long, url: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_aliasprefixvalidator(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_creditcarddetector(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_domainmanager(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_emailvalidator(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_filedecoder(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_hostparser(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_loginvalidator(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_newuserinvitecreator(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_passphrasegenerator(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_passwordscorer(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_qrcodegenerator(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_randompasswordgenerator(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_shareoverridecalculator(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_proton_pass_common_mobile_fn_clone_mobilewebauthnclientfetcher(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
}
