/*
 * Sealed failures of QR generation: too much data, a bad version or ECI designator, or an
 * unsupported character set or character.
 */
package proton.android.pass.commonrust

sealed class QrCodeException(message: String) : kotlin.Exception(message) {
    class DataTooLong(message: String) : QrCodeException(message)

    class InvalidVersion(message: String) : QrCodeException(message)

    class UnsupportedCharacterSet(message: String) : QrCodeException(message)

    class InvalidEciDesignator(message: String) : QrCodeException(message)

    class InvalidCharacter(message: String) : QrCodeException(message)

    companion object
}
