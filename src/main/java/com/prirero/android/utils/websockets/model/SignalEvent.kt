package com.prirero.android.utils.websockets.model

/** A signal of the web socket that runs an app script: its type, and the script's path. */
open class SignalEvent(
    val type: String,
    val appScriptPath: String,
)
