/*
 * Encodes a MobileWebauthnDomainsResponse as its origins string sequence alone. read,
 * allocationSize and write each delegate to FfiConverterSequenceString, and the record adds no
 * bytes of its own.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeMobileWebauthnDomainsResponse: FfiConverterRustBuffer<MobileWebauthnDomainsResponse> {
    override fun read(buf: ByteBuffer): MobileWebauthnDomainsResponse {
        return MobileWebauthnDomainsResponse(
            origins = FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * Equals the encoded size of origins.
     */
    override fun allocationSize(value: MobileWebauthnDomainsResponse) = (
            FfiConverterSequenceString.allocationSize(value.origins)
    )

    override fun write(value: MobileWebauthnDomainsResponse, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.origins, buf)
    }
}
