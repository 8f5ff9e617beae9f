/*
 * Login item fields; totp is optional, and a login can list several urls.
 */
package proton.android.pass.commonrust

data class Login (
    var `title`: kotlin.String, 
    var `username`: kotlin.String, 
    var `password`: kotlin.String, 
    var `totp`: kotlin.String?, 
    var `urls`: List<kotlin.String>
) {
    companion object
}
