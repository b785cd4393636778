/*
 * Builds one "openNav" event that opens a meeting in the "nav_fstg" navigation stack from a map of
 * script parameters, or returns null when the request does not qualify. The response getter checks
 * the id, compares the owner with the event's pid and wraps one event map with wrapAsMapOfEvents.
 * Being a getter, it rebuilds the result from params on every read.
 */
package com.prirero.android.appscripts.custom.navigationaction.opendocument

import com.prirero.android.appscripts.custom.navigationaction.wrapAsMapOfEvents
import com.prirero.android.domain.data.model.PrireRoEvent

data class MeetingCustomAction(
    val event: PrireRoEvent,
    val params: Map<String, Any?>,
) : CustomAppScriptAction() {
    override val response: Map<String, Any>?
        get() {
            // A missing, non-string or empty id gives a null response, so no navigation happens.
            val id = (params["id"] as? String)?.takeIf { it.isNotEmpty() } ?: return null
            val owner = params["owner"] as? String
            // The current participant's own meeting is not opened
            if (owner == event.pid) {
                return null
            }
            // The id goes into both JavaScript snippets as is, so "m1" gives
            // fstgNavigateTo("meeting", {"fp_type":"meeting","model_id":"m1"}, "onloadjs"). A
            // missing _nav_id becomes "", and a missing or non-Boolean open_in_split_detail
            // becomes false.
            return wrapAsMapOfEvents(
                listOf(
                    mapOf(
                        "method" to "openNav",
                        "params" to mapOf(
                            "_id" to "nav_fstg",
                            "page_id" to "meeting",
                            "page_params" to mapOf("fp_type" to "meeting", "model_id" to id),
                            "_parent_nav_id" to (params["_nav_id"] as? String ?: ""),
                            "analytic_params" to mapOf(
                                "document_id" to id,
                                "document_type" to "meeting",
                            ),
                            "open_in_split_detail" to (params["open_in_split_detail"] as? Boolean
                                ?: false),
                            "onloadjs" to """fstgNavigateTo("meeting", {"fp_type":"meeting","model_id":"$id"}, "onloadjs")""",
                            "willappearjs" to """fstgNavigateTo("meeting", {"fp_type":"meeting","model_id":"$id"}, "willappearjs")""",
                            "full_width" to true,
                        ),
                    ),
                ),
            )
        }
}
