/*
 * A FrameLayout that inflates a text field with an image button beside it and passes button taps
 * to an optional ActionListener. An ActionEditTextWatcher is attached to the field, so the button
 * colour follows whether the field is empty. Contrast colours are applied only when
 * applyContrastMode is called.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

class ActionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val layoutRes = R.layout.action_edit_text
    @JvmField
    var editText: EditText
    internal val button: ImageView
    internal val contrastMode: ContrastModeHelper = Injection.contrastModeHelper

    /**
     * Inflation must come first, because both lookups expect the layout to supply these ids. The
     * click lambda reads listener at tap time, so a listener set later still receives taps, and
     * taps with no listener are ignored.
     */
    init {
        inflate(context, layoutRes, this)
        editText = findViewById(R.id.edit_text)
        button = findViewById(R.id.button)
        button.setOnClickListener { listener?.onAction() }
        editText.addTextChangedListener(ActionEditTextWatcher(this))
    }

    /**
     * For the Default appearance this does nothing, so colours already applied are left in place.
     */
    fun applyContrastMode(contrastModeHelper: ContrastModeHelper) {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            val rootView = findViewById<View>(R.id.rootCL)
            rootView.background.setTint(contrastModeHelper.colorOrDefault(ContrastModeColor.Background2))
            editText.setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1))
        }
    }

    interface ActionListener {
        fun onAction()
    }

    private var listener: ActionListener? = null

    /**
     * GONE also removes the button's space from the layout, not only its image.
     */
    fun setButtonEnabled(isEnabled: Boolean) {
        button.visibility = if (isEnabled) View.VISIBLE else View.GONE
        button.isClickable = isEnabled
    }

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    fun setHint(hint: String?) {
        editText.hint = hint
    }

    fun setText(text: String?) {
        editText.setText(text)
    }

    fun setEditTextContentDescription(contentDescription: String) {
        editText.contentDescription = contentDescription
    }

    fun setButtonContentDescription(contentDescription: String) {
        button.contentDescription = contentDescription
    }
}
