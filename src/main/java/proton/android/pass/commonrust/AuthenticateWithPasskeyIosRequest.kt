package proton.android.pass.commonrust

/**
 * ByteArray fields use reference equality, so equal bytes don't make two values equal.
 */
data class AuthenticateWithPasskeyIosRequest (
    var `serviceIdentifier`: kotlin.String, 
    var `passkey`: kotlin.ByteArray, 
    var `clientDataHash`: kotlin.ByteArray
) {
    /**
     * An empty companion lets extension functions be declared on this type.
     */
    companion object
}
