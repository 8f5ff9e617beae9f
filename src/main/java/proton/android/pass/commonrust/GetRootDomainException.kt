/*
 * Sealed failures of finding a root domain; each subclass carries only its message, so callers
 * match on the type.
 */
package proton.android.pass.commonrust

sealed class GetRootDomainException(message: String) : kotlin.Exception(message) {
    class CannotGetDomain(message: String) : GetRootDomainException(message)

    class EmptyLabel(message: String) : GetRootDomainException(message)

    class InvalidPublicSuffix(message: String) : GetRootDomainException(message)

    companion object
}
