/*
 * Contract for SSH key operations, implemented by SshKeyManager through native Rust calls.
 */
package proton.android.pass.commonrust

interface SshKeyManagerInterface {
    
    fun `decryptPrivateKey`(`encryptedKey`: kotlin.String, `password`: kotlin.String): kotlin.String
    
    fun `generateSshKey`(`comment`: kotlin.String, `keyType`: SshKeyType, `passphrase`: kotlin.String?): SshKeyPair
    
    /**
     * Returns Unit; SshKeyManager signals failure by throwing SshKeyException.
     */
    fun `validatePrivateKey`(`key`: kotlin.String)
    
    fun `validatePublicKey`(`key`: kotlin.String)
    

    companion object
}
