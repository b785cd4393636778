package com.prirero.android.utils.websockets.model

/** A socket event that runs an app script when it happens: its type and the script's path. */
open class SignalEvent(val type: String, val appScriptPath: String)
