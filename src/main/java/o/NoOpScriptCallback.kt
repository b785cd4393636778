/*
 * Script callback that accepts a name and optional script info and ignores both.
 */
package o

import com.prirero.android.models.AppScriptInfo

object NoOpScriptCallback : (String, AppScriptInfo?) -> Unit {

    override fun invoke(name: String, info: AppScriptInfo?) {
    }
}
