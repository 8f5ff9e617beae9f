package proton.android.pass.commonrust

/**
 * Passed to an object's constructor, with a handle that the new object then owns.
 */
object UniffiWithHandle
