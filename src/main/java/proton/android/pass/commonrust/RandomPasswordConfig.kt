/*
 * Password length and which character classes to include: numbers, uppercase letters, and symbols.
 */
package proton.android.pass.commonrust

data class RandomPasswordConfig (
    var `length`: kotlin.UInt, 
    var `numbers`: kotlin.Boolean, 
    var `uppercaseLetters`: kotlin.Boolean, 
    var `symbols`: kotlin.Boolean
) {
    companion object
}
