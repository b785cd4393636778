package o

import com.prirero.android.appscripts.AppScriptsExecutor
import common.ErrorReporter
import java.io.File
import java.io.IOException

/** Reports a failure that is caught and not rethrown, such as an uncaught one in Injection.appScope. */
fun recordException(throwable: Throwable) {
    ErrorReporter.report(throwable)
}

/** Deletes the directory with all that it holds; throws when something stays. */
@Throws(IOException::class)
fun deleteDirectory(directory: File) {
    if (!directory.deleteRecursively()) throw IOException("Could not delete $directory")
}

/** The app's script executor, as Injection holds it. */
fun appScriptsExecutor(): AppScriptsExecutor = Injection.appScriptsExecutor
