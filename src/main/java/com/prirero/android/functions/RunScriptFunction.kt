/*
 * Runs the app script named by the "path" parameter with the "params" map through
 * Injection.appScriptsExecutor; any exception is logged and not rethrown.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.helpers.CouchTyper
import common.AppLog
import o.Injection

class RunScriptFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        val params = parameters
        val rawPath = params["path"]
        // A missing path becomes the empty string instead of null.
        val path = if (rawPath == null) "" else rawPath.toString()
        val rawParams = CouchTyper.toMap<String, Any?>(params["params"], CouchTyper.FAIL.LOG)
        try {
            // A null map from toMap is replaced by an empty map, so the executor always gets a
            // non-null map.
            Injection.appScriptsExecutor.executeAppScript(path, rawParams ?: emptyMap())
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }
}
