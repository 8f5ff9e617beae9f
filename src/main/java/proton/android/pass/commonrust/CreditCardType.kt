/*
 * Card brands as enum values, with UNKNOWN as the remaining case.
 */
package proton.android.pass.commonrust

enum class CreditCardType {
    VISA,
    MASTERCARD,
    AMERICAN_EXPRESS,
    UNKNOWN;

    companion object
}
