/*
 * A lifecycle observer that throws NullPointerException when the incoming event equals its stored
 * event, which starts as null.
 */
package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleEventListener: LifecycleEventObserver {

    private var listeners: List<PermissionRequestState>? = null
    private var state: Lifecycle.Event? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == state) throw NullPointerException()
    }
}
