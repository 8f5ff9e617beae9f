/*
 * The list of origins that fetch returns.
 */
package proton.android.pass.commonrust

data class MobileWebauthnDomainsResponse (
    var `origins`: List<kotlin.String>
) {
    companion object
}
