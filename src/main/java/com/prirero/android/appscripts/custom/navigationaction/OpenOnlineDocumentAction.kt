/*
 * Handles online documents exactly like OpenDocumentAction, creating a new instance for each call
 * and returning its result, null included.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo

import common.TranslationHelper

class OpenOnlineDocumentAction : NavigationAction() {

    override fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        trHelper: TranslationHelper
    ): Map<String, Any?>? {
        return OpenDocumentAction().handleAppScript(event, appScriptInfo, trHelper)
    }
}
