package proton.android.pass.commonrust

/**
 * An unexpected failure: a native call that ended with status code 2, or misuse of a handle.
 */
class InternalException(message: String) : kotlin.Exception(message)
