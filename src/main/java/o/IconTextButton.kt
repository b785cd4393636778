/*
 * Custom FrameLayout that shows a text label, an optional tinted icon and a divider line, all
 * inflated from one layout. The initial text, icon and colors are read from PrireRoButton XML
 * attributes, and any missing color keeps its field default. Each setter stores the value and
 * applies it to its child view at once.
 */
package o

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.prirero.android.R

class IconTextButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val layoutRes = R.layout.button
    private var text: String? = null
    private var iconRes: Int = 0
    private var textColor: Int = 0xDE000000.toInt()
    private var iconColor: Int = 0xFF4A4A4A.toInt()
    private var dividerColor: Int = 0xFFE6E6E6.toInt()
    private val textView: TextView
    private val iconView: ImageView
    private val dividerView: View

    init {
        // Attaches the layout to this view. It must run before findViewById, or the three child
        // lookups find nothing.
        inflate(context, R.layout.button, this)

        textView = findViewById(R.id.text)
        iconView = findViewById(R.id.icon)
        dividerView = findViewById(R.id.divider)

        val theme = context.theme
        val a = theme.obtainStyledAttributes(attrs, R.styleable.PrireRoButton, 0, 0)
        try {
            // Indices are positions within the PrireRoButton styleable array, not attribute ids.
            text = a.getString(3)
            iconRes = a.getResourceId(0, 0)
            textColor = a.getColor(4, textColor)
            iconColor = a.getColor(1, iconColor)
            dividerColor = a.getColor(2, dividerColor)
        } finally {
            // Recycling in finally returns the TypedArray to the pool even if a read throws.
            a.recycle()
        }

        textView.text = text
        textView.setTextColor(textColor)

        // A resource id of 0 means no icon. GONE removes the icon's space from the layout.
        if (iconRes != 0) {
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(iconRes)
            // SRC_ATOP tints only the icon's drawn pixels with iconColor and keeps its
            // transparency.
            iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            iconView.visibility = View.GONE
        }
        dividerView.setBackgroundColor(dividerColor)
    }

    fun setText(text: String) {
        this.text = text
        textView.text = text
    }

    fun setIconRes(iconRes: Int) {
        this.iconRes = iconRes
        if (iconRes != 0) {
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(iconRes)
            iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            iconView.visibility = View.GONE
        }
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        textView.setTextColor(textColor)
    }

    /**
     * The filter is applied even while the icon is GONE. setIconRes reapplies the stored color
     * when an icon is set later.
     */
    fun setIconColor(iconColor: Int) {
        this.iconColor = iconColor
        iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
    }

    fun setDividerColor(dividerColor: Int) {
        this.dividerColor = dividerColor
        dividerView.setBackgroundColor(dividerColor)
    }
}
