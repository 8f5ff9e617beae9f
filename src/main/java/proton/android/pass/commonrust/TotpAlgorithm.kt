package proton.android.pass.commonrust

enum class TotpAlgorithm {
    SHA1,
    SHA256,
    SHA512;

    companion object
}
