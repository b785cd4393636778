package common

import android.view.View
import o.NewMessageNavDocView

/** Opens the recipient suggestions again when the recipient field gets the focus. */
class RecipientFocusChangeListener(private val navView: NewMessageNavDocView) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus && navView.recipientAdapter?.isEmpty == false) {
            navView.holder.input.editText.showDropDown()
        }
    }
}
