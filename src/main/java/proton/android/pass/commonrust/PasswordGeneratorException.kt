/*
 * Password generation failure, with a single FailToGenerate case.
 */
package proton.android.pass.commonrust

sealed class PasswordGeneratorException(message: String) : kotlin.Exception(message) {
    class FailToGenerate(message: String) : PasswordGeneratorException(message)

    companion object
}
