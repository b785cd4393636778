/*
 * Supports permission requests in Compose: it reports whether a denied request may still be shown,
 * refreshes a permission state each time the lifecycle reaches a chosen event, and finds the
 * hosting Activity from a Context.
 */
package o

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

fun PermissionResult.isEnabled(): Boolean = when(this) {
    // A granted permission needs no further request and reports false, while a denial carries its
    // own flag.
    PermissionResult.Granted -> false
    is PermissionResult.Denied -> this.enabled
}

/**
 * Reads the permission status again each time the lifecycle reaches [event],
 * as long as it is not granted yet.
 */
@Composable
fun LifecycleEventEffect(
    state: PermissionRequestState,
    event: Lifecycle.Event = Lifecycle.Event.ON_RESUME
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // Keyed on state, so a new observer is built only when the state object changes.
    val lifecycleObserver = remember(state) {
        LifecycleEventObserver { _, currentEvent ->
            if (currentEvent == event && state.status != PermissionResult.Granted) {
                val permissions = state.checkStatus()
                state.status = permissions
            }
        }
    }
    
    // Re-registers when the lifecycle or observer changes, and onDispose removes the old observer
    // so it stops updating state.
    DisposableEffect(lifecycle, lifecycleObserver) {
        lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

fun Context.findActivity(): Activity {
    var currentContext = this
    // Unwraps base contexts until an Activity appears, and a chain without one ends in the
    // exception below.
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) return currentContext
        currentContext = currentContext.baseContext
    }
    throw IllegalStateException(
        "Permissions should be called in the context of an Activity"
    )
}
