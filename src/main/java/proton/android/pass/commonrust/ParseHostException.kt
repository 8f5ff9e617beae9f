/*
 * Sealed failures of parsing a host, from an empty URL or host to a host that is only a TLD or a
 * URL that will not parse.
 */
package proton.android.pass.commonrust

sealed class ParseHostException(message: String) : kotlin.Exception(message) {
    class CannotGetDomainFromUrl(message: String) : ParseHostException(message)

    class EmptyHost(message: String) : ParseHostException(message)

    class EmptyUrl(message: String) : ParseHostException(message)

    class HostIsTld(message: String) : ParseHostException(message)

    class ParseUrlException(message: String) : ParseHostException(message)

    class InvalidUrlException(message: String) : ParseHostException(message)

    companion object
}
