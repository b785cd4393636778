package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.helpers.CouchTyper
import common.AppLog
import common.appScriptsExecutor

class RunScriptFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        val params = parameters
        val rawPath = params["path"]
        val path = if (rawPath == null) "" else rawPath.toString()
        val rawParams = CouchTyper.toMap(params["params"], CouchTyper.FAIL.LOG)
        try {
            appScriptsExecutor().executeAppScript(path, rawParams ?: emptyMap())
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }
}
