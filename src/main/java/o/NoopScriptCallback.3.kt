package o

import com.prirero.android.models.AppScriptInfo

/**
 * Stateless callback for when script info needs no handling; ignores both arguments.
 */
object NoopScriptCallback : (String, AppScriptInfo?) -> Unit {

    override fun invoke(name: String, info: AppScriptInfo?) {
        // noop
    }
}
