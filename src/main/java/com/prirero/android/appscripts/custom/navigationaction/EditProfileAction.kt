/*
 * Returns one navigation event that opens the profile page for event.pid. The method is
 * "presentNav" when params holds a non-null "presentNav", otherwise "openNav". A present "_nav_id"
 * makes the page modal and is copied to "_parent_nav_id", which falls back to an empty string when
 * absent or not a String.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.TranslationHelper

class EditProfileAction : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, trHelper: TranslationHelper): Map<String, Any>? {
        return wrapAsMapOfEvents(
            listOf(
                mapOf(
                    "method" to if (appScriptInfo.params?.get("presentNav") == null) "openNav" else "presentNav",
                    "params" to mapOf(
                        "page_params" to mapOf(
                            "model_id" to event.pid
                        ),
                        "modal" to (appScriptInfo.params?.get("_nav_id") != null),
                        "title" to (trHelper("section_title.my_profile").takeIf { it.isNotEmpty() }
                            ?: "My Profile"),
                        "_parent_nav_id" to (appScriptInfo.params?.getOrDefault(
                            "_nav_id",
                            ""
                        ) as? String ?: ""),
                        "skipCallbacks" to listOf("willappearjs", "willdisappearjs"),
                        "" to "",
                        "willappearjs" to "fstgNavigateTo(\"profile\", {\"model_id\":\"${event.pid}\"}, \"willappearjs\")",
                        "onloadjs" to "fstgNavigateTo(\"profile\", {\"model_id\":\"${event.pid}\"}, \"onloadjs\")",
                        "fullscreen" to true
                    )
                )
            )
        )
    }
}
