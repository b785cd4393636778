/*
 * Holds an enabled flag and an integer mode, with a disabled, mode-zero default.
 */
package app

class Options(internal val enabled: Boolean, internal val mode: Int) {
    companion object {
        @JvmField
        val Default = Options(false, 0)
    }
}
