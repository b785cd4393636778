/*
 * Turns an open-document app script into navigation events for the host. handleAppScript builds a
 * lookup key from the script parameters and looks for a custom entry under it in the event's
 * eventActions. With no entry, resolveRegularOpenDocumentAction resolves an id and type into one
 * openNav or presentNav event. With an entry, the local_resolution flag decides between returning
 * null and handing off to tryToResolveCustomAction, which picks a handler by CustomActionType.
 * Navigation documents come from the map returned by PrireRoApplication.dispatch, both for
 * inferring the nav type and for fetching scanner documents.
 */
package com.prirero.android.appscripts.custom.navigationaction

import android.content.Context

import com.prirero.android.appscripts.custom.navigationaction.opendocument.CustomActionType
import com.prirero.android.appscripts.custom.navigationaction.opendocument.HomeFeedCustomAction
import com.prirero.android.appscripts.custom.navigationaction.opendocument.MeetingCustomAction
import com.prirero.android.appscripts.custom.navigationaction.opendocument.SessionCustomAction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo

import o.PrireRoApplication
import common.TranslationHelper

import org.json.JSONObject

class OpenDocumentAction : NavigationAction() {

    /**
     * Only these fp_type values produce an event in resolveRegularOpenDocumentAction; "nav" is
     * listed so nav documents pass the same check as the person-like types.
     */
    private val supportedFpTypes = listOf(
        "person",
        "presenter",
        "sponsor",
        "nav"
    )
    /**
     * Builds the eventActions key, appending the external id only for nav: {fp_type: "nav",
     * fp_ext_id: "nav_x"} gives "fp_type:nav:nav_x", {fp_type: "person", id: "7"} gives
     * "fp_type:person", and empty parameters default to "fp_type:nav".
     */
    private fun parseActionType(parameters: Map<String, Any?>): String {
        val fpType = parameters["fp_type"] as? String ?: "nav"
        // "id" wins over "fp_ext_id" whenever it is non-null; if "id" holds a non-String value,
        // the cast yields null and "fp_ext_id" is not consulted.
        val externalId = (parameters["id"] ?: parameters["fp_ext_id"]) as? String
        return if (fpType == "nav" && externalId != null) "fp_type:$fpType:$externalId"
        else "fp_type:$fpType"
    }

    /**
     * Returns null when the event has no entry for the key or the entry is not a map, which sends
     * the caller to regular resolution.
     */
    private fun customAction(event: PrireRoEvent, type: String): Map<String, Any?>? {
        return event.eventActions[type] as? Map<String, Any?>?
    }

    override fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        trHelper: TranslationHelper
    ): Map<String, Any?>? {
        val actionType = parseActionType(appScriptInfo.params ?: mapOf())
        val customAction: Map<String, Any?> = customAction(event, actionType)
            ?: return resolveRegularOpenDocumentAction(appScriptInfo)
        // An explicit local_resolution of false ends handling here with a null result; otherwise
        // the key is resolved by type.
        if (!shouldTryToResolveLocally(customAction)) return null
        return tryToResolveCustomAction(actionType, event, appScriptInfo, trHelper)
    }

    private fun resolveRegularOpenDocumentAction(appScriptInfo: AppScriptInfo): Map<String, Any?>? {
        var fpType = appScriptInfo.params?.get("fp_type") as? String
        var id = if (fpType == "nav" && appScriptInfo.params?.get("fp_ext_id") != null) {
            appScriptInfo.params?.get("fp_ext_id") as? String
        } else null
        // Id precedence is "id", then "_id", then fp_ext_id, and fp_ext_id is used only when
        // fp_type is "nav". If none of them is a String, the method returns null before any event
        // is built.
        id = (appScriptInfo.params?.get("id") as? String)
            ?: (appScriptInfo.params?.get("_id") as? String)
            ?: id ?: return null

        val breakoutUrl = (appScriptInfo.params?.get("video_breakout_id") as? String)

        // When fp_type is missing, the id is looked up among the dispatched navigation documents.
        // A match promotes the request to "nav"; no match leaves fpType null, so the method
        // returns null.
        if (fpType == null && id!!.isNotEmpty()) {
            // Navigation documents keyed by id
            val navDocuments = PrireRoApplication.dispatch(
                arrayOf<Any?>(PrireRoApplication.dispatchTarget),
                -290551818,
                290551823,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 887519823
            ) as Map<*, *>
            if (navDocuments.containsKey(id)) {
                fpType = "nav"
            }
        }

        val supportedNavTypes = listOf("spotman", "home")
        // Types outside supportedFpTypes, including a still-null fpType, produce null rather than
        // an event.
        return if (fpType != null && fpType in supportedFpTypes) {
            if (fpType == "nav") {
                val source = appScriptInfo.params?.getOrDefault("source", "") as? String ?: ""
                // The sources "spotman" and "home" present the nav instead of opening it; a
                // missing source defaults to the empty string and yields openNav.
                val presentNav = supportedNavTypes.contains(source)
                wrapAsMapOfEvents(
                    listOf(
                        mapOf(
                            "method" to if (presentNav) "presentNav" else "openNav",
                            "params" to mapOf(
                                "_id" to id,
                                "_parent_nav_id" to (appScriptInfo.params?.getOrDefault(
                                    "_nav_id",
                                    ""
                                ) as? String ?: ""),
                                "open_in_split_detail" to (appScriptInfo.params?.getOrDefault(
                                    "open_in_split_detail",
                                    false
                                ) as? Boolean ?: false)
                            )
                        )
                    )
                )
            } else {
                // The page name falls back through fstgPage, then fp_fstg_page, then fpType,
                // skipping empty strings; for fp_type "sponsor" with neither page parameter, it is
                // "sponsor".
                val fstgPage =
                    (appScriptInfo.params?.get("fstgPage") as? String)
                        ?.takeIf { it.isNotEmpty() }
                        ?: (appScriptInfo.params?.get("fp_fstg_page") as? String)
                            ?.takeIf { it.isNotEmpty() }
                        ?: fpType
                        ?: ""
                // All non-nav types open the shared nav_fstg document and pass the id and type as
                // both analytics and page parameters. The onloadjs and willappearjs scripts differ
                // only in their last argument. Every value spliced into them goes through
                // JSONObject.quote, so quotes or backslashes in the id or page name stay inside
                // valid string literals.
                wrapAsMapOfEvents(
                    listOf(
                        mapOf(
                            "method" to "openNav",
                            "params" to mutableMapOf(
                                "_id" to "nav_fstg",
                                "_parent_nav_id" to (appScriptInfo.params?.getOrDefault(
                                    "_nav_id",
                                    ""
                                ) as? String ?: ""),
                                "analytic_params" to mapOf(
                                    "document_id" to id,
                                    "document_type" to fpType
                                ),
                                "page_params" to mapOf(
                                    "model_id" to id,
                                    "fp_type" to fpType
                                ),
                                "onloadjs" to """fstgNavigateTo(${JSONObject.quote(fstgPage)}, {"fp_type":${JSONObject.quote(fpType)},"model_id":${JSONObject.quote(id)}}, "onloadjs")""",
                                "open_in_split_detail" to (appScriptInfo.params?.getOrDefault(
                                    "open_in_split_detail",
                                    false
                                ) as? Boolean ?: false),
                                "willappearjs" to """fstgNavigateTo(${JSONObject.quote(fstgPage)}, {"fp_type":${JSONObject.quote(fpType)},"model_id":${JSONObject.quote(id)}}, "willappearjs")"""
                            ).apply {
                                // The params map is mutable only so this key can be added; the key
                                // is left out when video_breakout_id is absent or empty.
                                if (!breakoutUrl.isNullOrEmpty()) {
                                    put("video_breakout_id", breakoutUrl)
                                }
                            }
                        )
                    )
                )
            }
        } else null
    }

    @Suppress("CyclomaticComplexMethod", "ReturnCount")
    private fun tryToResolveCustomAction(
        type: String,
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        trHelper: TranslationHelper
    ): Map<String, Any?>? {
        // Keys that CustomActionType.from does not recognise yield null, so a custom entry under
        // an unknown key produces no event.
        val customActionType =
            CustomActionType.from(type) ?: return null
        val params = appScriptInfo.params ?: mapOf()
        return when (customActionType) {
            CustomActionType.HomeFeed -> HomeFeedCustomAction(event, params).response
            CustomActionType.Session -> SessionCustomAction(event, params).response
            CustomActionType.Meeting -> MeetingCustomAction(event, params).response
            CustomActionType.Scan -> {
                // Scan needs the nav_qr_scanner document from the dispatched map; if that entry is
                // absent, the action returns null instead of calling ScannerAction.
                val navQrScanner = (PrireRoApplication.dispatch(
                    arrayOf<Any?>(PrireRoApplication.dispatchTarget),
                    -290551818,
                    290551823,
                    (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 887519823
                ) as Map<*, *>)["nav_qr_scanner"] as Map<String, Any?>?
                    ?: return null
                ScannerAction(navQrScanner).handleAppScript(event, appScriptInfo, trHelper)
            }
            // Works like Scan but uses the nav_bcx_scan document, which ScannerAction marks as
            // QR-code-first unless its _id or fp_ext_id is nav_qr_scanner.
            CustomActionType.ScanBCX -> {
                val navBcxScanner = (PrireRoApplication.dispatch(
                    arrayOf<Any?>(PrireRoApplication.dispatchTarget),
                    -290551818,
                    290551823,
                    (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 887519823
                ) as Map<*, *>)["nav_bcx_scan"] as Map<String, Any?>?
                    ?: return null
                ScannerAction(navBcxScanner).handleAppScript(event, appScriptInfo, trHelper)
            }
        }
    }

    /**
     * A missing or non-Boolean local_resolution counts as true, so custom entries are resolved
     * here unless they opt out.
     */
    private fun shouldTryToResolveLocally(customAction: Map<String, Any?>): Boolean {
        return customAction["local_resolution"] as? Boolean ?: true
    }
}
