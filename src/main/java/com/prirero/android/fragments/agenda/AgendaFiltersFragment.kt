/*
 * Builds a screen where the user picks agenda filter options, taken from the fragment arguments,
 * and hands the edited categories back to the previous navigation destination. onCreateView
 * inflates the layout, wires the clear-all and apply controls, then renders list-mode categories
 * as switches and tags-mode categories as collapsible tag chips. Each option view writes its state
 * straight into the FilterOption objects held in filterCategories, and each toggle recomputes
 * whether the clear-all link is shown. Apply and clear-all both publish filterCategories through
 * the previous back stack entry's saved state. Apply also pops this screen, and leaving without
 * applying sends a close event from onStop.
 */
package com.prirero.android.fragments.agenda

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.flexbox.FlexboxLayout
import com.prirero.android.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.utils.analytics.events.AgendaFiltersClearEvent
import com.prirero.android.utils.analytics.events.AgendaFiltersCloseEvent
import o.AnalyticsTracker
import o.AppServices
import androidx.core.content.ContextCompat as ColorResolver
import androidx.core.graphics.ColorUtils as ColorTools
import common.ErrorReporter
import kotlin.Pair as LabelValuePair
import common.FilterView as ScalableTag
import androidx.appcompat.widget.SwitchCompat as ThemedSwitch
import common.HeightAnimator as ViewAnimations

class AgendaFiltersFragment : CoreFragment() {

    /**
     * The three view fields are assigned in onCreateView and dereferenced with !! elsewhere, so
     * any code using them must run after the view exists.
     */
    private var clearAll: TextView? = null
    private var applyFiltersButton: Button? = null
    private var layout: LinearLayout? = null
    /**
     * Filled by getFiltersData, then mutated in place by option clicks and clear-all; this same
     * list instance is what updateAgendaFilters publishes.
     */
    private var filterCategories: ArrayList<FilterCategory> = ArrayList()
    /**
     * Written only by showOrHideClearAll, which derives it from the current option selections.
     */
    private var isAnyFilterSelected: Boolean = false
    /**
     * Each category built overwrites this field, so it holds only the last holder created.
     * Tag-mode holders are also kept in tagsFilterCategoryHolders, so removeListeners in onDestroy
     * reaches all of them.
     */
    private var filterCategoryHolder: BaseFilterCategoryViewHolder<*>? = null
    private val tagsFilterCategoryHolders = ArrayList<BaseFilterCategoryViewHolder<*>>()
    /**
     * Set by the apply button so that onStop does not also report the screen as closed without
     * applying.
     */
    private var filtersApplied: Boolean = false
    private val contrastModeHelper: ContrastModeHelper = AppServices.getContrastModeHelper()

    companion object {
        // FILTERS_CATEGORY_ARG is both the incoming argument key and the saved-state key under
        // which the edited categories are returned.
        const val FILTERS_CATEGORY_ARG = "FiltersCategory"
        const val FILTERS_LIST_ID_ARG = "FiltersListId"

        private const val I18N_FILTER_TITLE = "agenda_nav.filters.title"
        private const val I18N_FILTER_CLEAR_ALL = "agenda_nav.filters.clear_all"
        private const val I18N_FILTER_SHOW_ALL = "agenda_nav.filters.show_all"
        private const val I18N_FILTER_APPLY = "agenda_nav.filters.apply_filters"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasToolbar = true
    }

    /**
     * layout must be looked up before initFilters, which adds rows to it. showOrHideClearAll must
     * run after initFilters, because only then is filterCategories populated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppServices.checkpoint()

        val view: ViewGroup = inflateFragmentView(inflater, container, R.layout.agenda_filters_fragment) as ViewGroup

        layout = view.findViewById(R.id.filtersList)

        initViews(view)
        initListeners()
        initFilters()

        showOrHideClearAll()

        AppServices.checkpoint()

        return view
    }

    /**
     * styleUIForContrastMode calls requireView, so it can only run once the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = AppServices.getTranslator().translate(I18N_FILTER_TITLE)

        styleUIForContrastMode()
    }

    private fun initViews(view: View) {
        clearAll = view.findViewById<TextView>(R.id.agenda_filters_clear_all).apply {
            text = AppServices.getTranslator().translate(I18N_FILTER_CLEAR_ALL)
        }

        applyFiltersButton = view.findViewById<Button>(R.id.agenda_filters_apply).apply {
            text = AppServices.getTranslator().translate(I18N_FILTER_APPLY)
            setTextColor(ThemeHelper.getInstance().colorOnPrimary)
            // path() returns a missing node instead of null, so an absent theme key does not throw
            // here. The colour then comes from parseColor with white as the fallback.
            backgroundTintList = ColorStateList.valueOf(ThemeHelper.getInstance().run {
                parseColor(
                    theme.default.path("navigation_bar").path("background_color").asText(),
                    Color.WHITE
                )
            })
        }
    }

    /**
     * Clear-all publishes the emptied selection right away, without closing the screen. Apply sets
     * filtersApplied before popping the back stack, so the onStop that follows skips the close
     * event.
     */
    private fun initListeners() {
        clearAll!!.setOnClickListener {
            clearAll()
            updateAgendaFilters()
            hideClearAllButton()
            trackClearFilters()
        }

        applyFiltersButton!!.setOnClickListener {
            updateAgendaFilters()
            filtersApplied = true
            closeFragment()
            trackApplyFilters()
        }
    }

    /**
     * Sends nothing unless a list id argument is present. The payload is the selected options as
     * label/value pairs pretty-printed with Jackson; a Kotlin Pair serializes through its getters,
     * e.g. [{"first":"Room A","second":"a"}]. If serialization fails, the error is reported and no
     * event is tracked.
     */
    private fun trackApplyFilters() {
        if (arguments != null && requireArguments().getSerializable(FILTERS_LIST_ID_ARG) != null) {
            val writer = ObjectMapper().writer().withDefaultPrettyPrinter()
            try {
                val selectedFilters = filterCategories
                    .flatMap { it.options }
                    .filter { it.isSelected }
                    .map { LabelValuePair(it.label, it.value) }
                val jsonValue = writer.writeValueAsString(selectedFilters)

                val tracker = AnalyticsTracker.getInstance()
                val event = AgendaFiltersCloseEvent(
                    requireArguments().getString(FILTERS_LIST_ID_ARG, ""),
                    true,
                    jsonValue
                )
                if (AnalyticsTracker.shouldTrack(event)) {
                    tracker.track(event)
                }
            } catch (err: JsonProcessingException) {
                ErrorReporter.error(err)
            }
        }
    }

    /**
     * Reports a close only when the fragment is really going away: not during a configuration
     * change, only when it is being removed or its activity is finishing, and only if Apply was
     * not used.
     */
    override fun onStop() {
        super.onStop()

        if (activity != null && !requireActivity().isChangingConfigurations &&
            (isRemoving || requireActivity().isFinishing) && !filtersApplied) {
            trackCloseFilters()
        }
    }

    /**
     * Same list id guard as the apply event, but flagged false and carrying no selection payload.
     */
    private fun trackCloseFilters() {
        if (arguments != null && requireArguments().getSerializable(FILTERS_LIST_ID_ARG) != null) {
            val tracker = AnalyticsTracker.getInstance()
            val event = AgendaFiltersCloseEvent(
                requireArguments().getString(FILTERS_LIST_ID_ARG, ""),
                false,
                null
            )
            if (AnalyticsTracker.shouldTrack(event)) {
                tracker.track(event)
            }
        }
    }

    /**
     * Clears in two passes, first the model objects and then the rendered views, so both agree
     * afterwards. Categories with null or empty options are skipped in the model pass.
     */
    private fun clearAll() {
        if (filterCategories.isNotEmpty()) {
            for (filterCategory in filterCategories) {
                if (filterCategory.options == null || filterCategory.options.isEmpty()) continue
                for (option in filterCategory.options) {
                    option.isSelected = false
                }
            }

            // Divider rows have no R.id.options child and are skipped. Unchecking a switch fires
            // its change listener, which writes false to the option again and refreshes the
            // clear-all link.
            for (index in 0 until layout!!.childCount) {
                val filterView = layout!!.getChildAt(index)
                val optionsContainer = filterView.findViewById<ViewGroup>(R.id.options) ?: continue

                for (optionIndex in 0 until optionsContainer.childCount) {
                    val optionView = optionsContainer.getChildAt(optionIndex)
                    if (optionView is Checkable) {
                        optionView.isChecked = false
                    } else {
                        optionView.isSelected = false
                    }
                }
            }
        }
    }

    /**
     * Renders a category as one switch per option, with thumb and track tints keyed on the checked
     * state.
     */
    internal inner class ListFilterCategoryViewHolder(itemView: View) : BaseFilterCategoryViewHolder<LinearLayout>(itemView) {
        private val switchThumbColors: ColorStateList
        private val switchTrackColors: ColorStateList

        /**
         * Thumb tints are white when unchecked and the theme primary when checked. The checked
         * track uses the primary colour with its alpha replaced.
         */
        init {
            val thumbColorsArrayArray = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val switchThumbColorsArray = intArrayOf(
                Color.WHITE,
                Themer.getColorPrimary()
            )
            switchThumbColors = ColorStateList(thumbColorsArrayArray, switchThumbColorsArray)

            val trackColorsArrayArray = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            // Throws when the fragment is not attached
            this@AgendaFiltersFragment.resources
            // The unchecked track colour is a fixed value, while the checked track follows the
            // theme.
            val switchTrackColorsArray = intArrayOf(
                -6579301,
                ColorTools.setAlphaComponent(Themer.getColorPrimary(), 138)
            )
            switchTrackColors = ColorStateList(trackColorsArrayArray, switchTrackColorsArray)
        }

        /**
         * This holder registers no observers, so there is nothing to unregister.
         */
        override fun removeListeners() {}

        /**
         * Each row is inflated with the fragment's list as parent only to get layout params, then
         * added to this holder's options container. The row layout's root must be a SwitchCompat,
         * or the cast fails.
         */
        override fun addOptions(options: List<FilterCategory.FilterOption>) {
            val inflater = LayoutInflater.from(context)
            
            options.forEach { option ->
                val optionItemView = inflater.inflate(R.layout.row_agenda_filter_item, layout, false)
                val checkBox = optionItemView as ThemedSwitch
                checkBox.setThumbTintList(switchThumbColors)
                checkBox.setTrackTintList(switchTrackColors)
                checkBox.text = option.label
                if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    checkBox.setTextColor(contrastModeHelper.getColor(
                        ContrastModeColor.Foreground1,
                        Color.WHITE)
                    )
                }
                checkBox.contentDescription = option.label
                // The initial checked state is set before the listener is attached, so building
                // the view does not write back to the option or refresh the clear-all link.
                checkBox.isChecked = option.isSelected
                checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    buttonView.isChecked = isChecked
                    option.isSelected = isChecked
                    showOrHideClearAll()
                }
                this@ListFilterCategoryViewHolder.optionsLayout.addView(checkBox)
            }
        }
    }

    /**
     * Renders a category as tag chips in a flexbox that starts clamped to a threshold height, with
     * a show-all label that expands it to its measured height.
     */
    internal inner class TagsFilterCategoryViewHolder(itemView: View) : BaseFilterCategoryViewHolder<FlexboxLayout>(itemView) {
        private lateinit var showMoreLabel: TextView
        private var heightExpandedInPixel: Int = 0

        private val VIEW_HEIGHT_THRESHOLD_DP = 75
        /**
         * Converts 75dp to pixels with the system display density; at density 2.0 the threshold is
         * 150px.
         */
        private var heightThresholdInPixel: Int = (VIEW_HEIGHT_THRESHOLD_DP * Resources.getSystem().displayMetrics.density).toInt()
        /**
         * Once true, global layout passes never clamp the container again.
         */
        private var shouldExpand: Boolean = false
        /**
         * Kept in a field so removeListeners can unregister the exact listener instance.
         */
        private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

        /**
         * Runs after the base class constructor has looked up optionsLayout, which initListeners
         * uses.
         */
        init {
            initViews(itemView)
            initListeners()
        }

        private fun initViews(view: View) {
            showMoreLabel = view.findViewById<TextView>(R.id.showMoreTextView).apply {
                text = AppServices.getTranslator().translate(I18N_FILTER_SHOW_ALL)
                // Black in the default appearance, otherwise the contrast-mode foreground colour.
                setTextColor(when (AppServices.getContrastModeHelper().appearance) {
                    ContrastModeHelper.Appearance.Default -> Color.BLACK
                    else -> {
                        AppServices.getContrastModeHelper().getColor(ContrastModeColor.Foreground1)
                    }
                })
            }
        }

        /**
         * The layout listener fires on every layout pass of the options container. Show-all
         * animates to the height remembered by collapseTagViewEventually and hides itself.
         */
        private fun initListeners() {
            onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                collapseTagViewEventually()
            }
            optionsLayout.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

            showMoreLabel.setOnClickListener {
                shouldExpand = true
                ViewAnimations.animateHeight(optionsLayout, heightExpandedInPixel)
                hideExpandLabel()
            }
        }

        private fun showExpandLabel() {
            showMoreLabel.visibility = View.VISIBLE
        }

        private fun hideExpandLabel() {
            showMoreLabel.visibility = View.GONE
        }

        /**
         * Nulls the field after unregistering, so a second call, e.g. via the fragment's
         * removeListeners, does nothing.
         */
        override fun removeListeners() {
            if (onGlobalLayoutListener != null) {
                optionsLayout.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
                onGlobalLayoutListener = null
            }
        }

        /**
         * Example: threshold 150px and chips measuring 400px store 400 as the expanded height and
         * clamp to 150. On the next layout pass the height is 150, which is not above the
         * threshold, so the stored 400 is kept.
         */
        private fun collapseTagViewEventually() {
            val optionsHeight = optionsLayout.height
            if (optionsHeight > heightThresholdInPixel && !shouldExpand) {
                heightExpandedInPixel = optionsHeight
                showExpandLabel()
                updateTagViewContainerHeight(heightThresholdInPixel)
            }
        }

        /**
         * Replacing the layout params drops any margins from the row layout, so the 16dp sides,
         * 4dp top and 0dp bottom are reapplied here. LinearLayout params assume the container's
         * parent is a LinearLayout.
         */
        private fun updateTagViewContainerHeight(height: Int) {
            val leftMarginInDp = 16f
            val topMarginInDp = 4f
            val rightMarginInDp = 16f
            val bottomMarginInDp = 0f

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )

            val displayMetrics = Resources.getSystem().displayMetrics

            layoutParams.setMargins(
                (displayMetrics.density * leftMarginInDp).toInt(), // left
                (displayMetrics.density * topMarginInDp).toInt(),  // top
                (displayMetrics.density * rightMarginInDp).toInt(), // right
                (displayMetrics.density * bottomMarginInDp).toInt() // bottom
            )
            optionsLayout.layoutParams = layoutParams
        }

        /**
         * Chip spacing is 6dp. In contrast mode the text colour is the foreground colour, falling
         * back to gray_profile; that gray is also passed separately as the fallback for the
         * selected-text colour.
         */
        override fun addOptions(options: List<FilterCategory.FilterOption>) {
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6F,
                context!!.resources.displayMetrics
            ).toInt()
            val defaultTextColor = ColorResolver.getColor(context!!, R.color.gray_profile)

            val textColor =
                when (contrastModeHelper.appearance) {
                    ContrastModeHelper.Appearance.Default -> defaultTextColor
                    else -> {
                        contrastModeHelper.getColor(
                            ContrastModeColor.Foreground1,
                            defaultTextColor
                        )
                    }
                }

            options.forEach { option ->
                val filterTag: ScalableTag = createTagView(option, px, textColor, defaultTextColor)
                optionsLayout.addView(filterTag)
            }
        }

        /**
         * Margins go only on the right and bottom, so spacing appears between chips and rows
         * without indenting the first chip. A click flips the model option first, then animates
         * the chip to match it and refreshes the clear-all link.
         */
        private fun createTagView(
            option: FilterCategory.FilterOption,
            paddingPx: Int,
            defaultColor: Int,
            fallbackFontColor: Int
        ): ScalableTag {
            val itemProperties = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, 0, paddingPx, paddingPx)
            }
            val themeHelper = ThemeHelper.getInstance()
            return ScalableTag(requireContext()).apply {
                layoutParams = itemProperties
                setText(option.label)
                setDefaultTextColor(defaultColor)
                // The option's own font and background colours are used when parseColor
                // accepts them. Otherwise the font falls back to the default text colour and the
                // background to the theme's primary colour.
                setSelectedTextColor(themeHelper.parseColor(option.fontColor, fallbackFontColor))
                setColor(themeHelper.parseColor(option.backgroundColor, Themer.getColorPrimary()))
                isChecked = option.isSelected
                setOnClickListener {
                    option.isSelected = !option.isSelected
                    animateChecked(option.isSelected)
                    showOrHideClearAll()
                }
            }
        }
    }

    /**
     * Both row layouts must contain a title TextView, an options container of type VG and a
     * RelativeLayout header with these ids, because the properties are non-null and are resolved
     * in the constructor.
     */
    internal abstract class BaseFilterCategoryViewHolder<VG : ViewGroup>(val itemView: View) {
        val title: TextView = itemView.findViewById(R.id.title)
        val optionsLayout: VG = itemView.findViewById(R.id.options)
        val headerLayout: RelativeLayout = itemView.findViewById(R.id.headerLayout)

        abstract fun removeListeners()

        abstract fun addOptions(options: List<FilterCategory.FilterOption>)
    }

    /**
     * List-mode categories hide their header, so their label is not shown. Categories with null or
     * empty options produce no row.
     */
    private fun addListModeFilters() {
        val categoryListModeList = filterCategories.filter { it.mode === FilterCategory.FilterCategoryMode.List }

        categoryListModeList.forEach { filterCategory ->
            if (filterCategory.options != null && filterCategory.options.isNotEmpty()) {
                filterCategoryHolder = ListFilterCategoryViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.row_agenda_filter_category_list,
                        layout,
                        false
                    )
                )
                    .apply {
                        headerLayout.visibility = View.GONE
                        addOptions(filterCategory.options)
                        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                            title.setTextColor(contrastModeHelper.getColor(
                                ContrastModeColor.Foreground1,
                                Color.WHITE)
                            )
                        }
                    }

                layout!!.addView(filterCategoryHolder!!.itemView)
            }
        }
    }

    /**
     * Tag categories show their label in a visible header, and each one is followed by its own
     * divider. Holders are also kept in tagsFilterCategoryHolders so their layout listeners can be
     * removed later.
     */
    private fun addTagsModeFilters() {
        val filterCategoriesTagModeList = filterCategories.filter { it.mode === FilterCategory.FilterCategoryMode.Tags }
        filterCategoriesTagModeList.forEach { filterCategory ->
            if (filterCategory.options != null && filterCategory.options.isNotEmpty()) {
                filterCategoryHolder = TagsFilterCategoryViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.row_agenda_filter_category_tags,
                        layout,
                        false
                    )
                ).apply {
                    headerLayout.visibility = View.VISIBLE
                    title.text = filterCategory.label
                    addOptions(filterCategory.options)
                    if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                        title.setTextColor(contrastModeHelper.getColor(
                            ContrastModeColor.Foreground1,
                            Color.WHITE)
                        )
                    }
                }

                layout!!.addView(filterCategoryHolder!!.itemView)
                tagsFilterCategoryHolders.add(filterCategoryHolder!!)
                addHorizontalLine()
            }
        }
    }

    private fun addHorizontalLine() {
        val filterItemView = LayoutInflater.from(context)
            .inflate(R.layout.horizontal_line, layout, false)
        layout!!.addView(filterItemView)
    }

    /**
     * Existing rows are removed before rebuilding. List categories come first, then one divider
     * that is added even when there are no list categories, then the tag categories.
     */
    private fun initFilters() {
        getFiltersData()
        layout!!.removeAllViews()

        addListModeFilters()
        addHorizontalLine()
        addTagsModeFilters()

    }

    /**
     * Appends copy() of each argument category to filterCategories rather than replacing its
     * contents. A missing argument leaves the list empty, which renders no option rows.
     */
    private fun getFiltersData() {
        if (arguments != null && requireArguments().getSerializable(FILTERS_CATEGORY_ARG) != null) {
            val filterCategoriesArray = requireArguments().getSerializable(FILTERS_CATEGORY_ARG) as ArrayList<FilterCategory>
            if (filterCategoriesArray != null) {
                for (filterCategoryModel in filterCategoriesArray) {
                    filterCategories.add(filterCategoryModel.copy())
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        removeListeners()
    }

    /**
     * The last holder may also be in tagsFilterCategoryHolders, so it can be asked twice; the tags
     * holder's own null check makes the second call a no-op.
     */
    private fun removeListeners() {
        filterCategoryHolder?.removeListeners()
        filterCategoryHolder = null
        tagsFilterCategoryHolders.forEach { it.removeListeners() }
        tagsFilterCategoryHolders.clear()
    }

    /**
     * Only non-default contrast appearances restyle the scroll container, using the Background3
     * colour.
     */
    private fun styleUIForContrastMode() {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            Themer.applyViewStyle(
                requireView().findViewById(R.id.agendaFiltersSV),
                NullNode.instance,
                ContrastModeColor.Background3
            )
        }
    }

    /**
     * Stores the live filterCategories list under FILTERS_CATEGORY_ARG in the previous
     * destination's saved state. If there is no previous back stack entry, nothing is published.
     */
    private fun updateAgendaFilters() {
        NavHostFragment.findNavController(this@AgendaFiltersFragment)
            .previousBackStackEntry
            ?.let { entry ->
                entry.savedStateHandle.set(FILTERS_CATEGORY_ARG, filterCategories)
            }
    }

    /**
     * Guarded by the same list id argument check as the other analytics events.
     */
    private fun trackClearFilters() {
        if (arguments != null && requireArguments().getSerializable(FILTERS_LIST_ID_ARG) != null) {
            val tracker = AnalyticsTracker.getInstance()
            val event = AgendaFiltersClearEvent(requireArguments().getString(FILTERS_LIST_ID_ARG, ""))
            if (AnalyticsTracker.shouldTrack(event)) {
                tracker.track(event)
            }
        }
    }

    /**
     * Scans every option of every category. For example, zero selected options hides the link, and
     * one selected option shows it.
     */
    private fun showOrHideClearAll() {
        isAnyFilterSelected = filterCategories
            .flatMap { it.options }
            .any { option -> option.isSelected }

        if (isAnyFilterSelected) {
            showClearAllButton()
        } else {
            hideClearAllButton()
        }
    }

    private fun showClearAllButton() {
        clearAll!!.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE rather than GONE keeps the link's space, so the header does not shift when it
     * toggles.
     */
    private fun hideClearAllButton() {
        clearAll!!.visibility = View.INVISIBLE
    }

    /**
     * Returns to the destination whose saved state updateAgendaFilters has just written.
     */
    private fun closeFragment() {
        NavHostFragment.findNavController(this@AgendaFiltersFragment).popBackStack()
    }
}
