/*
 * Builds a horizontal strip of tappable text labels, one for each FilterType, and reports to a
 * FilterListener which filter the user picks. Every label is tagged with its FilterType and shares
 * one click listener. That listener changes selectedFilter, refreshes each label's selected state
 * and notifies the listener only when the choice actually changes. The label colors and the
 * selected background come from the current event theme, and the TESTING label is hidden once the
 * strip is built.
 */
package com.prirero.android.eventlist.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.prirero.android.R
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.EventTheme
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import common.TranslationHelper
import java.util.ArrayList

class EventListFilterLayout : LinearLayout {

    private var selectedFilter = FilterType.ALL
    private var listener: FilterListener? = null
    private var filterViews: ArrayList<TextView>? = null
    /**
     * setup replaces this instance before any label is built, so all labels share the replacement.
     */
    private var clickListener = FilterClickListener()

    enum class FilterType {
        ALL,
        TESTING,
        ONGOING,
        FUTURE,
        PAST
    }

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup()
    }

    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    private fun setup() {
        clickListener = FilterClickListener()
        buildFilters(ThemeHelper.instance.theme)
        // Labels are found by their tag, so this hides the TESTING label; while it is hidden it
        // cannot be clicked.
        findViewWithTag<View>(FilterType.TESTING)?.visibility = View.GONE
        // This must follow buildFilters, because updateSelection reads filterViews.
        updateSelection()
        gravity = Gravity.CENTER_VERTICAL
        // Uses system display density rather than the context's: 16dp at density 2.0 gives 32px of
        // left padding.
        setPadding((Resources.getSystem().displayMetrics.density * 16).toInt(), 0, 0, 0)
        selectedFilter = FilterType.ALL
    }

    private fun buildFilters(theme: EventTheme) {
        filterViews = ArrayList()
        addFilter(FilterType.ALL, "eventslist.filters.all", theme)
        addFilter(FilterType.TESTING, "eventslist.filters.testing", theme)
        addFilter(FilterType.ONGOING, "eventslist.filters.ongoing", theme)
        addFilter(FilterType.FUTURE, "eventslist.filters.future", theme)
        addFilter(FilterType.PAST, "eventslist.filters.past", theme)
    }

    private fun addFilter(filter: EventListFilterLayout.FilterType, key: String, theme: EventTheme) {
        val textView = TextView(context)
        textView.isAllCaps = false

        // The same translated text serves as both visible label and accessibility description.
        val label = TranslationHelper.getInstance().translate(key)

        textView.text = label
        textView.contentDescription = label
        // The tag lets updateSelection and the click listener identify the filter a label stands
        // for.
        textView.tag = filter
        textView.setOnClickListener(clickListener)

        // The selected color comes from the theme's button font color (white if missing or
        // unparsable), and unselected labels use gray_mid.
        val textColors = intArrayOf(ThemeHelper.instance
            .parseColor(theme.activationScreens.path("button").path("title").path("font_color").asText(),
                Color.WHITE),
            ContextCompat.getColor(context, R.color.gray_mid)
        )

        // ColorStateList takes the first spec that matches, and the empty spec matches every
        // state, so selected must come first.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), IntArray(0))

        textView.setTextColor(ColorStateList(states, textColors))

        val background = StateListDrawable()
        val attrs = intArrayOf(android.R.attr.selectableItemBackground)
        // The typed array is recycled right after its drawable is read, because it must not be
        // used after recycle.
        val ta = context.obtainStyledAttributes(attrs)
        val selectableItemBackground = ta.getDrawable(0)
        ta.recycle()

        val buttonColor = ThemeHelper.instance.parseColor(theme.activationScreens.path("button").path("background_color").asText(), ContextCompat.getColor(context, R.color.app_primary_color))

        val selectedDrawable = context.resources.getDrawable(R.drawable.background_event_list_filter_button_selected)
        // SRC_ATOP tints the selected shape with the theme button color, which falls back to
        // app_primary_color.
        selectedDrawable.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP)

        background.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        // StateListDrawable also picks the first matching state, so the wildcard ripple has to be
        // added last.
        background.addState(StateSet.WILD_CARD, selectableItemBackground)
        background.setExitFadeDuration(200)

        textView.background = background

        textView.elevation = 0.0f
        ViewCompat.setZ(textView, 0.0f)

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f)

        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // A 10dp gap follows each label: at density 3.0 that is 30px.
        params.rightMargin = (Resources.getSystem().displayMetrics.density * 10).toInt()
        textView.layoutParams = params
        addView(textView)
        // filterViews is non-null here because buildFilters creates the list before calling
        // addFilter.
        filterViews!!.add(textView)
    }

    private fun updateSelection() {
        for (tv in filterViews!!) {
            // Exactly one visible label ends up selected, the one whose tag equals selectedFilter.
            tv.isSelected = tv.tag == selectedFilter
        }
    }

    private inner class FilterClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            // The cast holds because this listener is attached only to labels whose tag is a
            // FilterType.
            val t: FilterType = v.tag as FilterType

            // Tapping the filter that is already active does nothing and sends no callback.
            if (selectedFilter == t) {
                return
            }

            selectedFilter = t
            updateSelection()

            if (listener != null) {
                listener!!.onFilterSelected(selectedFilter)
            }
        }
    }

    interface FilterListener {
        fun onFilterSelected(filterType: FilterType)
    }
}
