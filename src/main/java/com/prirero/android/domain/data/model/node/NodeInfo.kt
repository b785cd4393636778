package com.prirero.android.domain.data.model.node

/** The directory's answer to a code look-up: the event's node, its id and the app manifest. */
data class NodeInfo(
    val nodeUrl: String? = null,
    val eventId: String? = null,
    val appManifest: Map<String, Any> = emptyMap(),
) {
    /** The attendee field and value that an activation sends beside the code. */
    data class ActivationPlus(val paxField: String?, val paxValue: String?)
}
