/*
 * Score bands from WEAK to STRONG, in declaration order.
 */
package proton.android.pass.commonrust

enum class PasswordScore {
    WEAK,
    MEDIUM,
    STRONG;

    companion object
}
