/*
 * Builds a labelled input field by inflating a layout and wrapping an AutoCompleteTextView with an
 * optional tinted icon, a divider, a progress bar and an extra container. The init block reads
 * styled XML attributes into private fields, falling back to the field defaults, and then applies
 * those fields to the child views. Each setter updates both the stored field and the matching
 * child view. A text watcher compares the current input with the stored text as a baseline and
 * tells a TextStateListener only when the input moves between matching and differing from it.
 */
package com.prirero.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.IdRes

import com.prirero.android.R

class PrireRoEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    val editText: AutoCompleteTextView
    private val icon: ImageView
    private val divider: View
    val container: LinearLayout
    private val progressBar: ProgressBar

    private val layoutId = R.layout.edit_text
    /**
     * Baseline for change detection: it comes from the android:text attribute or from setText(),
     * and user edits are compared against it.
     */
    private var text: String? = null
    private var hint: String? = null
    private var iconRes: Int = 0
    /**
     * These ARGB literals do not fit in a signed Int, so Kotlin reads them as Long, and toInt()
     * keeps the same 32 bits.
     */
    private var textColor: Int = 0xDE000000.toInt()
    private var hintColor: Int = 0xFF9B9B9B.toInt()
    private var iconColor: Int = 0xFF4A4A4A.toInt()
    private var dividerColor: Int = 0xFFE6E6E6.toInt()
    private var progressBarColor: Int = 0xFFFB4F15.toInt()
    private var maxLines: Int = 1
    private var focusableInTouchMode: Boolean = true
    /**
     * The two flags are OR-ed into one value, so an imeOptions attribute replaces both at once.
     */
    private var imeOptions: Int = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
    private var inputType: Int = InputType.TYPE_CLASS_TEXT
    private var mode: Mode = Mode.EDIT_TEXT

    private var textStateListener: TextStateListener? = null
    private var textState = TextState.UNCHANGED

    enum class TextState {
        MODIFIED, UNCHANGED
    }

    interface TextStateListener {
        fun onTextUnchanged()
        fun onTextModified()
    }

    enum class Mode(val value: Int) {
        EDIT_TEXT(0), SUGGESTIONS(1), PICKER(2)
    }

    init {
        LayoutInflater.from(context).inflate(layoutId, this)

        editText = findViewById(R.id.edit_text)
        icon = findViewById(R.id.icon)
        divider = findViewById(R.id.divider)
        container = findViewById(R.id.container)
        progressBar = findViewById(R.id.progressBar)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.PrireRoEditText, 0, 0)
        try {
            text = a.getString(R.styleable.PrireRoEditText_android_text)
            hint = a.getString(R.styleable.PrireRoEditText_android_hint)
            iconRes = a.getResourceId(R.styleable.PrireRoEditText_android_icon, 0)
            textColor = a.getColor(R.styleable.PrireRoEditText_android_textColor, textColor)
            hintColor = a.getColor(R.styleable.PrireRoEditText_android_textColorHint, hintColor)
            iconColor = a.getColor(R.styleable.PrireRoEditText_android_iconColor, iconColor)
            dividerColor = a.getColor(R.styleable.PrireRoEditText_dividerColor, dividerColor)
            maxLines = a.getInt(R.styleable.PrireRoEditText_android_maxLines, maxLines)
            focusableInTouchMode = a.getBoolean(R.styleable.PrireRoEditText_android_focusableInTouchMode, focusableInTouchMode)
            imeOptions = a.getInt(R.styleable.PrireRoEditText_android_imeOptions, imeOptions)
            inputType = a.getInt(R.styleable.PrireRoEditText_android_inputType, inputType)
            // Only an explicit mode attribute is matched against Mode.value. An integer with no
            // matching entry leaves mode at EDIT_TEXT; for example, 2 selects PICKER.
            if (a.hasValue(R.styleable.PrireRoEditText_mode)) {
                val pickerMode = a.getInt(R.styleable.PrireRoEditText_mode, 0x0)
                Mode.values().forEach {
                    if (pickerMode == it.value) {
                        mode = it
                        return@forEach
                    }
                }
            }
        } finally {
            // Recycling inside finally returns the TypedArray even when reading an attribute
            // throws.
            a.recycle()
        }

        editText.setText(text)
        editText.hint = hint

        editText.setTextColor(textColor)
        editText.setHintTextColor(hintColor)

        editText.maxLines = maxLines
        editText.isFocusableInTouchMode = focusableInTouchMode

        editText.imeOptions = imeOptions
        editText.inputType = inputType

        // A resource id of 0 means no icon, so the ImageView is hidden and gets no tint.
        if (iconRes != 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconRes)
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            icon.visibility = View.GONE
        }

        divider.setBackgroundColor(dividerColor)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Only state transitions notify the listener. With a baseline of "abc", typing "abcd"
            // fires onTextModified, typing "abcde" fires nothing, and deleting back to "abc" fires
            // onTextUnchanged. With a null baseline, no edited string equals it, so typing cannot
            // bring the state back to UNCHANGED.
            override fun afterTextChanged(editable: Editable) {
                when (textState) {
                    TextState.UNCHANGED -> {
                        if (editable.toString() != text) {
                            textState = TextState.MODIFIED
                            textStateListener?.onTextModified()
                        }
                    }
                    TextState.MODIFIED -> {
                        if (editable.toString() == text) {
                            textState = TextState.UNCHANGED
                            textStateListener?.onTextUnchanged()
                        }
                    }
                }
            }
        })

        // No attribute sets progressBarColor, so the bar starts with the field default until
        // setProgressBarColor() is called.
        progressBar.indeterminateTintList = ColorStateList.valueOf(progressBarColor)
        // Only PICKER mode forces the container visible; in the other modes it keeps the
        // visibility set by the layout.
        if (mode == Mode.PICKER) {
            container.visibility = View.VISIBLE
        }
    }

    fun setText(text: String?) {
        this.text = text
        editText.setText(text)
        textState = TextState.UNCHANGED
        textStateListener?.onTextUnchanged()
    }

    fun setHint(hint: String?) {
        this.hint = hint
        editText.hint = hint
    }

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
        editText.maxLines = maxLines
    }

    /**
     * Unlike init, this does not tint the new drawable; the icon only has a color filter if one
     * was set earlier in init or through setIconColor().
     */
    fun setIconRes(drawableRes: Int) {
        iconRes = drawableRes
        if (drawableRes != 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(drawableRes)
        } else {
            icon.visibility = View.GONE
        }
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        editText.setTextColor(textColor)
    }

    fun setHintColor(hintColor: Int) {
        this.hintColor = hintColor
        editText.setHintTextColor(hintColor)
    }

    fun setIconColor(iconColor: Int) {
        this.iconColor = iconColor
        this.icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
    }

    fun setDividerColor(color: Int) {
        dividerColor = color
        divider.setBackgroundColor(color)
    }

    fun setProgressBarColor(color: Int) {
        progressBarColor = color
        this.progressBar.indeterminateTintList = ColorStateList.valueOf(color)
    }

    fun setTextStateListener(listener: TextStateListener) {
        this.textStateListener = listener
    }

    /**
     * The dropdown of suggestions is positioned under the view with this id instead of under the
     * text field.
     */
    fun setDropDownAnchor(@IdRes idRes: Int) {
        editText.dropDownAnchor = idRes
    }

    fun setAdapter(adapter: ArrayAdapter<*>?) {
        editText.setAdapter(adapter)
    }

    /**
     * This is the number of typed characters needed before the adapter's suggestions are shown.
     */
    fun setThreshold(threshold: Int) {
        editText.threshold = threshold
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        editText.onItemClickListener = listener
    }

    fun setContentDescription(contentDescription: String) {
        editText.contentDescription = contentDescription
    }

    /**
     * Takes a View visibility constant, which overrides the visibility that PICKER mode set in
     * init.
     */
    fun setContainerVisibility(visibility: Int) {
        container.visibility = visibility
    }
}
