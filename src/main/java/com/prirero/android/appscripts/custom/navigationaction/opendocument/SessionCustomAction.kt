/*
 * Builds one "openNav" event that opens a session in the "nav_fstg" navigation stack, or returns
 * null when the session must not be opened this way. The response getter checks the id, then three
 * blocking parameters in order, then picks the target page and wraps one event with
 * wrapAsMapOfEvents. Unlike the meeting action, it sets no page_id or full_width, and the
 * JavaScript target page can vary.
 */
package com.prirero.android.appscripts.custom.navigationaction.opendocument

import com.prirero.android.appscripts.custom.navigationaction.wrapAsMapOfEvents
import com.prirero.android.domain.data.model.PrireRoEvent

data class SessionCustomAction(
    val event: PrireRoEvent,
    val params: Map<String, Any?>,
) : CustomAppScriptAction() {
    override val response: Map<String, Any>?
        get() {
            // A missing, non-string or empty id gives a null response.
            val id = (params["id"] as? String)?.takeIf { it.isNotEmpty() } ?: return null
            // Any string video_breakout_id stops the open, even an empty one, while live_stream
            // stops it only when it is a non-empty string.
            if (params["video_breakout_id"] as? String != null) return null
            if ((params["live_stream"] as? String).isNullOrEmpty().not()) return null
            // Only a Boolean true blocks the open. A missing or non-Boolean can_register counts as
            // false.
            if (params["can_register"] as? Boolean ?: false) return null
            // Page to navigate to: "fstgPage", then "fp_fstg_page", then the default session page
            val fstgPage = (params["fstgPage"] as? String)?.takeIf { it.isNotEmpty() }
                ?: (params["fp_fstg_page"] as? String)?.takeIf { it.isNotEmpty() }
                    ?: "session"
            // For example, fstgPage "" and fp_fstg_page "agenda" give fstgNavigateTo("agenda",
            // {"fp_type":"session","model_id":"s1"}, "onloadjs") for id "s1".
            return wrapAsMapOfEvents(
                listOf(
                    mapOf(
                        "method" to "openNav",
                        "params" to mapOf(
                            "_id" to "nav_fstg",
                            "page_params" to mapOf("fp_type" to "session", "model_id" to id),
                            "_parent_nav_id" to (params["_nav_id"] as? String ?: ""),
                            "analytic_params" to mapOf(
                                "document_id" to id,
                                "document_type" to "session",
                            ),
                            "open_in_split_detail" to (params["open_in_split_detail"] as? Boolean
                                ?: false),
                            "onloadjs" to """fstgNavigateTo("$fstgPage", {"fp_type":"session","model_id":"$id"}, "onloadjs")""",
                            "willappearjs" to """fstgNavigateTo("$fstgPage", {"fp_type":"session","model_id":"$id"}, "willappearjs")""",
                        ),
                    ),
                ),
            )
        }
}
