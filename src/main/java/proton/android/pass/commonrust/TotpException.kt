package proton.android.pass.commonrust

sealed class TotpException(message: String) : kotlin.Exception(message) {
    class NotTotpUri(message: String) : TotpException(message)

    class InvalidAuthority(message: String) : TotpException(message)

    class NoAuthority(message: String) : TotpException(message)

    class InvalidAlgorithm(message: String) : TotpException(message)

    class InvalidScheme(message: String) : TotpException(message)

    class UrlParseException(message: String) : TotpException(message)

    class NoSecret(message: String) : TotpException(message)

    class EmptySecret(message: String) : TotpException(message)

    class NoQueries(message: String) : TotpException(message)

    class SecretParseException(message: String) : TotpException(message)

    class InvalidDigitsException(message: String) : TotpException(message)

    class InvalidPeriodException(message: String) : TotpException(message)

    companion object
}
