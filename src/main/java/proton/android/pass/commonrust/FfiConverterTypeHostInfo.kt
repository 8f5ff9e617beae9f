/*
 * Encodes HostInfo as a 4-byte tag followed by its fields: tag 1 is Host with protocol, optional
 * subdomain, domain and optional tld, and tag 2 is Ip with a single string. The buffer holds no
 * field names, so read, write and allocationSize must all take the fields in the same order.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeHostInfo : FfiConverterRustBuffer<HostInfo> {
    override fun read(buf: ByteBuffer): HostInfo {
        return when(buf.getInt()) {
            // Arguments are read in the order write puts them: protocol, subdomain, domain, then
            // tld.
            1 -> HostInfo.Host(
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            2 -> HostInfo.Ip(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Sums the tag and each field's encoded size; an Ip, for example, costs 4 plus the string size
     * of ip.
     */
    override fun allocationSize(value: HostInfo): ULong {
        return when(value) {
            is HostInfo.Host -> {
                (
                    4UL
                    + FfiConverterString.allocationSize(value.protocol)
                    + FfiConverterOptionalString.allocationSize(value.subdomain)
                    + FfiConverterString.allocationSize(value.domain)
                    + FfiConverterOptionalString.allocationSize(value.tld)
                )
            }
            is HostInfo.Ip -> {
                (
                    4UL
                    + FfiConverterString.allocationSize(value.ip)
                )
            }
        }
    }

    override fun write(value: HostInfo, buf: ByteBuffer) {
        when(value) {
            is HostInfo.Host -> {
                // Tag 1 has to go first, since read picks the variant from it before decoding any
                // field.
                buf.putInt(1)
                FfiConverterString.write(value.protocol, buf)
                FfiConverterOptionalString.write(value.subdomain, buf)
                FfiConverterString.write(value.domain, buf)
                FfiConverterOptionalString.write(value.tld, buf)
                // Ending each branch in Unit gives both branches the same type.
                Unit
            }
            is HostInfo.Ip -> {
                buf.putInt(2)
                FfiConverterString.write(value.ip, buf)
                Unit
            }
        }
    }
}
