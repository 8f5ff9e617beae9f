package proton.android.pass.commonrust

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BindingsRuntimeTest {
    private val publicKey = SshKeyManager().use { it.generateSshKey("c", SshKeyType.ED25519, null).publicKey }

    @Test
    fun `a closed manager refuses calls`() {
        val ssh = SshKeyManager()
        ssh.close()
        ssh.close()
        assertThrows<IllegalStateException> { ssh.validatePublicKey(publicKey) }
        val passkeys = PasskeyManager()
        passkeys.close()
        assertThrows<IllegalStateException> { passkeys.parseCreateRequest("{}") }
    }

    @Test
    fun `an object made with NoHandle can't be called`() {
        assertThrows<InternalException> { SshKeyManager(NoHandle).validatePublicKey(publicKey) }
        assertThrows<InternalException> { PasskeyManager(NoHandle).parseCreateRequest("{}") }
    }

    @Test
    fun `a lowered manager lifts into one of its own`() {
        SshKeyManager().use { first ->
            FfiConverterTypeSshKeyManager.lift(FfiConverterTypeSshKeyManager.lower(first)).use { it.validatePublicKey(publicKey) }
            first.validatePublicKey(publicKey)
        }
    }

    private fun <T> roundTrip(converter: FfiConverterRustBuffer<T>, value: T) =
        assertEquals(value, converter.lift(converter.lower(value)))

    @Test
    fun `records go through write and read unchanged`() {
        roundTrip(FfiConverterTypeShare, Share("s", "v", TargetType.ITEM, "t", "r", 7u, 65535u, true, false, 4000000000u))
        roundTrip(FfiConverterTypeTOTP, Totp(null, "JBSWY3DPEHPK3PXP", "Issuer é", TotpAlgorithm.SHA512, 8u, null))
        roundTrip(FfiConverterTypeHostInfo, HostInfo.Host("https", null, "example", "com"))
        roundTrip(FfiConverterTypeHostInfo, HostInfo.Ip("127.0.0.1"))
        roundTrip(FfiConverterTypePasswordScoreResult, PasswordScoreResult(61.5, PasswordScore.STRONG, listOf(PasswordPenalty.NO_SYMBOLS, PasswordPenalty.SHORT)))
    }

    private fun failedStatus(code: Int, tag: Int?, message: String) = UniffiRustCallStatus().apply {
        this.code = code.toByte()
        val bytes = message.toByteArray()
        error_buf = RustBuffer.alloc((bytes.size + if (tag == null) 0 else 8).toULong())
        error_buf.asByteBuffer()!!.apply { if (tag == null) put(bytes) else putInt(tag).putInt(bytes.size).put(bytes) }
    }

    @Test
    fun `a failed call status lifts into its exception`() {
        val ssh = assertThrows<SshKeyException.InvalidPassword> { uniffiCheckCallStatus(SshKeyException, failedStatus(1, 4, "wrong")) }
        assertEquals("wrong", ssh.message)
        val passkey = assertThrows<PasskeyException.SerializationException> { uniffiCheckCallStatus(PasskeyException, failedStatus(1, 5, "bad json")) }
        assertEquals("bad json", passkey.message)
        val internal = assertThrows<InternalException> { uniffiCheckCallStatus(PasskeyException, failedStatus(2, null, "panic")) }
        assertEquals("panic", internal.message)
        assertThrows<RuntimeException> { uniffiCheckCallStatus(SshKeyException, failedStatus(1, 9, "?")) }
    }
}
