/*
 * Sealed failures of a login check: a bad TOTP or a bad URL.
 */
package proton.android.pass.commonrust

sealed class LoginException(message: String) : kotlin.Exception(message) {
    class InvalidTotp(message: String) : LoginException(message)

    class InvalidUrl(message: String) : LoginException(message)

    companion object
}
