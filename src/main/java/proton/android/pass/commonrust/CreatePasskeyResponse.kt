/*
 * Holds a created passkey as a response string with key bytes, relying party and user details and
 * credential id; only rpId and userHandle are nullable.
 */
package proton.android.pass.commonrust

data class CreatePasskeyResponse(
    var response: String,
    var keyId: String,
    var passkey: ByteArray,
    var domain: String,
    var rpId: String?,
    var rpName: String,
    var userName: String,
    var userDisplayName: String,
    var userId: ByteArray,
    var credentialId: ByteArray,
    var userHandle: ByteArray?
) {
    companion object}
