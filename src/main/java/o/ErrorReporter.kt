/*
 * Turns an error code and a translation key into a message for the user. The message is shown
 * either as a long toast on the main thread or as an ErrorDialog through a FragmentManager.
 */
package o

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.prirero.android.dialogs.ErrorDialog
import common.TranslationHelper
import kotlin.jvm.JvmStatic

object ErrorReporter {

    @JvmStatic
    private fun showErrorDialog(
        manager: FragmentManager,
        code: Int,
        key: String,
        dialog: String? = null,
        function: (() -> Unit)? = null
    ) {
        // With key text "Failed" and general.error text "Error", code 42 gives "Failed (Error
        // 42).".
        val message =
            "${TranslationHelper.getInstance().translate(key)} (${TranslationHelper.getInstance().translate("general.error")} $code)."
        val d = ErrorDialog(function)
        d.showSelf(manager, dialog, message)
    }

    @JvmStatic
    fun toast(code: Int, key: String) {
        val context = PrireRoApplication.instance.applicationContext
        val message = "${TranslationHelper.getInstance().translate(key)} ($code)"
        // Posting to the main looper lets toast() be called from any thread.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    @JvmStatic
    fun showError(manager: FragmentManager, code: Int, key: String) {

        // The public path passes no dialog tag and no dismiss callback.
        showErrorDialog(manager, code, key, null, null)
    }
}
