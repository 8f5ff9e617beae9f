/*
 * Failures of taking a domain from a URL: the input does not parse, or there is no domain.
 */
package proton.android.pass.commonrust

sealed class GetDomainException(message: String) : kotlin.Exception(message) {
    class ParseException(message: String) : GetDomainException(message)

    class UrlHasNoDomain(message: String) : GetDomainException(message)

    companion object
}
