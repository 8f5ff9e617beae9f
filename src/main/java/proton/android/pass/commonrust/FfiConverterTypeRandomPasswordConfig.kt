/*
 * Serializes RandomPasswordConfig as a UInt length followed by three Boolean flags for numbers,
 * uppercase letters and symbols. allocationSize is the sum of the four field sizes, and read
 * consumes the fields in exactly the order write produces them.
 */
package proton.android.pass.commonrust

import java.nio.ByteBuffer

public object FfiConverterTypeRandomPasswordConfig: FfiConverterRustBuffer<RandomPasswordConfig> {
    override fun read(buf: ByteBuffer): RandomPasswordConfig {
        // Arguments are positional, so each of the three Boolean reads lands on numbers,
        // uppercaseLetters or symbols only by its place. Reordering the lines in write without
        // changing this line would swap those flags.
        return RandomPasswordConfig(FfiConverterUInt.read(buf), FfiConverterBoolean.read(buf), FfiConverterBoolean.read(buf), FfiConverterBoolean.read(buf))
    }

    override fun allocationSize(value: RandomPasswordConfig) = (
            FfiConverterUInt.allocationSize(value.`length`)
                    + FfiConverterBoolean.allocationSize(value.`numbers`)
                    + FfiConverterBoolean.allocationSize(value.`uppercaseLetters`)
                    + FfiConverterBoolean.allocationSize(value.`symbols`)
            )

    override fun write(value: RandomPasswordConfig, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`length`, buf)
        FfiConverterBoolean.write(value.`numbers`, buf)
        FfiConverterBoolean.write(value.`uppercaseLetters`, buf)
        FfiConverterBoolean.write(value.`symbols`, buf)
    }
}
