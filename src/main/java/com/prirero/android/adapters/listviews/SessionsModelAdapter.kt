package com.prirero.android.adapters.listviews

import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ExpandableListAdapter
import android.widget.Filter
import android.widget.HeterogeneousExpandableList
import android.widget.ImageView
import android.widget.TextView
import com.prirero.android.R
import com.prirero.android.fragments.SessionsNavFragment.SessionType
import com.prirero.android.models.FilterSettings
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo
import o.RowInflater

open class SessionsModelAdapter : FilterableModelAdapter<SessionsNavDoc>, ExpandableListAdapter, HeterogeneousExpandableList {

    constructor(listener: FilteringFinishedListener?, context: Context, navDoc: SessionsNavDoc, rowInfos: List<BaseRowInfo>) : super(listener, context, navDoc, rowInfos) {
        // Property initializers have run by this point, so mSessionGroups exists. Groups point
        // into the same rowInfos that the super constructor added.
        buildSessionGroups(rowInfos)
    }

    /**
     * A DataSetObservable as in [android.widget.BaseAdapter]
     */
    private val mDataSetObservable = DataSetObservable()

    protected val mSessionGroups: MutableList<SessionGroup> = ArrayList()

    protected open fun buildSessionGroups(rowInfos: List<BaseRowInfo>) {
        var groupIndex = 0
        var currentGroup: SessionGroup? = null
        for (rowInfo in rowInfos) {
            // only rows with an agenda type take part in the grouping
            if (rowInfo.rawData.containsKey("agenda_type")) {
                // figure out what kind it is
                val sessionType = SessionType.fromMap(rowInfo.rawData)

                // a master or a regular session starts a new group
                if (sessionType == SessionType.Master) {
                    currentGroup = SessionGroup(groupIndex, sessionType.agendaType)
                    mSessionGroups.add(currentGroup)

                } else if (sessionType == SessionType.Regular) {
                    currentGroup = SessionGroup(groupIndex, sessionType.agendaType)
                    mSessionGroups.add(currentGroup)

                } else if (sessionType == SessionType.Track && currentGroup != null && currentGroup.groupType.equals(SessionType.Master.agendaType, ignoreCase = true)) {
                    currentGroup.groupLength++
                }
            }

            // Every row advances the index, including rows without agenda_type, so
            // groupPositionIndex is the row's position in the item list. Example: rows [Master,
            // Track, Track, Regular] give groups (0, master, length 2) and (3, regular, length 0).
            groupIndex++
        }
    }

    /**
     * Internal class for managing structure of groupings
     */
    protected class SessionGroup(
        val groupPositionIndex: Int,
        val groupType: String
    ) {
        var groupLength: Int = 0
    }

    override fun add(rowInfo: BaseRowInfo?) {
        // not supported
        throw UnsupportedOperationException()
    }

    override fun addAllToShow(values: List<BaseRowInfo>) {
        super.addAllToShow(values)

        buildSessionGroups(values)
    }

    override fun getChild(groupPosition: Int, childPosition: Int): BaseRowInfo? {
        val group = mSessionGroups[groupPosition]

        // adding one to children position to account for index difference between master and first child
        return getItem(group.groupPositionIndex + childPosition + 1)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    override fun getChildType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    override fun getChildTypeCount(): Int {
        return 1 // only one type of child view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, view: View?, viewGroup: ViewGroup): View {
        val group = mSessionGroups[groupPosition]

        // adding one to children position to account for index difference between master and first child
        return getView(group.groupPositionIndex + childPosition + 1, view, viewGroup)
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val group = mSessionGroups[groupPosition]

        return group.groupLength
    }

    override fun getCombinedChildId(groupId: Long, childId: Long): Long {
        // high bit marks a child, group id goes in the upper half
        return ((groupId and 0x7fffffffL) shl 32) or Long.MIN_VALUE or childId
    }

    override fun getCombinedGroupId(groupId: Long): Long {
        // The high bit stays clear, so group IDs never equal child IDs. Example: group 2 gives
        // 0x0000000200000000.
        return (groupId and 0x7fffffffL) shl 32
    }

    override fun getFilter(): ModelFilter {
        if (modelFilter == null) {
            modelFilter = SessionModelFilter(filteringFinishedListener)
        }
        return modelFilter
    }

    override fun getGroup(groupPosition: Int): BaseSessionRowInfo? {
        val group = mSessionGroups[groupPosition]

        return getItem(group.groupPositionIndex) as BaseSessionRowInfo?
    }

    override fun getGroupCount(): Int {
        return mSessionGroups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupType(groupPosition: Int): Int {
        val group = mSessionGroups[groupPosition]
        val groupType = group.groupType
        return if (groupType.equals("master", ignoreCase = true)) 1 else 0
    }

    override fun getGroupTypeCount(): Int {
        return 2 // regular sessions, master sessions
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, view: View?, viewGroup: ViewGroup): View {
        val group = mSessionGroups[groupPosition]

        // grab the correct group view
        val groupView = getView(group.groupPositionIndex, view, viewGroup)

        // rotate the expander image for this group view
        val expander = groupView.findViewById<View>(R.id.expander) as ImageView?
        expander?.animate()
            ?.rotation((if (isExpanded) 0 else -90).toFloat())
            ?.setDuration(150)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.start()

        // set the session count for the group
        val sessionCount = groupView.findViewById<View>(R.id.number) as TextView?
        sessionCount?.text = group.groupLength.toString()

        return groupView
    }

    override fun getView(rowIndex: Int, existingView: View?, parentView: ViewGroup): View {
        // This is where we actually inflate the UI elements for a list item
        val rowInfo = getItem(rowIndex)

        val sessionType = getSessionType(rowInfo!!)

        val viewInflater = sessionType.rowRenderType.getInflater(getNavDoc())
        val themeDirectives = navThemeDirectives

        val viewHolder: RowInflater.ViewHolder
        val rowView: View

        // A recycled view is reused only if it carries a tag under this row type's resource ID.
        // Otherwise a view inflated from a different layout would be bound.
        if (existingView == null || existingView.getTag(sessionType.rowRenderType.resourceId) == null) {
            // need to inflate when there is no view to reuse or its tag doesn't match the row type

            // inflate new row views
            rowView = viewInflater.inflateRowView(parentView)
            viewHolder = viewInflater.createViewHolder(rowView)
            rowView.tag = viewHolder

            // setTag with a key requires an app resource ID; other keys throw
            // IllegalArgumentException.
            rowView.setTag(sessionType.rowRenderType.resourceId, sessionType.rowRenderType.rowType)

        } else {
            rowView = existingView

            // Get back the holder
            viewHolder = existingView.tag as RowInflater.ViewHolder
        }

        // Handle binding information to the view.
        viewInflater.navThemeDirective = themeDirectives
        viewInflater.bindViewHolder(viewHolder, rowInfo)
        // Unlike the base adapter, fields are always rebound, even on recycled views.
        viewInflater.bindRow(viewHolder, rowInfo)

        // Return the view for the given row
        return rowView
    }

    private fun getSessionType(info: BaseRowInfo): SessionType {
        return SessionType.fromMap(info.rawData)
    }

    override fun isEmpty(): Boolean {
        // Emptiness counts groups, so rows that lack agenda_type alone make the adapter report
        // empty.
        return groupCount == 0
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun areAllItemsEnabled(): Boolean {
        return true
    }

    override fun onGroupCollapsed(groupPosition: Int) {
    }

    override fun onGroupExpanded(groupPosition: Int) {
    }

    override fun clear() {
        super.clear()

        mSessionGroups.clear()
    }

    override fun notifyDataSetChanged() {
        // Notifications go only to observers registered through this class. ArrayAdapter's own
        // observer list and its notifyOnChange reset are bypassed.
        mDataSetObservable.notifyChanged()
    }

    override fun notifyDataSetInvalidated() {
        mDataSetObservable.notifyInvalidated()
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
        mDataSetObservable.registerObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        mDataSetObservable.unregisterObserver(observer)
    }

    protected inner class SessionModelFilter(listener: FilteringFinishedListener?) : ModelFilter(listener) {

        override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            val results = Filter.FilterResults()
            var values: List<BaseRowInfo> = this@SessionsModelAdapter.originalValues

            // filters first, search second
            if (selectedFilters != null && selectedFilters.hashSelectedFilters()) {
                values = applyFilters(values, selectedFilters, getNavDoc().filterSettings)
            }
            results.values = if (!TextUtils.isEmpty(searchText))
                applySearch(values, searchText, this@SessionsModelAdapter.searchTemplate) else values
            return results
        }

        override fun filterValues(rowInfos: List<BaseRowInfo>, filtersDocument: FiltersDocument, filterSettings: List<FilterSettings>?): List<BaseRowInfo> {
            var filteredList = rowInfos

            /*** *** FILTER FIRST, SEARCHING SECOND; SEE ModelFilter.performFiltering *** ***/

            // Handle filters
            val availableFilters = filtersDocument.availableFilters
            val selectedFilterChoices = filtersDocument.selectedFilterChoices

            // Each selected filter narrows the previous pass's result, so all filters must match.
            // Within one filter, a row stays if any of its values equals any chosen value.
            if (availableFilters != null && availableFilters.isNotEmpty() &&
                selectedFilterChoices != null && selectedFilterChoices.isNotEmpty() &&
                    filterSettings != null && filterSettings.isNotEmpty()) {

                // Loop through all saved filter choices
                var previousMasterSession: BaseRowInfo?
                for (filterIndex in selectedFilterChoices.keys) {
                    val choiceInts = selectedFilterChoices[filterIndex]

                    // A filter with no chosen values leaves the list unchanged.
                    if (choiceInts!!.isEmpty()) {
                        continue
                    }

                    // Get list of string choices for filter index
                    val choices = availableFilters[filterIndex].choicesName
                    val filterChoices = ArrayList<String>(choiceInts.size)
                    for (choiceIndex in choiceInts) {
                        filterChoices.add(choices[choiceIndex])
                    }

                    val filterSetting = filterSettings[filterIndex]

                    // collect the items that make the cut
                    val nextItems = ArrayList<BaseRowInfo>()

                    // A master is held back until one of its following tracks matches. The held
                    // master is reset at the start of each filter pass.
                    previousMasterSession = null

                    // Loop through initial values
                    for (sessionInfo in filteredList) {
                        val sessionType = SessionType.fromMap(sessionInfo.rawData)

                        if (sessionType == SessionType.Master) {
                            // don't add these yet, cause we won't know if any tracks match the filter
                            previousMasterSession = sessionInfo
                            continue
                        }

                        // Any non-track row ends the master's run, so a later track is never
                        // attached to an earlier master.
                        if (previousMasterSession != null && sessionType != SessionType.Track) {
                            previousMasterSession = null
                        }

                        val filterValues = filterSetting.getRenderedFilterChoiceValuesForRow(sessionInfo.rawData)

                        // Retain only the filter values that match the chosen values
                        filterValues.retainAll(filterChoices)

                        if (!filterValues.isEmpty()) {
                            if (sessionType == SessionType.Track && previousMasterSession != null) {
                                // if there's a previous master session, add it
                                nextItems.add(previousMasterSession)
                                // The master is added at most once, just before its first matching
                                // track. Example: [M, T1, T2, R] with only T2 matching gives [M,
                                // T2].
                                previousMasterSession = null
                            }

                            nextItems.add(sessionInfo)
                        }
                    }

                    // now the new list is the one to filter on
                    filteredList = nextItems
                }
            }

            return filteredList
        }

        /**
         * A master session is only added to the results when one of its tracks matches the search.
         */
        override fun searchValues(rowInfos: List<BaseRowInfo>, searchQuery: String, searchTemplate: String): List<BaseRowInfo> {
            val resultList = ArrayList<BaseRowInfo>()

            // The query is lowercased once here rather than once per row.
            val lcaseQuery = searchQuery.toLowerCase()

            var previousMasterSession: BaseRowInfo? = null

            for (rowInfo in rowInfos) {
                val sessionType = getSessionType(rowInfo)
                if (sessionType == SessionType.Master) {
                    // don't add these yet, cause we won't know if any tracks match the filter
                    previousMasterSession = rowInfo
                    // Master rows are never matched themselves; they appear only when one of their
                    // tracks matches.
                    continue

                } else if (previousMasterSession != null && sessionType != SessionType.Track) {
                    previousMasterSession = null
                }

                if (match(rowInfo.rawData, lcaseQuery, searchTemplate)) {
                    if (sessionType == SessionType.Track && previousMasterSession != null) {
                        // if there's a previous master session, add it
                        resultList.add(previousMasterSession)
                        previousMasterSession = null
                    }

                    resultList.add(rowInfo)
                }

            }

            return resultList
        }
    }

}
