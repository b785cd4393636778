/*
 * Passes the function's parameters, or an empty map when there are none, to the "openDocument" app
 * script, and logs any exception instead of throwing it.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import o.Injection
import common.AppLog

class OpenDocumentFunction : PrireRoFunction() {
    override fun execute(mFrg: Fragment) {
        try {
            val scriptExecutor = Injection.appScriptsExecutor
            scriptExecutor.executeAppScript("openDocument", getParameters() ?: mapOf())

        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }
}
