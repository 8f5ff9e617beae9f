/*
 * A share of a vault target; permissions and flags are unsigned 16-bit values, and createTime is
 * an unsigned 32-bit value.
 */
package proton.android.pass.commonrust

data class Share (
    var `shareId`: kotlin.String, 
    var `vaultId`: kotlin.String, 
    var `targetType`: TargetType, 
    var `targetId`: kotlin.String, 
    var `roleId`: kotlin.String, 
    var `permissions`: kotlin.UShort, 
    var `flags`: kotlin.UShort, 
    var `userIsVaultOwner`: kotlin.Boolean, 
    var `isGroupShare`: kotlin.Boolean, 
    var `createTime`: kotlin.UInt
) {
    companion object
}
