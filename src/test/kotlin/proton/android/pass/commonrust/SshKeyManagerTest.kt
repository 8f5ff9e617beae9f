package proton.android.pass.commonrust

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class SshKeyManagerTest {
    private val ssh = SshKeyManager()

    // ssh-keygen -t rsa -b 2048 -N secret: an RSA key in ssh-keygen's own OpenSSH format.
    private val sshKeygenRsaKey = """
        -----BEGIN OPENSSH PRIVATE KEY-----
        b3BlbnNzaC1rZXktdjEAAAAACmFlczI1Ni1jdHIAAAAGYmNyeXB0AAAAGAAAABA4a3xwMi
        WF7xILkRWYBAVYAAAAEAAAAAEAAAEXAAAAB3NzaC1yc2EAAAADAQABAAABAQC5zPWEYWEq
        4noXDSn2sfX3VmVjGHRFCnvzLHoh/LNNcdWF64jwNEEdxpSu03kasIJIe0duqVelispHPD
        WDGJsqz2x3PEhYnQfykuiyN4jrR8FY9XrxeanvI0uAqjW3RdnjNCZ2h8uCEypidpUP9/gh
        L+3qbzmR7/a3ugBKE7nL9BFyK4uKDxj/Ri1m3VjWfgTPB2+jhJA1jLDhptrTF33pOyHUXy
        w0ItpJnAQD1RwQd1zzb16kuh3e7IknwwBwE4Nz+mPSdxnuvjLKxAQ3gUJ/oHnKambtUJB7
        M/zjSflCyk3E8LoVOSUa3Z2a9WwenSg7p5KvqsvhawIHbMdJiIPPAAADwP/pL74Ju9TfyB
        I3aM4i/ZuXUKpMHXbBtPz66zCKWQmnbnwOmZkXKmN1ZzvmyDYGS7Ue2mZTBe6ZxyaquOyf
        vBPE9AMrO8F8ffQvQ93RD2ymmJtd+sYQH5Y4K6JB8xjSiogbF7nrNdQtSSOk9R/PTV59Y9
        qAoIWhT2jPYOVKD7vOSG4NMCMA8TC9X9zw7BUKDQf5E0+Q/pzKinpWqGH+XLyaKNc5qUdT
        WaSKkWxMRlSCU0WrKPT7LpjvJpwrCADtPtLrhL+fcw9RbCHwI3RyMa4Mgh1CS3bsG6OCZI
        +Q6iXqBeFIvMwPX1aGKDwtGzo/Agyo1WHj7gN7yZJkD0ElNBpb8gWJW7Y/zSXtkVTvMHqf
        oy95VNUYyGu6j/dTFFBJU3pJNkMFIeVBHXFA0IMwu8zUVr6x0E2aKEZChc3dR6txpeYmGv
        vmGsyw65CxaUWIgB5kbtTlqaYhImnA776VXM7z5qHaLxT/oK3KD0EfT+N1y3aBoP6XhUUO
        aCMLf1lf9fQcL6QrT/twUP6mOF0uYNvECOlo7ddeqHKPGQzpDJt9s3L9rhLiCZ7tXnNC+j
        lHJlg3mfUXOEQbpmcJcSMJzCB47f9WIB+eyeinreaL3qLj9qmHlzkPXcK/y3qme1Hr1vNl
        1fOjioEVo5CTUxstlBGMSOvhC+WiSYLYIOSaT8WIAjz6AA297e7s0774vVXrDksmzvG9jA
        R/Osoil0Q0bMyDX4tW8q6vi5gx895wabDVhnYsGjKEVRJWkkYpOBGcwL46I2UTpG4wcGW7
        cTaNyBbuFbxDEafXScoz01iQnXqMyIYyCKMn2KRihcaLY7FRAKUTfRxZ8rdrPisLIsv+9F
        rcys8tNUWAR3O7GbraBZzLJBIQclHeAqKaKBqkyQYN/AMaK6hUzBPdpmtt/jCXjhNsqxkx
        JssAfwgRgbyxjz9ybBFq82BlVsAJ5N4hF2BJV0cljNnBlUUPTdxsELrlOq0EVFTj79Z7SF
        VZIgWVVe3FID5Ol5Byuieu+2pMhCw9KOHCCFqaNxM8CbdpE27CaXdZscAHcON+pxTHCtbV
        TCFxOzk30OEtOSR2y8a3X1YvRmqHuiBH6QvadOV++qVG4BR/qZal7IGR8JVXsJ63CG1pMd
        liNsFqStpTVhB5Zc1I/kEeNIWuRSnfoFOcoGH/Z0+/piihyZyZzks1fFbaCmggz6xD0gE6
        gbTul28+FvIYGL5zCHzB+eD1wzmDPGUL7xZzuqPti3mhQfKbspCCB/dxwS8s1RTMZAf6VQ
        pdhZb6Lg==
        -----END OPENSSH PRIVATE KEY-----
    """.trimIndent() + "\n"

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
    fun `an RSA key that ssh-keygen wrote decrypts with its passphrase`() {
        val decrypted = ssh.decryptPrivateKey(sshKeygenRsaKey, "secret")
        ssh.validatePrivateKey(decrypted)
        ssh.decryptPrivateKey(decrypted, "other")
        assertThrows<SshKeyException.InvalidPassword> { ssh.decryptPrivateKey(sshKeygenRsaKey, "wrong") }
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
