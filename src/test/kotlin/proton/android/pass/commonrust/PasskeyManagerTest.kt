package proton.android.pass.commonrust

import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.math.BigInteger
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.util.Base64

class PasskeyManagerTest {
    private val passkeys = PasskeyManager()

    private fun creationRequest(rpId: String? = "example.com", algs: String = "-7") = """
        {"challenge":"Y2hhbGxlbmdl","rp":{${rpId?.let { "\"id\":\"$it\"," } ?: ""}"name":"Example"},
         "user":{"id":"dXNlci0x","name":"alice","displayName":"Alice"},
         "pubKeyCredParams":[{"type":"public-key","alg":$algs}],"timeout":60000}
    """

    private fun signIn(passkey: ByteArray, origin: String = "https://example.com", rpId: String = "example.com") =
        passkeys.resolveChallengeForAndroid(
            AuthenticateWithPasskeyAndroidRequest(origin, """{"challenge":"c2lnbi1pbg","rpId":"$rpId"}""", passkey, null)
        )

    private fun field(json: String, name: String) = Regex("\"$name\":\"([^\"]*)\"").find(json)!!.groupValues[1]

    private fun decoded(json: String, name: String): ByteArray = Base64.getUrlDecoder().decode(field(json, name))

    // The COSE key ends the attestation object: ... 0x21 0x58 0x20 x(32) 0x22 0x58 0x20 y(32).
    private fun publicKey(attestationObject: ByteArray) = KeyFactory.getInstance("EC").generatePublic(
        ECPublicKeySpec(
            ECPoint(
                BigInteger(1, attestationObject.copyOfRange(attestationObject.size - 67, attestationObject.size - 35)),
                BigInteger(1, attestationObject.copyOfRange(attestationObject.size - 32, attestationObject.size)),
            ),
            AlgorithmParameters.getInstance("EC").apply { init(ECGenParameterSpec("secp256r1")) }
                .getParameterSpec(ECParameterSpec::class.java),
        )
    )

    @Test
    fun `a creation request is read`() {
        assertEquals(CreatePasskeyData("example.com", "Example", "alice", "Alice"), passkeys.parseCreateRequest(creationRequest()))
        assertEquals(null, passkeys.parseCreateRequest(creationRequest(rpId = null)).rpId)
        assertThrows<PasskeyException.SerializationException> { passkeys.parseCreateRequest("{\"rp\":") }
    }

    @Test
    fun `a passkey made on Android signs in with a signature that verifies`() {
        val created = passkeys.generatePasskey("https://www.example.com/signup", creationRequest())
        assertEquals("www.example.com", created.domain)
        assertEquals("example.com", passkeys.generatePasskey("https://Example.com", creationRequest()).domain)
        assertArrayEquals("user-1".toByteArray(), created.userId)
        val clientData = String(decoded(created.response, "clientDataJSON"))
        assertEquals("""{"type":"webauthn.create","challenge":"Y2hhbGxlbmdl","origin":"https://www.example.com"}""", clientData)

        val assertion = signIn(created.passkey, origin = "https://login.example.com")
        assertEquals(created.keyId, field(assertion, "id"))
        assertTrue(String(decoded(assertion, "clientDataJSON")).contains("\"challenge\":\"c2lnbi1pbg\",\"origin\":\"https://login.example.com\""))
        val signature = Signature.getInstance("SHA256withECDSA")
        signature.initVerify(publicKey(decoded(created.response, "attestationObject")))
        signature.update(decoded(assertion, "authenticatorData"))
        signature.update(MessageDigest.getInstance("SHA-256").digest(decoded(assertion, "clientDataJSON")))
        assertTrue(signature.verify(decoded(assertion, "signature")))
    }

    @Test
    fun `a passkey made on iOS signs in on Android`() {
        val hash = ByteArray(32) { it.toByte() }
        val created = passkeys.generateIosPasskey(CreatePasskeyIosRequest("example.com", "example.com", "bob", "user-2".toByteArray(), hash, listOf(-257L, -7L)))
        assertEquals(created.keyId, field(signIn(created.passkey), "rawId"))
        val signedIn = passkeys.resolveChallengeForIos(AuthenticateWithPasskeyIosRequest("example.com", created.passkey, hash))
        assertArrayEquals(created.credentialId, signedIn.credentialId)
        assertEquals("example.com", signedIn.relyingParty)
    }

    @Test
    fun `requests that don't fit are refused`() {
        val passkey = passkeys.generatePasskey("https://example.com", creationRequest()).passkey
        assertThrows<PasskeyException.ResolveChallengeException> { signIn(passkey, rpId = "other.com") }
        assertThrows<PasskeyException.InvalidUri> { signIn(passkey, origin = "https://evil.com") }
        assertThrows<PasskeyException.InvalidUri> { signIn(passkey, origin = "https://notexample.com") }
        assertThrows<PasskeyException.SerializationException> { signIn(byteArrayOf(1, 2, 3)) }
        assertThrows<PasskeyException.InvalidUri> { passkeys.generatePasskey("http://example.com", creationRequest()) }
        assertThrows<PasskeyException.GenerationException> { passkeys.generatePasskey("https://example.com", creationRequest(algs = "-257")) }
        assertThrows<PasskeyException.GenerationException> {
            passkeys.generateIosPasskey(CreatePasskeyIosRequest("example.com", "example.com", "bob", byteArrayOf(1), ByteArray(32), listOf(-257L)))
        }
    }

    @Test
    fun `related origins are asked of the registered fetcher`() {
        val asked = mutableListOf<String>()
        passkeys.registerWebauthnFetcher(object : MobileWebauthnClientFetcher {
            override fun fetch(url: String): MobileWebauthnDomainsResponse {
                asked += url
                return MobileWebauthnDomainsResponse(listOf("https://example.org", "https://shop.example.net"))
            }
        })
        val created = passkeys.generatePasskey("https://shop.example.net/join", creationRequest())
        assertEquals(listOf("https://example.com/.well-known/webauthn"), asked)
        signIn(created.passkey, origin = "https://example.org")
        assertThrows<PasskeyException.InvalidUri> { signIn(created.passkey, origin = "https://example.net") }

        passkeys.registerWebauthnFetcher(object : MobileWebauthnClientFetcher {
            override fun fetch(url: String): MobileWebauthnDomainsResponse = throw MobileFetchException.NotFound(url)
        })
        assertThrows<PasskeyException.InvalidUri> { signIn(created.passkey, origin = "https://example.org") }
    }
}
