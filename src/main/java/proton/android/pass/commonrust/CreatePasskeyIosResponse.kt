/*
 * Holds a created passkey with its relying party and user details, credential id, client data hash
 * and attestation object; only rpId and userHandle are nullable.
 */
package proton.android.pass.commonrust

data class CreatePasskeyIosResponse(
    var keyId: String,
    var passkey: ByteArray,
    var domain: String,
    var rpId: String?,
    var rpName: String,
    var userName: String,
    var userDisplayName: String,
    var userId: ByteArray,
    var credentialId: ByteArray,
    var clientDataHash: ByteArray,
    var userHandle: ByteArray?,
    var attestationObject: ByteArray
) {
    companion object}
