/*
 * Groups the ways an alias prefix can be rejected into one sealed hierarchy, so a when over
 * AliasPrefixException can cover every case; each subclass carries only a message.
 */
package proton.android.pass.commonrust

sealed class AliasPrefixException(message: String) : kotlin.Exception(message) {
    class TwoConsecutiveDots(message: String) : AliasPrefixException(message)

    class InvalidCharacter(message: String) : AliasPrefixException(message)

    class DotAtTheBeginning(message: String) : AliasPrefixException(message)

    class DotAtTheEnd(message: String) : AliasPrefixException(message)

    class PrefixTooLong(message: String) : AliasPrefixException(message)

    class PrefixEmpty(message: String) : AliasPrefixException(message)

    companion object
}
