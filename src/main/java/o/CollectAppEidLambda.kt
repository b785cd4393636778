/*
 * Keeps the controller's appEids state in step with the app EIDs observed for the current event's
 * appEIDPID.
 */
package o

import kotlinx.coroutines.flow.collectLatest

internal suspend fun NavDocController.CollectAppEidLambda() {
    this.eventManager.observeAppEids(this.eventManager.event.appEIDPID).collectLatest {
        appEids ->
            setState(currentState().copy(appEids = appEids))
    }
}
