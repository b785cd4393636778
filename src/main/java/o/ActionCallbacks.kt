/*
 * Declares a callbacks interface whose companion supplies a null callback.
 */
package o

import kotlin.Unit

interface ActionCallbacks : BaseCallbacks {

    companion object Holder {
        fun emptyCallback(): ((ActionCallbacks) -> Unit)? = null
    }
}
