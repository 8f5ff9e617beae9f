/*
 * A numeric score together with its band and any penalties found.
 */
package proton.android.pass.commonrust

data class PasswordScoreResult (
    var `numericScore`: kotlin.Double, 
    var `passwordScore`: PasswordScore, 
    var `penalties`: List<PasswordPenalty>
) {
    companion object
}
