package com.prirero.android.domain.data.model.node

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * The directory's answer to an activation code: the event node to talk to, the event id and the
 * app manifest that the node serves.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NodeInfo(
    val nodeUrl: String? = null,
    val eventId: String? = null,
    val appManifest: Map<String, Any> = emptyMap()
) {
    /** The participant field and value that an activation by e-mail or login sends along. */
    data class ActivationPlus(val paxField: String?, val paxValue: String?) : Serializable
}
