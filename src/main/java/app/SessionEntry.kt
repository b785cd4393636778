/*
 * Holds a session type with an optional key and saved Bundle.
 */
package app

import android.os.Bundle

class SessionEntry(
    val type: Int,
    var uuid: SessionKey? = null,
    var session: Bundle? = null
)
