package o

import com.prirero.android.models.AppScriptInfo

/**
 * Default scriptCallback that ignores every event, so taps do nothing unless the caller supplies
 * one.
 */
object NoOpScriptCallback : (String, AppScriptInfo?) -> Unit {
    override fun invoke(event: String, context: AppScriptInfo?) { }
}
