/*
 * Tints the ActionEditText button after every text change: gray_mid when the field is empty,
 * otherwise a darker colour. The button keeps its layout tint until the first text change.
 */
package o

import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

/**
 * Watches ActionEditText and changes the colour of the ActionEditText button
 * @param actionEditText The ActionEditText to watch and change the button of
 */
class ActionEditTextWatcher(private val actionEditText: ActionEditText) : TextWatcher {
    /**
     * A null or empty text gives gray_mid. Otherwise the contrast Foreground1 colour is used when
     * the appearance is not Default, and gray_dark when it is. SRC_ATOP tints only the icon's
     * drawn pixels.
     */
    override fun afterTextChanged(editable: Editable?) {
        when (editable == null || editable.isEmpty()) {
            true -> actionEditText.button.setColorFilter(ContextCompat.getColor(actionEditText.context, R.color.gray_mid), PorterDuff.Mode.SRC_ATOP)
            false -> actionEditText.button.setColorFilter(
                if (actionEditText.contrastMode.appearance != ContrastModeHelper.Appearance.Default) {
                    actionEditText.contrastMode.colorOrDefault(ContrastModeColor.Foreground1)
                } else {
                    ContextCompat.getColor(actionEditText.context, R.color.gray_dark)
                }, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * The colour depends only on the final text, so both earlier callbacks are left empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
