package proton.android.pass.commonrust

import java.lang.ref.Cleaner

/**
 * Runs an object's clean action once: when clean is called, or else when the object is collected.
 */
class UniffiCleaner {
    private val cleaner = Cleaner.create()

    fun interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): Cleanable {
        val cleanable = cleaner.register(value, cleanUpTask)
        return Cleanable { cleanable.clean() }
    }
}
