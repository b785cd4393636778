/*
 * Every entry point except the two log calls that take a message ends in one of the four report
 * overloads, which log through Timber at error level. The other names are aliases; some swap the
 * argument order and some add a fixed message. log with only a message logs at debug level, and
 * the three-argument log uses the tag it is given. showError is the only call that also reaches
 * the user.
 */
package common

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import o.PrireRoApplication
import timber.log.Timber

/** Reports errors that the app catches and goes on from; they go to the log. */
object ErrorReporter {
    @JvmStatic
    fun report(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun report(message: String) = Timber.e(message)

    @JvmStatic
    fun report(throwable: Throwable, message: String) = Timber.e(throwable, message)

    /**
     * The same as the overload above with the arguments swapped, so Java callers can pass them in
     * either order.
     */
    @JvmStatic
    fun report(message: String, throwable: Throwable) = Timber.e(throwable, message)

    @JvmStatic
    fun reportError(throwable: Throwable) = report(throwable)

    @JvmStatic
    fun reportError(throwable: Throwable, message: String) = report(throwable, message)

    @JvmStatic
    fun reportException(throwable: Throwable) = report(throwable)

    @JvmStatic
    fun reportWithMessage(throwable: Throwable, message: String) = report(throwable, message)

    /** An error that RxJava could not hand to any subscriber. */
    @JvmStatic
    fun reportUndeliverable(throwable: Throwable) = report(throwable, "Undeliverable exception")

    @JvmStatic
    fun captureProductionIssue(throwable: Throwable, message: String) = report(throwable, message)

    @JvmStatic
    fun notifyAndLogException(throwable: Throwable) = report(throwable)

    @JvmStatic
    fun notifyAndLogException(message: String, throwable: Throwable) = report(message, throwable)

    @JvmStatic
    fun logException(throwable: Throwable) = report(throwable)

    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun getInstance(): ErrorReporter = this

    fun notifyNonFatalException(throwable: Throwable) = report(throwable)

    @JvmStatic
    fun log(throwable: Throwable) = report(throwable)

    @JvmStatic
    fun log(tag: String, message: String, throwable: Throwable) = Timber.tag(tag).e(throwable, message)

    @JvmStatic
    fun logError(throwable: Throwable) = report(throwable)

    @JvmStatic
    fun logError(throwable: Throwable, message: String) = report(throwable, message)

    @JvmStatic
    fun error(throwable: Throwable) = report(throwable)

    @JvmStatic
    fun error(message: String, throwable: Throwable) = report(message, throwable)

    @JvmStatic
    fun e(throwable: Throwable, message: String) = report(throwable, message)

    @JvmStatic
    fun handle(throwable: Throwable) = report(throwable)

    /** Reports the error and shows its message to the user in a toast. */
    @JvmStatic
    fun showError(throwable: Throwable?) {
        // A null throwable does nothing; one with no message is logged but shows no toast.
        throwable?.let { report(it) }
        val message = throwable?.message ?: return
        // The toast is posted to the main looper, so showError can be called from any thread.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(PrireRoApplication.instance, message, Toast.LENGTH_LONG).show()
        }
    }
}
