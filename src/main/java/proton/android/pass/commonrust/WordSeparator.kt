package proton.android.pass.commonrust

enum class WordSeparator {
    HYPHENS,
    SPACES,
    PERIODS,
    COMMAS,
    UNDERSCORES;

    companion object
}
