/*
 * A parsed host is either a name split into protocol, optional subdomain, domain and optional tld,
 * or a bare IP.
 */
package proton.android.pass.commonrust

sealed class HostInfo {
    data class Host(
        val `protocol`: kotlin.String,
        val `subdomain`: kotlin.String?,
        val `domain`: kotlin.String,
        val `tld`: kotlin.String?,
    ) : HostInfo() {
        companion object
    }

    data class Ip(
        val `ip`: kotlin.String,
    ) : HostInfo() {
        companion object
    }

    companion object
}
