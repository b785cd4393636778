/*
 * Drives a list screen built from a decorated nav document. The constructor picks a grid or linear
 * layout manager, and applyNavDoc then installs a plain or grouped recycler adapter, chosen by the
 * document's decoration type, for the fragment to fill. Searches are debounced through a Handler
 * that calls the adapter half a second after the latest query, and each search or filter clears
 * the section header decoration's cache. When nothing can be shown, the no-data panel takes its
 * texts from translations or from the document's placeholders, and its icon is chosen by matching
 * the document id against decoded strings. The companion holds the table-driven string decoder;
 * its helper methods are found by reflection and cached under integer keys.
 */
package app

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.FilterableListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.GroupedListRecyclerAdapter
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.utils.RenderValues
import java.lang.reflect.Method
import java.util.LinkedList
import androidx.recyclerview.widget.DividerItemDecoration as ListDividerDecoration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout as SwipeRefreshView
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import common.CipherState as DecoderState
import common.TranslationHelper
import kotlinx.coroutines.flow.toList
import o.AppComponents as ContrastModeProvider
import o.FilterableNavView
import o.ReflectionCache
import o.RowInfoSource
import o.RowInfoSource.Companion.toFlow
import shared.BaseNavView

/**
 * The navDoc passed to the superclass is set again in init before setupLayoutManager reads it, so
 * the layout choice always sees this doc.
 */
class ListNavView(fragment: ListNavFragment, doc: DecoratedNavDoc, view: View) : FilterableNavView<DecoratedNavDoc, ListNavFragment>(fragment, doc, view) {
    /**
     * Assigned once in init; every view lookup in this class goes through it.
     */
    val holder: Views
    /**
     * Read only by showNoResultsState, which binds it to the no-data button. Setting a new
     * listener does not rebind the button until the no-results state is shown again.
     */
    private var retryListener: View.OnClickListener? = null
    /**
     * Non-null only after applyNavDoc has run with Indexed or Grouped decoration. Its cache is
     * cleared whenever the visible rows change: on clear, filter and search.
     */
    private var adapterHolder: SectionHeaderDecoration? = null
    /**
     * Stays null until applyNavDoc runs; getListAdapter and the section casts below need it set.
     */
    private var filterableAdapter: FilterableListRecyclerAdapter<*>? = null
    /**
     * Handler() with no looper binds to the looper of the constructing thread, so this view must
     * be built on a thread that has one, such as the main thread.
     */
    private val searchHandler = SearchHandler()

    /**
     * Looks up the layout's children once. findViewById gives null for an id missing from the
     * inflated layout, which is why applyTheme checks noDataTitle.
     */
    class Views(view: View) : BaseNavView.ViewHolder(view) {
        val swipeRefreshLayout = view.findViewById<SwipeRefreshView>(R.id.swipeRefreshLayout)
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        internal val noDataImage = view.findViewById<ImageView>(R.id.noDataImg)
        internal val noDataTitle = view.findViewById<android.widget.TextView>(R.id.no_data_title)
        internal val noDataDescription = view.findViewById<android.widget.TextView>(R.id.no_data_description)
        internal val noDataButton = view.findViewById<Button>(R.id.no_data_button)
        internal val noDataContainer = view.findViewById<ViewGroup>(R.id.noDataCL)
    }

    /**
     * Narrows the base holder type so callers get the no-data views and the list without a cast.
     */
    override fun getViewHolder(): Views {
        return holder
    }

    /**
     * The order matters: navDoc must be set before setupLayoutManager, which reads useGridLayout
     * and may overwrite the decoration type.
     */
    init {
        this.navDoc = doc
        this.holder = Views(view)
        setupLayoutManager()
    }

    /**
     * A grid uses two vertical columns and no dividers. A linear list gets a divider decoration
     * matching the layout manager's orientation.
     */
    private fun setupLayoutManager() {
        val context = getFragment().requireContext()
        if (navDoc.useGridLayout()) {
            val layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
            holder.recyclerView.layoutManager = layoutManager
            // Forcing PlainDecoration on the shared doc means applyNavDoc later installs the plain
            // adapter, and headerFilterNames returns an empty list for grid screens.
            navDoc.decorationType = NavFragment.DecorationType.PlainDecoration
        } else {
            val layoutManager = LinearLayoutManager(context)
            holder.recyclerView.layoutManager = layoutManager

            val decoration = ListDividerDecoration(context, layoutManager.orientation)
            holder.recyclerView.addItemDecoration(decoration)
        }
    }

    /**
     * Setting up the list currently means applying the theme; the adapter is attached separately
     * by applyNavDoc.
     */
    fun setUpList() {
        applyTheme()
    }

    /**
     * Fills the panel for an empty data set. Each text comes from the nothingFoundPlaceholder
     * field when that field is non-null, and otherwise from its translation key.
     */
    private fun showNoDataState() {
        val factory = TranslationHelper.getInstance()

        val title = factory.translate("list_nav.nocontents.title")
        var description = factory.translate("list_nav.nocontents.subtitle")
        var button = factory.translate("list_nav.nocontents.button")

        val placeholder = navDoc.nothingFoundPlaceholder

        var resolvedTitle = title
        if (placeholder != null && placeholder.title != null) {
            resolvedTitle = placeholder.title
        }
        holder.noDataTitle.text = resolvedTitle

        if (placeholder != null && placeholder.description != null) {
            description = placeholder.description
        }
        holder.noDataDescription.text = description

        var resolvedButton = button
        if (placeholder != null && placeholder.buttonCaption != null) {
            resolvedButton = placeholder.buttonCaption
        }
        holder.noDataButton.text = resolvedButton


        // The button gets a listener only when the placeholder has events. In that case it runs
        // them with empty render values, because no row is involved. Otherwise any listener set
        // earlier stays on the button.
        if (placeholder != null && !placeholder.navEventSpecs.isEmpty()) {
            holder.noDataButton.setOnClickListener {
                getFragment().executeEvents(placeholder.navEventSpecs, RenderValues())
            }
        }
    }

    /**
     * Same resolution of texts as showNoDataState, but with nothingMatchPlaceholder and the
     * noresults translation keys.
     */
    private fun showNoResultsState() {
        val factory = TranslationHelper.getInstance()
        val title = factory.translate("list_nav.noresults.title")
        var description = factory.translate("list_nav.noresults.subtitle")
        var button = factory.translate("list_nav.noresults.button")

        val placeholder = navDoc.nothingMatchPlaceholder

        var resolvedTitle = title
        if (placeholder != null && placeholder.title != null) {
            resolvedTitle = placeholder.title
        }
        holder.noDataTitle.text = resolvedTitle

        var resolvedDescription = description
        if (placeholder != null && placeholder.description != null) {
            resolvedDescription = placeholder.description
        }
        holder.noDataDescription.text = resolvedDescription

        var resolvedButton = button
        if (placeholder != null && placeholder.buttonCaption != null) {
            resolvedButton = placeholder.buttonCaption
        }
        holder.noDataButton.text = resolvedButton

        // Bound on every call, so a null retryListener removes any earlier listener, including the
        // placeholder-event listener from showNoDataState.
        holder.noDataButton.setOnClickListener(retryListener)
    }

    fun setRetryListener(listener: View.OnClickListener?) {
        this.retryListener = listener
    }

    /**
     * Colors the list and the no-data panel for the current contrast mode, then styles the panel's
     * button like the navigation bar.
     */
    override fun applyTheme() {
        super.applyTheme()
        applyToolbarBackground()
        val style = ContrastModeProvider.getContrastModeHelper()
        if (style.appearance != ContrastModeHelper.Appearance.Default) {
            // In any non-default appearance, the list and the panel share the Background4 color,
            // with white as the fallback.
            Themer.applyViewBackground(null, holder.recyclerView, NullNode.instance, ContrastModeColor.Background4)
            holder.noDataContainer.setBackgroundColor(style.getColor(ContrastModeColor.Background4, Color.WHITE))
        } else {
            // In the default appearance only the panel gets a color: whatever the theme helper
            // parses, or white.
            holder.noDataContainer.setBackgroundColor(ThemeHelper.getInstance().parseColor("", Color.WHITE))
        }
        applyToolbarBackground()

        // Text colors change only in non-default appearances. In the default appearance the title
        // and description keep their layout colors.
        if (holder.noDataTitle != null) {
            if (style.appearance != ContrastModeHelper.Appearance.Default) {
                holder.noDataTitle.setTextColor(style.getColor(ContrastModeColor.Foreground1, Color.WHITE))
                holder.noDataDescription.setTextColor(style.getColor(ContrastModeColor.Foreground2, Color.WHITE))
            }

            val theme = ThemeHelper.getInstance()
            // The button is tinted with the navigation bar background from the theme's default
            // section, falling back to white when the value is missing or unparseable. Its text
            // uses the navigation bar title color, so it reads like the toolbar.
            val buttonBgColor = theme.parseColor(theme.theme.default.path("navigation_bar").path("background_color").asText(), Color.WHITE)
            val buttonColorStates = ColorStateList.valueOf(buttonBgColor)
            holder.noDataButton.backgroundTintList = buttonColorStates
            holder.noDataButton.setTextColor(theme.getNavigationBarTitleColor())

        }
    }

    /**
     * Re-applies this view's colors after the base class re-themes its shared parts.
     */
    override fun reTheme() {
        super.reTheme()
        applyTheme()
    }

    /**
     * The nullable accessor for callers that may run before applyNavDoc.
     */
    fun getFilterableAdapter(): FilterableListRecyclerAdapter<*>? {
        return filterableAdapter
    }

    /**
     * Throws if called before applyNavDoc has created the adapter.
     */
    fun getListAdapter(): FilterableListRecyclerAdapter<*> = filterableAdapter!!

    fun getViews(): Views = holder

    /**
     * Suspends until the row-info flow completes, and returns every item in the order the flow
     * emits it.
     */
    suspend fun buildRowInfos(rows: List<Map<String, Any>>): List<BaseRowInfo> = RowInfoSource<BaseRowInfo>(navDoc, rows).toFlow().toList()

    /**
     * Empties the adapter and the header cache, then forces a full rebind. Does nothing before
     * applyNavDoc.
     */
    fun clearList() {
        filterableAdapter?.clear()
        adapterHolder?.cache?.clear()
        filterableAdapter?.notifyDataSetChanged()
    }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    /**
     * The doc must be non-null. Indexed and Grouped decoration get the grouped adapter plus a
     * header decoration that reads its sections; every other type gets the plain filterable
     * adapter.
     */
    fun applyNavDoc(doc: DecoratedNavDoc?) {
        when (doc!!.decorationType) {
            // The cast requires GroupedListRecyclerAdapter to act as the SectionHeaderProvider.
            // The decoration draws headers from that same adapter instance.
            NavFragment.DecorationType.IndexedDecoration, NavFragment.DecorationType.GroupedDecoration -> {
                filterableAdapter = GroupedListRecyclerAdapter(doc)
                adapterHolder = SectionHeaderDecoration(filterableAdapter as SectionHeaderProvider)
                holder.recyclerView.adapter = filterableAdapter
                holder.recyclerView.addItemDecoration(adapterHolder!!)
            }
            NavFragment.DecorationType.PlainDecoration -> {
                filterableAdapter = FilterableListRecyclerAdapter(doc)
                holder.recyclerView.adapter = filterableAdapter
            }
            else -> {
                // Any decoration type not named above falls back to the plain adapter, the same as
                // PlainDecoration.
                filterableAdapter = FilterableListRecyclerAdapter(doc)
                holder.recyclerView.adapter = filterableAdapter
            }
        }

        // The fragment is told when filtering ends, so it can switch between the list and the
        // no-match panel.
        filterableAdapter!!.filteringFinishedListener = getFragment()
        // Item clicks run this view's navDoc events, not those of the doc argument, with the
        // clicked row's raw data as render values.
        filterableAdapter!!.setOnItemClickListener { target ->
            getFragment().executeEvents(navDoc.navEventSpecs, target.rawData)
        }
    }

    /**
     * Hides the no-data panel first, so the list and the panel are never shown together from this
     * path.
     */
    fun showList() {
        hideNoData()
        showView(holder.recyclerView)
    }

    /**
     * Only the list is hidden here; the no-data panel keeps its current visibility.
     */
    fun hideList() {
        hideView(holder.recyclerView)
    }

    /**
     * Updates the header filter bar after rows arrive. For example, sections A and B become All,
     * A, B. When no names qualify, the fragment is not given a list.
     */
    fun onItemsAdded() {
        showHeaderFiltersIfNeeded()
        val sections = headerFilterNames
        if (!sections.isEmpty()) {
            val allText = TranslationHelper.getInstance().translate("filters.all")
            // The translated "all" entry goes first; filterBySection compares against this same
            // translation to reset.
            sections.addFirst(allText)
            getFragment().addHeaderFilters(sections)
        }

    }

    /**
     * Builds a new list on each read. It holds the section names only when the decoration is
     * Indexed or Grouped, there is more than one section, the fragment allows header filters, and
     * the layout is not a grid. With a single section it stays empty.
     */
    private val headerFilterNames: LinkedList<String>
        get() {
            val sections = LinkedList<String>()
            if (navDoc.decorationType != NavFragment.DecorationType.IndexedDecoration &&
                    navDoc.decorationType != NavFragment.DecorationType.GroupedDecoration) {
                return sections
            }

            // This cast depends on applyNavDoc having built the grouped adapter for this
            // decoration type.
            val sectionNames = (filterableAdapter as GroupedListRecyclerAdapter).sections
            // These are the same conditions showHeaderFiltersIfNeeded uses, so the bar is shown
            // exactly when names are handed to the fragment.
            if (sectionNames.size > 1 && getFragment().shouldShowHeaderFilters()) {
                if (!navDoc.useGridLayout()) {
                    sections.addAll(sectionNames)
                }
            }

            return sections
        }

    /**
     * Shows the header filter bar only for sectioned lists with more than one section, permission
     * from the fragment, and a linear layout. Every other path hides it.
     */
    private fun showHeaderFiltersIfNeeded() {
        if (navDoc.decorationType != NavFragment.DecorationType.IndexedDecoration &&
                navDoc.decorationType != NavFragment.DecorationType.GroupedDecoration) {
            // hide other types
            getFragment().hideHeaderFilters()
            return
        }

        // As in headerFilterNames, the grouped-adapter cast relies on the decoration check above
        // it.
        if ((filterableAdapter as GroupedListRecyclerAdapter).sections.size > 1 && getFragment().shouldShowHeaderFilters()) {
            if (!navDoc.useGridLayout()) {
                getFragment().showHeaderFilters()
                return
            }
        }

        // Reached for one section, for a fragment that disallows the bar, or for a grid.
        getFragment().hideHeaderFilters()
    }

    /**
     * Debounces searches. Any pending message is dropped before the new one is posted, so typing
     * a, ab, abc within half a second each searches only abc, 500 ms after the last keystroke.
     */
    fun scheduleSearch(query: String) {
        searchHandler.removeMessages(0)
        // The query travels as the message object, and SearchHandler casts it back to String.
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, query), 500)
    }

    /**
     * Does nothing before applyNavDoc has created an adapter.
     */
    public override fun applyFilters(event: FiltersDocument?) {
        if (getFilterableAdapter() == null) {
            return
        }

        getFilterableAdapter()!!.filter(event)
        // Filtering changes which rows are visible, so cached header positions from the decoration
        // no longer match.
        adapterHolder?.let { it.cache.clear() }
    }

    /**
     * Selecting the translated "all" label, in any letter case, clears the section filter. Any
     * other name filters by that header. Both paths need the grouped adapter.
     */
    fun filterBySection(headerFilterName: String) {
        val allFilterName = TranslationHelper.getInstance().translate("filters.all")

        // The comparison ignores case, so a differently cased "all" label still resets the filter.
        if (headerFilterName.equals(allFilterName, ignoreCase = true)) {
            (getFilterableAdapter() as GroupedListRecyclerAdapter).resetFilterByHeader()
            return
        }

        (getFilterableAdapter() as GroupedListRecyclerAdapter).filterByHeader(headerFilterName)
    }

    /**
     * Shows the empty-data panel: texts from showNoDataState, an icon chosen by document id and
     * contrast mode, and a button only when there are placeholder events.
     */
    fun showEmptyView() {
        if (getViewHolder().navView != null)
            getViewHolder().navView.visibility = View.GONE
        showNoDataState()

        // Returning here leaves the texts set but the panel not yet made visible.
        val context = getFragment().context ?: return // if we don't have context we can't fetch drawables

        // Only the Dark appearance selects dark icons; any other appearance uses the light set.
        val isDark = ContrastModeProvider.getContrastModeHelper().appearance == ContrastModeHelper.Appearance.Dark


        // The container is shown before the icon is chosen, so it appears even when no icon
        // matches.
        holder.noDataContainer.visibility = View.VISIBLE

        // the id is matched by hash first, so only a candidate with the same hash gets decoded
        val id = navDoc.id
        // Each hash branch still compares the id with its decoded string. An id that shares a hash
        // but differs in text gets -1, the same as an unmatched id, which keeps decoding to those
        // three candidates.
        val iconType = when (id.hashCode()) {
            444959427 -> if (id == decodeString(
                            (android.os.Process.getThreadPriority(0) + 20 shr 6) + 13,
                            ((ViewConfiguration.getTapTimeout() shr 16) + 82).toByte(),
                            charArrayOf()
                    ).intern()) 0 else -1
            463027711 -> if (id == decodeString(
                            9 - (ViewConfiguration.getEdgeSlop() shr 16),
                            (77 - KeyEvent.getModifierMetaStateMask().toByte()).toByte(),
                            charArrayOf()
                    ).intern()) 1 else -1
            682939873 -> if (id == decodeString(
                            13 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            (6 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toByte(),
                            charArrayOf()
                    ).intern()) 2 else -1
            else -> -1
        }

        // Types 0 to 2 pick the notes, chats or bookmarks drawable pair, light or dark. Any other
        // value hides the image.
        when (iconType) {
            0 -> {
                val resId = if (isDark) R.drawable.ic_no_notes_dark else R.drawable.ic_empty_notes
                holder.noDataImage.setImageDrawable(context.getDrawable(resId))
                showView(holder.noDataImage)
            }
            1 -> {
                val resId = if (isDark) R.drawable.ic_no_chats_dark else R.drawable.ic_empty_chats
                holder.noDataImage.setImageDrawable(context.getDrawable(resId))
                showView(holder.noDataImage)
            }
            2 -> {
                val resId = if (isDark) R.drawable.ic_no_bookmarks_dark else R.drawable.ic_empty_bookmarks
                holder.noDataImage.setImageDrawable(context.getDrawable(resId))
                showView(holder.noDataImage)
            }
            else -> {
                // GONE removes the image from the layout, so the texts move up into its place.
                holder.noDataImage.visibility = View.GONE
            }
        }

        showView(holder.noDataTitle)
        showView(holder.noDataDescription)
        // The button is visible only when nothingFoundPlaceholder has events, the same condition
        // under which showNoDataState gives it a listener.
        val placeholder = navDoc.nothingFoundPlaceholder

        if (placeholder != null && !placeholder.navEventSpecs.isEmpty()) {
            showView(holder.noDataButton)
        } else {
            // INVISIBLE keeps the button's space, so the panel keeps the same layout whether or
            // not the button shows.
            holder.noDataButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the no-match panel with its button always visible and bound to retryListener. The
     * image keeps whatever visibility it was last given.
     */
    fun showNoFilterMatches() {
        showNoResultsState()
        holder.noDataContainer.visibility = View.VISIBLE
        showView(holder.noDataTitle)
        showView(holder.noDataDescription)
        showView(holder.noDataButton)
    }

    /**
     * Hides every part of the panel, including the image, so a later show call starts from a blank
     * state.
     */
    fun hideNoData() {
        holder.noDataImage.visibility = View.GONE
        holder.noDataContainer.visibility = View.GONE
        holder.noDataTitle.visibility = View.GONE
        holder.noDataDescription.visibility = View.GONE
        holder.noDataButton.visibility = View.GONE
    }

    /**
     * Runs searches on the looper that created this view, after the delay set in scheduleSearch.
     */
    inner class SearchHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // Assumes applyNavDoc has run before any search message is delivered.
            getFilterableAdapter()!!.search(msg.obj as String)
            adapterHolder?.let { it.cache.clear() }
        }
    }

    /**
     * Decoder state shared by every instance. The companion init fills the table and key before
     * decodeString can run.
     */
    companion object {
        /**
         * Stays null until initDecoder runs. decodeString translates it only when it is set.
         */
        private var decoderTable: CharArray? = null
        private var decoderKey = '\u0000'
        private val methodNameData = byteArrayOf()
        private val methodNameSeed = 1

        init {
            initDecoder()
        }

        /** Hidden call: args[0] is the view; it answers with its views. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, check: Int, salt: Int): Any? = (args[0] as ListNavView).holder

        /**
         * Sets the key and table that decodeString reads. It runs from the companion init, and
         * running it again restores the same values.
         */
        @JvmStatic
        internal fun initDecoder() {
            decoderKey = '\uae43'
            decoderTable = charArrayOf()
        }

        // Decodes an encoded string: pairwise table substitution followed by an XOR mask.
        private fun decodeString(length: Int, key: Byte, data: CharArray): String {
            // The state tracks the current pair offset, both chars, and their rows and columns,
            // which the reflected helpers read and update.
            val state = DecoderState()
            var table = decoderTable
            // The table is translated char by char into a fresh array assigned to the local
            // variable, so decoderTable itself is left unchanged.
            if (table != null) {
                val size = table.size
                val decodedTable = CharArray(size)
                for (i in 0 until size) {
                    val c = table[i]
                    // Each table char is converted through a reflected one-int method. Its Method
                    // is cached under an integer key, so the class is loaded and the method
                    // resolved only on the first miss.
                    val value: Char = try {
                        val args = arrayOf<Any?>(c.code)
                        // The same cache key is used below for the width conversion, so whichever
                        // lookup runs first resolves the method for both.
                        var method = ReflectionCache.methods.get(-505278873)
                        if (method == null) {
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val cls = ReflectionCache.loadClass(
                                    ((if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 26651).toChar(),
                                    1322 - View.MeasureSpec.getMode(0),
                                    4 - TextUtils.getCapsMode("", 0, 0)
                            ) as Class<*>
                            val seed = methodNameSeed
                            val seedByte = seed.toByte()
                            method = cls.getMethod(
                                    decodeMethodName((seed - 1).toByte().toShort(), seedByte, (seedByte - 1).toByte()),
                                    Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(-505278873, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps thrown errors in InvocationTargetException; rethrowing
                        // the cause surfaces the invoked method's own exception.
                        throw e.cause ?: e
                    }
                    decodedTable[i] = value
                }
                // Later lookups index this translated copy; the stored table is never read
                // directly after this point.
                table = decodedTable
            }

            // The table's row width is derived from the decoder key through the same cached
            // method. Every row and column calculation below divides or multiplies by it.
            val width: Char = try {
                val args = arrayOf<Any?>(decoderKey.code)
                var method = ReflectionCache.methods.get(-505278873)
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                            (26650 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                            1321 - MotionEvent.axisFromString(""),
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 4
                    ) as Class<*>
                    val seed = methodNameSeed
                    val seedByte = seed.toByte()
                    method = cls.getMethod(
                            decodeMethodName((seed - 1).toByte().toShort(), seedByte, (seedByte - 1).toByte()),
                            Int::class.javaPrimitiveType
                    )
                    ReflectionCache.methods.put(-505278873, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // With an odd length the last char has no partner, so it is only shifted back by key.
            // For length 5, pairEnd is 4, index 4 is shifted, and pairs start at 0 and 2.
            val result = CharArray(length)
            val pairEnd: Int
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (data[pairEnd].code - key).toChar()
            } else {
                pairEnd = length
            }

            // A length of 0 or 1 leaves pairEnd at 0 or below, so the pair loop is skipped and
            // only the shift and the mask apply.
            if (pairEnd > 1) {
                state.index = 0
                while (state.index < pairEnd) {
                    state.first = data[state.index]
                    state.second = data[state.index + 1]
                    // A pair of identical chars is not looked up in the table; both chars are just
                    // shifted back by key.
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - key).toChar()
                        result[state.index + 1] = (state.second.code - key).toChar()
                    } else {
                        // The reflected helper receives the shared state and the width. It fills
                        // in the rows and columns of the pair and returns the column compared
                        // below.
                        val column: Int = try {
                            val args = arrayOf<Any?>(
                                    state, state, width.code, state, state, width.code, state,
                                    state, width.code, state, state, width.code, state
                            )
                            var method = ReflectionCache.methods.get(1647086446)
                            if (method == null) {
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                method = (ReflectionCache.loadClass(
                                        ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 34157).toChar(),
                                        1855 - Color.red(0),
                                        13 - (ViewConfiguration.getTapTimeout() shr 16)
                                ) as Class<*>).getMethod(
                                        "",
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java
                                )
                                ReflectionCache.methods.put(1647086446, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }

                        // When the helper's column equals the second char's column, a second
                        // reflected helper supplies the first index, and the second index comes
                        // straight from the state.
                        if (column == state.secondColumn) {
                            val index: Int = try {
                                val args = arrayOf<Any?>(
                                        state, state, width.code, width.code, state, state,
                                        width.code, width.code, state, width.code, state
                                )
                                var method = ReflectionCache.methods.get(823558089)
                                if (method == null) {
                                    val cls = ReflectionCache.loadClass(
                                            ExpandableListView.getPackedPositionType(0L).toChar(),
                                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 295,
                                            Drawable.resolveOpacity(0, 0) + 14
                                    ) as Class<*>
                                    val nameByte = (methodNameSeed - 1).toByte()
                                    method = cls.getMethod(
                                            decodeMethodName(nameByte.toShort(), nameByte, nameByte),
                                            Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                            Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ReflectionCache.methods.put(823558089, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // Index = row * width + column. For width 5, row 2, column 3 gives 13.
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            result[state.index] = table!![index]
                            result[state.index + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            // Same row: both columns step one to the left and wrap around. With
                            // width 5, column 0 becomes (0 + 5 - 1) % 5 = 4 and column 3 becomes
                            // 2.
                            state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                            state.secondColumn = (state.secondColumn + width.code - 1) % width.code
                            val firstIndex = state.firstRow * width.code + state.firstColumn
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            result[state.index] = table!![firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        } else {
                            // Different rows and columns: each char takes the other's column and
                            // keeps its own row. With width 5, row 1 column 3 and row 2 column 0
                            // give indexes 5 and 13.
                            val firstIndex = state.firstRow * width.code + state.secondColumn
                            val secondIndex = state.secondRow * width.code + state.firstColumn
                            result[state.index] = table!![firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        }
                    }
                    // Advances by a whole pair; pairEnd is even, so index + 1 stays below pairEnd.
                    state.index += 2
                }
            }

            // The XOR mask covers every output char, including the odd trailing char and identical
            // pairs.
            for (i in 0 until length) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            return String(result)
        }

        // Builds a reflected method name from the encoded byte deltas.
        private fun decodeMethodName(offset: Short, start: Byte, end: Byte): String {
            // Starts from 2 * start + 99 and adds successive deltas from methodNameData, beginning
            // at offset 4 - 2 * offset. It writes 2 * end + 1 bytes.
            val data = methodNameData
            val last = end * 2
            var value = start * 2 + 99
            // Each extra byte consumes one delta, so the data must hold at least 2 * end entries
            // from this position onward.
            var position = 4 - offset * 2
            val bytes = ByteArray(last + 1)
            var i = 0
            // The check comes after writing, so the byte at index last is stored before returning.
            // With end 0, only the starting byte is written and no delta is read.
            while (true) {
                bytes[i] = value.toByte()
                if (i == last) {
                    // The high-byte String constructor with high byte 0 maps each byte straight to
                    // a char from 0 to 255, with no charset decoding.
                    return java.lang.String(bytes, 0).toString()
                }
                i++
                val next = data[position]
                position++
                value += next
            }
        }
    }
}
