/*
 * Builds a single "openNav" event for a compose-post screen. It reads a navigation document
 * returned by PrireRoApplication.dispatch and copies its "nav_compose_post" entry. Into that copy
 * it writes a translated title, the script params as the source of the inner "" entry, one
 * send_data nav-bar action and floating presentation. Returns null when the document has no such
 * entry or the script has no params.
 */
package com.prirero.android.appscripts.custom.navigationaction

import android.content.Context
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.PrireRoApplication
import common.TranslationHelper

class ComposePostAction : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, trHelper: TranslationHelper): Map<String, Any>? {
        val dispatchArgs = arrayOf<Any?>(PrireRoApplication.dispatchTarget)
        val currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
        // The result is cast to Map, so a non-map result throws ClassCastException; the last
        // argument is derived from the running application's targetSdkVersion, found through
        // ActivityThread.currentApplication by reflection.
        val navDocs = PrireRoApplication.dispatch(
            dispatchArgs,
            -290551818,
            290551823,
            (currentApplication.invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 887519823
        ) as Map<*, *>
        @Suppress("UNCHECKED_CAST")
        val findComposeAction =
            (navDocs["nav_compose_post"] as Map<String, Any?>?)?.toMutableMap() ?: return null
        val params =
            appScriptInfo.params ?: return null
        val isReply = appScriptInfo.params?.getOrDefault("is_reply", false) as? Boolean

        findComposeAction["title"] = if (isReply ?: false) {
            trHelper("feed.comment")
        } else {
            trHelper("feed.new_post")
        }
        val innerAction = (findComposeAction[""] as? Map<*, *>)?.toMutableMap()
        val source = (findComposeAction["source"] as? Map<*, *> ?: emptyMap<String, Any>())
            .toMutableMap()
            .apply {
                put("params", params)
                put("path", "feed-ui/compose-post")
            }
        innerAction?.put("source", source)
        findComposeAction[""] = innerAction

        findComposeAction["nav_bar_actions"] = listOf(
            mapOf(
                "action_key" to "send_data",
                "title" to trHelper("feed.post"),
                "target" to "feed-ui/create-post",
                "params" to params
            )
        )

        findComposeAction["floating_presentation"] = true

        return wrapAsMapOfEvents(
            listOf(
                mapOf(
                    "method" to "openNav",
                    "params" to findComposeAction
                )
            )
        )
    }

}
