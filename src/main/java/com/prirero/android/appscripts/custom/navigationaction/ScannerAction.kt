/*
 * Builds an openNav or presentNav event for a scanner navigation document. It adds the user's QR
 * payload, photo path and optional tab and parent ids to a copy of that document, and returns null
 * when no document was supplied.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo

import common.TranslationHelper

class ScannerAction(private val navDoc: Map<String, Any?>?) : NavigationAction() {

    override fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        trHelper: TranslationHelper
    ): Map<String, Any?>? {
        val navDoc = this.navDoc ?: return null
        // Works on a copy, so the map passed to the constructor is not modified by any call.
        val navDocMap = navDoc.toMutableMap()
        val params = appScriptInfo.params ?: mapOf()

        // The QR payload concatenates pid and privateKey; for example, pid "12" and privateKey
        // "ab" give "DB12-ab".
        navDocMap["qr"] = "DB" + event.pid + "-" + event.privateKey
        navDocMap["qr_image_embed"] = event.userId + "-photo/photo"
        (params["_tab_id"] as? String)?.let {
            navDocMap["_tab_id"] = it
        }
        (params["_parent_nav_id"] as? String)?.let {
            navDocMap["_parent_nav_id"] = it
        }

        // Set to false only for the nav_qr_scanner document itself, matched by _id or fp_ext_id.
        // Any other document, such as a nav_bcx_scan document with a different _id, gets true.
        navDocMap["is_qr_code_first"] =
            navDoc["_id"] != "nav_qr_scanner" && navDoc["fp_ext_id"] != "nav_qr_scanner"

        return wrapAsMapOfEvents(
            listOf(
                mapOf(
                    "method" to if (params["source"] == "spotman" || params["source"] == "home") "presentNav" else "openNav",
                    "params" to navDocMap
                )
            )
        )
    }
}
