/*
 * Wraps an Int key state in an inline value class with three named constants; toString names those
 * three and reports any other state as "Invalid".
 */
package o

@kotlin.jvm.JvmInline
value class KeyAction (private val state: Int) {
    override fun toString(): String {
        return if (this == KEY_UP) {
            "KeyUp"
        } else if (this == KEY_DOWN) {
            "KeyDown"
        } else if (this == UNKNOWN) {
            "Unknown"
        } else {
            "Invalid"
        }
    }

    companion object {
        val UNKNOWN: KeyAction = KeyAction(0)
        val KEY_UP: KeyAction = KeyAction(1)
        val KEY_DOWN: KeyAction = KeyAction(2)
    }
}
