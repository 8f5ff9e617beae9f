/*
 * Coarse kinds of file as enum values, ending with OTHER.
 */
package proton.android.pass.commonrust

enum class FileGroup {
    IMAGE,
    VIDEO,
    AUDIO,
    DOCUMENT,
    OTHER;

    companion object
}
