/*
 * Decides whether a morsel entry should be visible for the current event. It reads target and
 * exception lists from the script parameters and asks the event whether the user is targeted. Any
 * failure while reading either list makes handleSourceLoad return null, and so does an Unknown
 * answer. A known answer returns the "data" map copied with a "visible" flag added.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.TargetingResult
import com.prirero.android.models.AppScriptInfo
import core.ConfigurationManager
import common.TranslationHelper
import org.json.JSONArray

class MorselVisibilityAction : NavigationAction() {

    override fun handleSourceLoad(event: PrireRoEvent,
                                  appScriptInfo: AppScriptInfo,
                                  trHelper: TranslationHelper,
                                  configurationManager: ConfigurationManager): Map<String, Any?>? {
        val targets = runCatching { extractTargets(appScriptInfo) }.getOrNull() ?: return null
        val exceptions = runCatching { extractExceptions(appScriptInfo) }.getOrNull() ?: return null
        return when (event.isUserTargeted(targets, exceptions)) {
            TargetingResult.Targeted -> response(appScriptInfo, true)
            TargetingResult.NotTargeted -> response(appScriptInfo, false)
            TargetingResult.Unknown -> null
        }
    }

    private fun extractTargets(appScriptInfo: AppScriptInfo): JSONArray {
        // A String is parsed as JSON text. Otherwise a top-level List is tried first, then a List
        // under "data". If none is found, the cast below throws, and handleSourceLoad's
        // runCatching turns that into null.
        val argument = (appScriptInfo.params?.get("targets") as? String)
            ?: (appScriptInfo.params?.get("targets") as? List<*>)
            ?: ((appScriptInfo.params?.get("data") as? Map<*, *>)?.get("targets") as? List<*>)
        return if (argument is String) {
            JSONArray(argument)
        } else {
            JSONArray(argument as List<*>)
        }
    }

    private fun extractExceptions(appScriptInfo: AppScriptInfo): JSONArray {
        val argument = (appScriptInfo.params?.get("exceptions") as? String)
            ?: (appScriptInfo.params?.get("exceptions") as? List<*>)
            ?: ((appScriptInfo.params?.get("data") as? Map<*, *>)?.get("exceptions") as? List<*>)
        return if (argument is String) {
            JSONArray(argument)
        } else {
            JSONArray(argument as List<*>)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun response(appScriptInfo: AppScriptInfo, visible: Boolean): Map<String, Any?> {
        val data = mutableMapOf<String, Any?>()
        val afterData = (appScriptInfo.params?.get("data") as? Map<String, Any?>) ?: emptyMap()
        data.putAll(afterData)
        // This is set after copying, so "visible" overrides any same-named key already in "data".
        data["visible"] = visible
        return data
    }
}
