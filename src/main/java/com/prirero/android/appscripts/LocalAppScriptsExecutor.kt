package com.prirero.android.appscripts

import android.content.Context
import com.prirero.android.appscripts.custom.navigationaction.ComposePostAction
import com.prirero.android.appscripts.custom.navigationaction.EditProfileAction
import com.prirero.android.appscripts.custom.navigationaction.HomeLauncherAction
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.appscripts.custom.navigationaction.OpenAgendaAction
import com.prirero.android.appscripts.custom.navigationaction.OpenContactsAction
import com.prirero.android.appscripts.custom.navigationaction.OpenDocumentAction
import com.prirero.android.appscripts.custom.navigationaction.OpenLegalDocsAction
import com.prirero.android.appscripts.custom.navigationaction.OpenNewMeetingAction
import com.prirero.android.appscripts.custom.navigationaction.OpenOnlineDocumentAction
import com.prirero.android.appscripts.custom.navigationaction.ScannerAction
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import core.AppLogger
import core.ConfigurationManager
import core.PrireRoRepository as EventRepository
import o.PrireRoApplication
import common.TranslationHelper as TrHelper
import o.Injection

class LocalAppScriptsExecutor(
        val configurationManager: ConfigurationManager,
        val repository: EventRepository = Injection.provideEventRepository(),
        val trHelper: TrHelper = Injection.provideTrHelper()
) {

    /**
     * Runs the source load of the navigation actions that support it locally.
     * Returns null when local execution is not possible or fails.
     */
    inline fun <reified T> executeSourceLoadLocally(appScriptInfo: AppScriptInfo): T? {
        // Local execution needs a loaded event and the configuration switch; otherwise the caller
        // gets null.
        if (repository.event != null && configurationManager.isLocalExecutionEnabled()) {
            // Paths with no known action type yield null. Only MorselVisibility has a local source
            // load.
            when (NavigationActionType.from(appScriptInfo.path) ?: return null) {
                NavigationActionType.MorselVisibility -> {
                    return runCatching {
                        MorselVisibilityAction().handleSourceLoad(repository.event!!, appScriptInfo, trHelper, configurationManager)
                    }.onFailure {
                        AppLogger.logError("Exception in executeSourceLoadLocally: $it")
                    }.getOrNull() as? T
                }

                else -> return null
            }
        }
        return null
    }

    /**
     * Executes the app script flow locally for the known navigation actions.
     * Returns null when local execution is not possible or fails.
     */
    fun executeAppScriptFlowLocally(appScriptInfo: AppScriptInfo): Map<String, Any?>? {
        if (repository.event != null && configurationManager.isLocalExecutionEnabled()) {
            // Exceptions from any action, including config lookups, are logged and turned into
            // null.
            val actionType = NavigationActionType.from(appScriptInfo.path) ?: return null
            return runCatching {
                when (actionType) {
                    NavigationActionType.MorselVisibility -> MorselVisibilityAction().handleAppScript(repository.event!!, appScriptInfo, trHelper)
                    NavigationActionType.OpenNewMeeting -> OpenNewMeetingAction().handleAppScript(repository.event!!, appScriptInfo, trHelper)
                    NavigationActionType.ComposePost -> ComposePostAction().handleAppScript(repository.event!!, appScriptInfo, trHelper)
                    NavigationActionType.OpenAgenda -> OpenAgendaAction().handleAppScript(repository.event!!, appScriptInfo, trHelper)
                    NavigationActionType.EditProfile -> EditProfileAction().handleAppScript(repository.event!!, appScriptInfo, trHelper)
                    NavigationActionType.OpenDocument -> OpenDocumentAction().handleAppScript(repository.event!!, appScriptInfo, trHelper)
                    NavigationActionType.OpenOnlineDocument -> OpenOnlineDocumentAction().handleAppScript(repository.event!!, appScriptInfo, trHelper)
                    NavigationActionType.HomeLauncher -> {
                        // This returns null from the whole method, not just this branch, since
                        // runCatching is inline.
                        val homeNavConfig = findHomeNavConfig() ?: return null
                        // The recursive call resolves to the OpenDocument branch, so it does not
                        // recurse again.
                        val flowResults = executeAppScriptFlowLocally(AppScriptInfo.fromPathAndParams(
                                "actions/open-document",
                                homeNavConfig.toMutableMap().apply {
                                    // Overwrites any "source" already present in the config.
                                    put("source", "home-launcher")
                                })) ?: return null

                        // Prefers "response"; falls back to the params of the first event. May end
                        // up null, which is still passed on.
                        val actionResponse = flowResults["response"] as? Map<String, Any>?
                                ?: (flowResults["events"] as? List<Map<String, Any>>)?.firstOrNull()?.get("params") as? Map<String, Any>?

                        HomeLauncherAction(actionResponse, ThemeHelper.getInstance()).handleAppScript(repository.event!!, appScriptInfo, trHelper)
                    }
                    NavigationActionType.Scanner -> {
                        // A missing "nav_bcx_scan" entry gives a null config.
                        val scan = (PrireRoApplication.dispatch(arrayOf(PrireRoApplication.dispatchTarget), -290551818, 290551823, 0) as Map<*, *>)["nav_bcx_scan"]
                                as Map<String, String>?
                        ScannerAction(scan).handleAppScript(repository.event!!, appScriptInfo, trHelper)
                    }
                    NavigationActionType.OpenContacts -> OpenContactsAction().handleAppScript(repository.event!!, appScriptInfo, trHelper)
                    // Called on the object itself rather than on a new instance.
                    NavigationActionType.OpenLegalDocs -> OpenLegalDocsAction.handleAppScript(repository.event!!, appScriptInfo, trHelper)
                }
            }.onFailure {
                AppLogger.logError("Exception in localAppScriptExecution: $it")
            }.getOrNull()
        }

        return null
    }

    /**
     * Looks up the configuration of the document referenced by the home-launcher event setting.
     */
    private fun findHomeNavConfig(): Map<String, Any>? {
        // Only reached after the event was checked as non-null.
        val settings = repository.event!!.eventSettings["home-launcher"] as? Map<String, Any> ?: return null

        val item = settings["item"] as? Map<String, Any> ?: return null

        val extId = (item["fp_ext_id"] as? String) ?: return null

        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val activityThread = activityThreadClass.getMethod("currentApplication").invoke(null)
        val applicationContext = (activityThread as Context).applicationContext

        val targetSdkVersion = applicationContext.applicationInfo.targetSdkVersion

        // A non-map result throws here; the caller's runCatching turns that into null.
        return (PrireRoApplication.dispatch(arrayOf(PrireRoApplication.dispatchTarget), -290551818, 290551823,
                targetSdkVersion + 887519823)
                as Map<String, Any>)[extId] as Map<String, Any>?
    }

}
