/*
 * Moves a CreatePasskeyIosRequest across a ByteBuffer as three strings (service identifier, rpId,
 * user name), two byte arrays (user handle, client data hash) and a sequence of longs for the
 * supported algorithms. All three methods visit the fields in one shared order, and the reader on
 * the other side of the buffer depends on that order.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

object FfiConverterTypeCreatePasskeyIosRequest: FfiConverterRustBuffer<CreatePasskeyIosRequest> {
    override fun read(buf: ByteBuffer): CreatePasskeyIosRequest {
        // The three leading strings share one converter, so only their position separates
        // serviceIdentifier, rpId and userName.
        return CreatePasskeyIosRequest(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterSequenceLong.read(buf),
        )
    }

    override fun allocationSize(value: CreatePasskeyIosRequest): ULong = (
            FfiConverterString.allocationSize(value.`serviceIdentifier`) +
            FfiConverterString.allocationSize(value.`rpId`) +
            FfiConverterString.allocationSize(value.`userName`) +
            FfiConverterByteArray.allocationSize(value.`userHandle`) +
            FfiConverterByteArray.allocationSize(value.`clientDataHash`) +
            FfiConverterSequenceLong.allocationSize(value.`supportedAlgorithms`)
    )

    override fun write(value: CreatePasskeyIosRequest, buf: ByteBuffer) {
        FfiConverterString.write(value.`serviceIdentifier`, buf)
        FfiConverterString.write(value.`rpId`, buf)
        FfiConverterString.write(value.`userName`, buf)
        FfiConverterByteArray.write(value.`userHandle`, buf)
        FfiConverterByteArray.write(value.`clientDataHash`, buf)
        FfiConverterSequenceLong.write(value.`supportedAlgorithms`, buf)
    }
}
