/*
 * Builds a six-box PIN widget from digit_layout, where typing goes into a hidden field rather than
 * the boxes themselves. Each text change in that field goes to a DigitPresenterImpl, which trims
 * the text to the box count, writes it back one character per box through setDigits and notifies
 * the listener. Tapping the container focuses the hidden field and asks DeviceUtils to show the
 * soft keyboard.
 */
package core

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.prirero.android.R
import com.prirero.android.databinding.DigitLayoutBinding
import kotlinx.android.extensions.LayoutContainer
import o.DeviceUtils

class DigitPinView(
    val context: Context,
    listener: DigitInput.OnDigitsChange
) : DigitInput.DigitView,
        LayoutContainer {

    override val containerView: View = LayoutInflater.from(context).inflate(R.layout.digit_layout, null)
    private val presenter: DigitInput.DigitPresenter
    var binding = DigitLayoutBinding.bind(containerView)
    /**
     * Index i of the typed text lands in box i, and getDigitCount returns this list's size, so at
     * most six digits are kept.
     */
    val digits: List<EditText> =
            listOf(
                    binding.digit0,
                    binding.digit1,
                    binding.digit2,
                    binding.digit3,
                    binding.digit4,
                    binding.digit5
            )

    init {
        // Created here, after digits exists, because the presenter calls back into getDigitCount
        // and setDigits.
        presenter = DigitPresenterImpl(this, listener)

        containerView.setOnClickListener(DigitClickListener(this))

        binding.hiddenDigitText.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(editable: Editable) {

                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // The whole current text is passed, not just the change, so every box is
                        // rewritten on each keystroke.
                        presenter.onDigitsChanged(s)
                    }
                }
        )
    }

    override fun getDigitCount() = digits.size

    override fun setDigits(value: CharSequence) {
        // The presenter trims value to the box count first; a longer value would overrun
        // digits[i].
        for ((i, char) in value.withIndex()) {
            digits[i].setText(char.toString())
        }

        // Clear the boxes after the last entered character
        val secondDigits = digits.takeLast(digits.size - value.length)

        // With two characters typed, takeLast(6 - 2) yields boxes 2 to 5, so a deleted character's
        // box is emptied.
        for (editText in secondDigits) {
            editText.setText("")
        }
    }

    companion object {
        @JvmStatic
        fun showKeyboard(secret: DigitPinView) {
            val masterEdit = secret.binding.hiddenDigitText
            // Focus goes to the hidden field, so the keyboard's input reaches the TextWatcher
            // rather than a visible box.
            masterEdit.requestFocus()
            DeviceUtils.showSoftInputDelayed(masterEdit.context, masterEdit)
        }
    }
}
