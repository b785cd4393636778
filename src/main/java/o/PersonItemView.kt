/*
 * Custom row view that inflates a person layout into itself and exposes setters for its avatar,
 * name, description, divider and overflow icon. Contrast mode can recolor the two text views.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

class PersonItemView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val layoutId: Int = R.layout.person_layout

    // Must stay above the findViewById properties: Kotlin runs initializers in declaration order,
    // so without the inflated layout the views would be missing and assigning null to the non-null
    // fields would throw.
    init {
        inflate(context, layoutId, this)
    }

    val avatarView: ImageView = findViewById(R.id.avatar)
    private val nameView: TextView = findViewById(R.id.name)
    private val descriptionView: TextView = findViewById(R.id.description)
    private val dividerView: View = findViewById(R.id.divider)
    val overflowView: ImageView = findViewById(R.id.overflow)

    fun setAvatar(avatar: Bitmap) {
        avatarView.setImageBitmap(avatar)
    }

    fun setName(name: String) {
        nameView.text = name
    }

    fun setDescription(description: String) {
        descriptionView.text = description
    }

    // Uses INVISIBLE rather than GONE, so hiding the divider keeps its space and the row height
    // stays the same.
    fun setDividerVisibility(show: Boolean) {
        dividerView.visibility = when (show) {
            true ->
                View.VISIBLE
            false ->
                View.INVISIBLE
        }
    }

    fun setOverflowVisibility(show: Boolean) {
        overflowView.visibility = when (show) {
            true ->
                View.VISIBLE
            false ->
                View.INVISIBLE
        }
    }

    // Shows the overflow icon whatever setOverflowVisibility set before, and replaces any earlier
    // click listener on it.
    fun setOverflowMenu(menu: PopupMenu) {
        overflowView.visibility = View.VISIBLE
        overflowView.setOnClickListener { menu.show() }
    }

    fun applyContrastMode(contrastModeHelper: ContrastModeHelper) {
        // With the Default appearance the text colors are left as they are, not reset to the
        // layout's colors.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            nameView.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
            descriptionView.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
        }
    }
}
