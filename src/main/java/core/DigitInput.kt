package core

import android.view.View

/** Contract of the PIN boxes: DigitPinView shows the digits typed into its hidden field, DigitPresenterImpl hands them on. */
interface DigitInput {

    interface OnDigitsChange {
        fun onDigitsChange(digits: CharSequence)
        fun onDigitsComplete(digits: CharSequence)
    }

    interface DigitView {
        fun getDigitCount(): Int
        fun setDigits(value: CharSequence)
    }

    interface DigitPresenter {
        fun onDigitsChanged(digits: CharSequence)
    }
}

/** Fills the boxes from the hidden field's text, and reports the PIN once every box holds a digit. */
class DigitPresenterImpl(private val view: DigitInput.DigitView, private val listener: DigitInput.OnDigitsChange) :
    DigitInput.DigitPresenter {

    override fun onDigitsChanged(digits: CharSequence) {
        val value = digits.take(view.getDigitCount())
        view.setDigits(value)
        listener.onDigitsChange(value)
        if (value.length == view.getDigitCount()) listener.onDigitsComplete(value)
    }
}

/** A tap anywhere on the boxes focuses the hidden field and opens the keyboard. */
class DigitClickListener(private val input: DigitPinView) : View.OnClickListener {
    override fun onClick(v: View) = DigitPinView.showKeyboard(input)
}
