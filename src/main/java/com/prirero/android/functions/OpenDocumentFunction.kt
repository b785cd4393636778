package com.prirero.android.functions

import androidx.fragment.app.Fragment
import o.AppContainer
import o.AppLogger

class OpenDocumentFunction : PrireRoFunction() {
    override fun execute(mFrg: Fragment) {
        try {
            val scriptExecutor = AppContainer.scriptsExecutor()
            // Missing parameters become an empty map. Any exception is logged, not rethrown.
            scriptExecutor.executeAppScript("openDocument", getParameters() ?: mapOf())

        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }
}
