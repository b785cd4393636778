/*
 * Signal event named "reconnected" that hands its script path on to SignalEvent as the payload.
 */
package com.prirero.android.utils.websockets.model

public data class ReconnectedSignalEvent(
    val reconnectedAppScriptPath: String,
) : SignalEvent("reconnected", reconnectedAppScriptPath)
