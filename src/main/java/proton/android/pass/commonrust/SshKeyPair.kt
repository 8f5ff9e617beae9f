/*
 * Mutable holder for a generated public and private key, both strings.
 */
package proton.android.pass.commonrust

data class SshKeyPair (
    var `publicKey`: kotlin.String, 
    var `privateKey`: kotlin.String
) {
    companion object
}
