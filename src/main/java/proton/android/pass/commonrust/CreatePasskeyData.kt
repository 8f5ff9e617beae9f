/*
 * Relying party and user naming for a passkey; only rpId may be null.
 */
package proton.android.pass.commonrust

data class CreatePasskeyData (
    var `rpId`: kotlin.String?, 
    var `rpName`: kotlin.String, 
    var `userName`: kotlin.String, 
    var `userDisplayName`: kotlin.String
) {
    companion object
}
