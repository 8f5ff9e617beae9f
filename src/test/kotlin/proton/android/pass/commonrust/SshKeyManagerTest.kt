package proton.android.pass.commonrust

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class SshKeyManagerTest {
    private val ssh = SshKeyManager()

    @Test
    fun `an encrypted Ed25519 key validates and decrypts with its passphrase`() {
        val pair = ssh.generateSshKey("me@example", SshKeyType.ED25519, "secret")
        assertTrue(pair.publicKey.matches(Regex("ssh-ed25519 [A-Za-z0-9+/]+=* me@example")), pair.publicKey)
        ssh.validatePublicKey(pair.publicKey)
        ssh.validatePrivateKey(pair.privateKey)
        val decrypted = ssh.decryptPrivateKey(pair.privateKey, "secret")
        ssh.validatePrivateKey(decrypted)
        // The decrypted key needs no password, so any password reads it.
        ssh.decryptPrivateKey(decrypted, "other")
        assertThrows<SshKeyException.InvalidPassword> { ssh.decryptPrivateKey(pair.privateKey, "wrong") }
    }

    @Test
    fun `an RSA key without a passphrase validates`() {
        val pair = ssh.generateSshKey("", SshKeyType.RSA2048, null)
        assertTrue(pair.publicKey.matches(Regex("ssh-rsa [A-Za-z0-9+/]+=*")), pair.publicKey)
        ssh.validatePublicKey(pair.publicKey)
        ssh.validatePrivateKey(pair.privateKey)
    }

    @Test
    fun `invalid keys are refused`() {
        val pair = ssh.generateSshKey("c", SshKeyType.ED25519, "")
        val (type, blob) = pair.publicKey.split(" ")
        for (key in listOf("", "ssh-ed25519 not*base64", "ssh-rsa $blob", "unknown $blob", pair.privateKey)) {
            assertThrows<SshKeyException.InvalidPublicKey>(key) { ssh.validatePublicKey(key) }
        }
        for (key in listOf(pair.publicKey, pair.privateKey.substring(0, pair.privateKey.length / 2), "")) {
            assertThrows<SshKeyException.InvalidPrivateKey>(key) { ssh.validatePrivateKey(key) }
        }
        assertThrows<SshKeyException.InvalidPrivateKey> { ssh.decryptPrivateKey("$type $blob", "x") }
    }
}
