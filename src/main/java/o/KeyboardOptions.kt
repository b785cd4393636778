/*
 * Holds four keyboard settings whose defaults come from companion helpers. equals, hashCode and
 * toString pass each coded Int through the matching helper's areEqual, hash or describe. Instances
 * are immutable, so a change yields a new object.
 */
package o

/**
 * Configuration holder for keyboard behavior of text input.
 */
internal class KeyboardOptions(
    /**
     * Capitalization policy applied by the soft keyboard.
     */
    val capitalization: Int = TextCapitalization.Companion.defaultValue(),
    val autoCorrect: Boolean = true,
    val keyboardType: Int = InputKeyboardType.Companion.defaultValue(),
    val imeAction: Int = ImeActionType.Companion.defaultValue()
) {
    /**
     * Copies every other field unchanged, so a caller can alter only the IME action, for example
     * on Default, without rebuilding the rest.
     */
    fun withImeAction(imeAction: Int): KeyboardOptions =
        KeyboardOptions(capitalization, autoCorrect, keyboardType, imeAction)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyboardOptions) return false
        if (!TextCapitalization.areEqual(capitalization, other.capitalization)) return false
        if (autoCorrect != other.autoCorrect) return false
        if (!InputKeyboardType.areEqual(keyboardType, other.keyboardType)) return false
        if (!ImeActionType.areEqual(imeAction, other.imeAction)) return false
        return true
    }

    /**
     * Folds the fields in the same order equals checks them, multiplying by 31 at each step, so
     * instances that equals treats as equal give equal hashes.
     */
    override fun hashCode(): Int {
        var result = TextCapitalization.hash(capitalization)
        result = 31 * result + autoCorrect.hashCode()
        result = 31 * result + InputKeyboardType.hash(keyboardType)
        result = 31 * result + ImeActionType.hash(imeAction)
        return result
    }

    override fun toString(): String =
        "KeyboardOptions(capitalization=" + TextCapitalization.describe(capitalization) +
            ", autoCorrect=" + autoCorrect +
            ", keyboardType=" + InputKeyboardType.describe(keyboardType) +
            ", imeAction=" + ImeActionType.describe(imeAction) + ")"

    companion object {
        /**
         * Shared instance built entirely from the constructor defaults.
         */
        val Default = KeyboardOptions()
    }
}
