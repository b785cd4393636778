package o

import common.EventProperty

/** The properties of a navigation event (NavProperty's base): the page that was opened. */
open class NavEventProperty : EventProperty() {
    @JvmField
    var fepOpenUrl: String? = null
}
