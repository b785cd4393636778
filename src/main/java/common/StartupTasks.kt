package common

import java.util.concurrent.atomic.AtomicBoolean
import o.Injection

/** What the app does once a process, the first time it comes to the foreground: the event's on-load app scripts. */
object StartupTasks {
    private val done = AtomicBoolean(false)

    @JvmStatic
    fun run() {
        if (done.compareAndSet(false, true)) Injection.appScriptsExecutor.executeOnLoadAppScripts()
    }
}
