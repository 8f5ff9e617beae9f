/*
 * Encodes a Login record into a buffer field by field and decodes it back. The buffer holds no
 * field names, so read, allocationSize and write must all visit title, username, password, totp
 * and urls in the same order. Reordering any one of them shifts every later field out of place.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeLogin: FfiConverterRustBuffer<Login> {
    override fun read(buf: ByteBuffer): Login {
        return Login(
            title = FfiConverterString.read(buf),
            username = FfiConverterString.read(buf),
            password = FfiConverterString.read(buf),
            totp = FfiConverterOptionalString.read(buf),
            urls = FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The size is the sum of each field's own encoded size, which is exactly what write puts in.
     */
    override fun allocationSize(value: Login) = (
            FfiConverterString.allocationSize(value.title) +
            FfiConverterString.allocationSize(value.username) +
            FfiConverterString.allocationSize(value.password) +
            FfiConverterOptionalString.allocationSize(value.totp) +
            FfiConverterSequenceString.allocationSize(value.urls)
    )

    override fun write(value: Login, buf: ByteBuffer) {
        FfiConverterString.write(value.title, buf)
        FfiConverterString.write(value.username, buf)
        FfiConverterString.write(value.password, buf)
        FfiConverterOptionalString.write(value.totp, buf)
        FfiConverterSequenceString.write(value.urls, buf)
    }
}
