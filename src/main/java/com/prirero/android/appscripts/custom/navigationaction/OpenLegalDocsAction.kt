/*
 * Turns a legal-documents script into a single showLegalRequirements event that carries the url
 * and, when present, the tab id.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo

import common.TranslationHelper

object OpenLegalDocsAction : NavigationAction() {

    override fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        trHelper: TranslationHelper
    ): Map<String, Any?> {
        val url = appScriptInfo.params?.get("url") as? String
        // A missing or non-String url yields a map with an empty events list rather than null.
        // _tab_id is copied only when it is an Int.
        return if (url != null) {
            val mutableParams = mutableMapOf<String, Any?>()
            mutableParams["url"] = url
            appScriptInfo.params?.let { params ->
                (params["_tab_id"] as? Int)?.let {
                    mutableParams["_tab_id"] = it
                }
            }
            wrapAsMapOfEvents(listOf(mapOf("method" to "showLegalRequirements", "params" to mutableParams)))
        } else mapOf("events" to listOf<Any>())
    }
}
