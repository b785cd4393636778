package common

import androidx.fragment.app.FragmentManager
import com.prirero.android.dialogs.ErrorDialog

/** The dialog of a failed sync: the error's text and its code; [onClose] runs on OK. */
object SyncErrorDialog {
    fun show(fragmentManager: FragmentManager, uiErrorCode: Int, i18nKey: String, onClose: () -> Unit) {
        ErrorDialog(onClose).showSelf(fragmentManager, "", "${TranslationHelper.getInstance().translate(i18nKey)} ($uiErrorCode)")
    }
}
