/*
 * Reasons a password loses score; a result may list several.
 */
package proton.android.pass.commonrust

enum class PasswordPenalty {
    SHORT,
    NO_LOWERCASE,
    NO_UPPERCASE,
    NO_NUMBERS,
    NO_SYMBOLS;

    companion object
}
