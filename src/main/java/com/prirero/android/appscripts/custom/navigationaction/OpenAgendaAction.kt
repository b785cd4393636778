/*
 * Builds one navigation event that opens either the agenda-discover screen or the plain agenda.
 * Discover is used only when the global feature flag and the event's "agenda-discover" enabled
 * setting are both true. The plain agenda sets the split-controller and first-action flags.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.FeatureFlags
import common.TranslationHelper

class OpenAgendaAction : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent,
                                 appScriptInfo: AppScriptInfo,
                                 trHelper: TranslationHelper): Map<String, Any?>? {
        val shouldUseAgendaDiscover = FeatureFlags.getInstance().isOpenAgendaDiscoverEnabled() && with(event.eventSettings) {
            // A missing or non-map setting, or a non-Boolean "enabled", falls back to false.
            val settings = getOrDefault("agenda-discover", mapOf<String, Any>()) as? Map<*, *>
            settings?.get("enabled") as? Boolean ?: false
        }

        val params = appScriptInfo.params.orEmpty()
        val isSpotInfo = params["source"] == "spotman"
        // A non-numeric tab id such as "abc" becomes null and is left out of the params.
        val tabId = (params["_tab_id"] as? String)?.toIntOrNull()
        val agendaTitle = trHelper.readString("section_title.agenda").ifEmpty { "Agenda" }
        val shouldTrigger = !shouldUseAgendaDiscover

        val param = mutableMapOf<String, Any>(
            "_id" to (if (shouldUseAgendaDiscover) "nav_agenda_discover" else "nav_agenda"),
            "title" to agendaTitle,
            "should_present_in_split_controller" to shouldTrigger,
            "should_trigger_first_action" to shouldTrigger
        ).apply {
            if (tabId != null) {
                put("_tab_id", tabId)
            }
        }
        val events = listOf(mapOf(
            "method" to (if (isSpotInfo) "presentNav" else "openNav"),
            "params" to param
        ))

        return events.wrapAsMapOfEvents()
    }

}
