package proton.android.pass.commonrust

/**
 * ByteArray fields use reference equality, so equal bytes don't make two values equal.
 */
data class AuthenticateWithPasskeyIosResponse (
    var `userHandle`: kotlin.ByteArray, 
    var `relyingParty`: kotlin.String, 
    var `signature`: kotlin.ByteArray, 
    var `clientDataHash`: kotlin.ByteArray, 
    var `authenticatorData`: kotlin.ByteArray, 
    var `credentialId`: kotlin.ByteArray
) {
    /**
     * The companion is empty, but extension functions can still be declared on it.
     */
    companion object
}
