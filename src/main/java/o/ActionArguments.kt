package o

import android.os.Bundle

/**
 * Describes a navigation action by its ID and the arguments passed along with it.
 */
interface ActionArguments {

    /**
     * ID of the navigation action.
     */
    val actionId: Int

    /**
     * Arguments passed to the destination of the action.
     */
    val arguments: Bundle?
}
