package proton.android.pass.commonrust

/**
 * Passed to an object's constructor to make a fake object with no native object behind it.
 */
object NoHandle
