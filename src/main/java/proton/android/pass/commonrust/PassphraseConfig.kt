/*
 * Passphrase settings: separator, capitalisation, numbers, and a count.
 */
package proton.android.pass.commonrust

data class PassphraseConfig (
    var `separator`: WordSeparator, 
    var `capitalise`: kotlin.Boolean, 
    var `includeNumbers`: kotlin.Boolean, 
    var `count`: kotlin.UInt
) {
    companion object
}
