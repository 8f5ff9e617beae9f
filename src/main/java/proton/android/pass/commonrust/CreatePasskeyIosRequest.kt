package proton.android.pass.commonrust

/**
 * ByteArray fields use reference equality, so equal bytes don't make two values equal.
 */
data class CreatePasskeyIosRequest (
    var `serviceIdentifier`: kotlin.String, 
    var `rpId`: kotlin.String, 
    var `userName`: kotlin.String, 
    var `userHandle`: kotlin.ByteArray, 
    var `clientDataHash`: kotlin.ByteArray, 
    var `supportedAlgorithms`: List<kotlin.Long>
) {
    /**
     * An empty companion still gives extension functions a Companion to attach to.
     */
    companion object
}
