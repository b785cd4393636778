package com.prirero.android.adapters.listviews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.RowInflater

open class BaseModelAdapter<ND : RenderableNavDoc>
/**
 * Constructor for handling the initial list of objects.
 */
constructor(
    /**
     * Receiver for any messages when filtering finished
     */
    protected val filteringFinishedListener: FilteringFinishedListener?, context: Context,
    /**
     * Store the nav doc for rendering
     */
    protected val navDocument: ND
) :
    ArrayAdapter<BaseRowInfo>(context, 0) {

    /**
     * An internal list of the values that have been passed into the ctor -- for use later
     * in the process of filtering.
     */
    @JvmField
    protected var originalValues: MutableList<BaseRowInfo> = ArrayList()

    /**
     * Constructor for handling the initial list of objects, when no FilteringFinishedListener is used
     */
    constructor(context: Context, navDoc: ND) : this(null, context, navDoc) {}

    /**
     * Constructor for handling the initial list of objects, with a FilteringFinishedListener
     */
    constructor(
        listener: FilteringFinishedListener?,
        context: Context,
        navDoc: ND,
        rowInfos: List<BaseRowInfo>
    ) : this(listener, context, navDoc) {
        // The init block has already run at this point, so this first addAll does not notify
        // observers.
        addAll(rowInfos)
    }

    /**
     * Constructor for handling the initial list of objects, without a FilteringFinishedListener
     */
    constructor(context: Context, navDoc: ND, rowInfos: List<BaseRowInfo>) : this(
        null,
        context,
        navDoc,
        rowInfos
    ) {
    }

    init {
        // ArrayAdapter stops refreshing on add, addAll and clear. Callers must call
        // notifyDataSetChanged themselves after changing rows.
        setNotifyOnChange(false)
    }

    /**
     * Overridden to provide a version of the provided data items for later filter support
     */
    override fun addAll(collection: Collection<BaseRowInfo>) {
        // Each call replaces originalValues rather than appending to it, so filtering later starts
        // from the latest batch only.
        originalValues = processIncomingValues(collection)
        super.addAll(originalValues)
    }


    /**
     * Hook to allow for subclasses to insert/modify extra values as necessary
     */
    protected open fun processIncomingValues(sourceCollection: Collection<BaseRowInfo>): MutableList<BaseRowInfo> {
        return ArrayList(sourceCollection)
    }

    protected open fun addAllToShow(values: List<BaseRowInfo>) {
        // This bypasses the overridden addAll, so filtered results can be shown while
        // originalValues keeps the unfiltered rows.
        super.addAll(values)
    }

    /**
     * Get the view for the specified row in the given list
     * @param rowIndex Index of the row in the list
     * @param existingView The existing view to be re-used
     * @param parentView The parent view/layout, to inflate from if needed
     * @return The view to be displayed
     */
    override fun getView(rowIndex: Int, existingView: View?, parentView: ViewGroup): View {
        // This is where we actually inflate the UI elements for a list item
        val rowInfo = getItem(rowIndex)
        val viewInflater: RowInflater = navDocument.inflater
        val themeDirectives = navThemeDirectives

        var viewConfigured = false
        val rowView: View
        val viewHolder: RowInflater.ViewHolder?
        if (existingView == null) {
            // Not recycling an existing view, so need to inflate it & find necessary alias elements
            viewInflater.navThemeDirective = themeDirectives
            rowView = viewInflater.inflateRowView(parentView)
            viewHolder = viewInflater.createViewHolder(rowView)
            // The holder is stored as the tag so the recycling branch can cast it back instead of
            // looking up the views again.
            rowView.tag = viewHolder
        } else {
            // This is an identity check against the MissingNode singleton. When there is no row
            // theme override, a recycled view skips bindFields, but bindView still runs.
            if (getNavDoc().renderInfo.rowThemeOverride === MissingNode.getInstance()) {
                // the theme fields are not re-bound if there is no row theme override
                viewConfigured = true
            }
            rowView = existingView

            // Get back the holder
            viewHolder = existingView.tag as RowInflater.ViewHolder
        }

        // Handle binding information to the view.
        viewInflater.navThemeDirective = themeDirectives
        viewInflater.bindViewHolder(viewHolder, rowInfo!!)

        if (!viewConfigured) {
            viewInflater.bindRow(viewHolder, rowInfo!!)
        }

        // Return the view for the given row
        return rowView
    }

    protected open val navThemeDirectives: JsonNode
        get() {
            val themeHelper = ThemeHelper.getInstance()
            return themeHelper.theme.getNav(getNavDoc())
        }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        // ArrayAdapter's notifyDataSetChanged turns notifyOnChange back on. Resetting it keeps the
        // manual-notify rule in place after every refresh.
        setNotifyOnChange(false)
    }

    /**
     * Destroy the adapter
     */
    fun destroy() {
        // This empties both the unfiltered copy and the shown rows. No observer is told, because
        // notifyOnChange is off.
        originalValues.clear()
        clear()
    }

    fun getOriginalValues(): List<BaseRowInfo> {
        return originalValues
    }

    protected open fun getNavDoc(): ND = this.navDocument

    override fun getItemId(position: Int): Long {
        // IDs are positions, so the same row gets a different ID after filtering moves it.
        return position.toLong()
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    companion object {
        protected const val TAG = "BaseModelAdapter"
    }

}
