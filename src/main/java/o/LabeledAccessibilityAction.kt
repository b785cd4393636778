package o

/**
 * A custom accessibility action: a label and the function run for it.
 */
public class LabeledAccessibilityAction {
    /**
     * Description of action.
     */
    public lateinit var label: String

    /**
     * Function run for the action.
     */
    public lateinit var action: () -> Boolean

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is LabeledAccessibilityAction) {
            return false
        }

        if (label != other.label) {
            return false
        }

        // Lambdas usually compare by identity, so two separately created actions with the same
        // body are not equal.
        if (action != other.action) {
            return false
        }

        return true
    }

    /**
     * Both lateinit fields must be set first, or this throws. Same fields as equals, so equal
     * objects hash alike.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomAccessibilityAction(label=$label, action=$action)"
    }
}
