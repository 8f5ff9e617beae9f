/*
 * Runs the library as a client would: an SSH key pair is generated under a passphrase, checked,
 * and then decrypted. After that, a passkey is created from a registration request and used to
 * answer a later sign-in challenge for the same relying party.
 */
import proton.android.pass.commonrust.AuthenticateWithPasskeyAndroidRequest
import proton.android.pass.commonrust.PasskeyManager
import proton.android.pass.commonrust.SshKeyManager
import proton.android.pass.commonrust.SshKeyType

// Uses the library as an app would: an SSH key, then a passkey made and used for https://example.com.
fun main() {
    SshKeyManager().use { ssh ->
        val pair = ssh.generateSshKey("alice@example.com", SshKeyType.ED25519, "correct horse")
        ssh.validatePublicKey(pair.publicKey)
        ssh.validatePrivateKey(pair.privateKey)
        // Decrypting needs the same passphrase that was given at generation.
        val decrypted = ssh.decryptPrivateKey(pair.privateKey, "correct horse")
        println(pair.publicKey)
        // Only the first line of each private key text is printed.
        println(pair.privateKey.lines().first())
        println(decrypted.lines().first())
    }

    PasskeyManager().use { passkeys ->
        val request = """
            {"challenge":"cmVnaXN0ZXItY2hhbGxlbmdl",
             "rp":{"id":"example.com","name":"Example"},
             "user":{"id":"YWxpY2U","name":"alice@example.com","displayName":"Alice"},
             "pubKeyCredParams":[{"type":"public-key","alg":-7}]}
        """
        println(passkeys.parseCreateRequest(request))
        val created = passkeys.generatePasskey("https://example.com/register", request)
        println(created.keyId)
        val signIn = """{"challenge":"c2lnbi1pbi1jaGFsbGVuZ2U","rpId":"example.com"}"""
        // The passkey bytes returned at creation are used to sign in, and the client data hash is
        // left null.
        println(passkeys.resolveChallengeForAndroid(AuthenticateWithPasskeyAndroidRequest("https://example.com", signIn, created.passkey, null)))
    }
}
