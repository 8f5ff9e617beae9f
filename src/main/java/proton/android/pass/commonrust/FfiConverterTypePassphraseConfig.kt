/*
 * Serialises a PassphraseConfig by writing its separator, capitalise flag, includeNumbers flag and
 * count one after another, and reads them back in that same order. The fields carry no tags, so
 * read, write and allocationSize must list them in the same sequence. Swapping the two Booleans in
 * only one of them would silently exchange their values.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypePassphraseConfig: FfiConverterRustBuffer<PassphraseConfig> {
    override fun read(buf: ByteBuffer): PassphraseConfig {
        return PassphraseConfig(
            FfiConverterTypeWordSeparator.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    /**
     * The size is the sum of each field's own converter size, so it follows whatever width each of
     * those converters reports.
     */
    override fun allocationSize(value: PassphraseConfig) = (
            FfiConverterTypeWordSeparator.allocationSize(value.`separator`) +
            FfiConverterBoolean.allocationSize(value.`capitalise`) +
            FfiConverterBoolean.allocationSize(value.`includeNumbers`) +
            FfiConverterUInt.allocationSize(value.`count`)
    )

    override fun write(value: PassphraseConfig, buf: ByteBuffer) {
        FfiConverterTypeWordSeparator.write(value.`separator`, buf)
        FfiConverterBoolean.write(value.`capitalise`, buf)
        FfiConverterBoolean.write(value.`includeNumbers`, buf)
        FfiConverterUInt.write(value.`count`, buf)
    }
}
