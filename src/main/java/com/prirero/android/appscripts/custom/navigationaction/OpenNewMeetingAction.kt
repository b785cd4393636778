/*
 * Always returns one openNav event for nav_newmeeting, shown fullscreen and modal; it never reads
 * the event, the script parameters or the translation helper.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo

import common.TranslationHelper

class OpenNewMeetingAction : NavigationAction() {
    override fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        trHelper: TranslationHelper
    ): Map<String, Any?> {
        return wrapAsMapOfEvents(listOf(
            mapOf(
                "method" to "openNav",
                "params" to mapOf(
                    "_id" to "nav_newmeeting",
                    "fullscreen" to true,
                    "modal" to true
                )
            )
        ))
    }
}
