/*
 * Shares through ShareHelper only when the "params" parameter is a Map, otherwise does nothing,
 * and logs any exception.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.helpers.ShareHelper
import common.AppLog

class ShareExternalFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        try {
            (parameters["params"] as? Map<String, Any>)?.let {
                // The as? cast checks only that the value is a Map; its key and value types are
                // not checked.
                ShareHelper().shareExternal(fragment, it)
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

}
