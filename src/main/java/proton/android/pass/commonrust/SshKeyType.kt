/*
 * Key algorithms and sizes that SshKeyManager.generateSshKey accepts for new keys.
 */
package proton.android.pass.commonrust

enum class SshKeyType {
    
    RSA2048,
    RSA4096,
    ED25519;

    companion object
}
