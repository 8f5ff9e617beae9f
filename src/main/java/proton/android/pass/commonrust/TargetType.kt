/*
 * Two-value enum distinguishing a vault target from a single item target.
 */
package proton.android.pass.commonrust

enum class TargetType {
    VAULT, ITEM;

    companion object
}
