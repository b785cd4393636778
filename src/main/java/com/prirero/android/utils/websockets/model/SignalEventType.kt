package com.prirero.android.utils.websockets.model

/** The kinds of socket events that pages can listen to, by the name they give. */
enum class SignalEventType(val type: String) {
    RECONNECTED("reconnected"),
    UNKNOWN("");

    companion object {
        /** An unknown name gives UNKNOWN. */
        fun fromString(type: String): SignalEventType = values().firstOrNull { it.type == type } ?: UNKNOWN
    }
}
