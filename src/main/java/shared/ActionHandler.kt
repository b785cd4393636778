package shared

import o.Injection

/** Runs a control's actions: each names an app script, run in order. */
object ActionHandler {

    @JvmStatic
    fun handleActions(actions: List<String>?) {
        actions?.forEach { Injection.appScriptsExecutor.executeAppScript(it) }
    }
}
