/*
 * Shows one agenda day as a paged list inside a parent fragment that implements AgendaProvider,
 * which supplies the first page, day info and empty-state data. onViewCreated restores the day
 * index and offline flag, builds the paging adapter with a load-state footer once, registers local
 * broadcast listeners and then calls subscribe. subscribe feeds the view model's paging flow into
 * the adapter and reacts to load states with the progress bar, a one-time scroll and the empty
 * state. Broadcasts and session content updates only ask the adapter to refresh. The binding lives
 * from onViewCreated to onDestroyView, while the adapter and receiver outlive view recreation
 * until onDestroy.
 */
package com.prirero.android.fragments.agenda

import o.Injection
import o.PrireRoApplication
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.FragmentAgendaListBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import androidx.core.graphics.drawable.toBitmap
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastRegistry
import app.ImageLoader
import common.ErrorReporter
import o.FooterLoadStateAdapter
import o.makeGone
import o.setVisibleOrGone
import o.show
import org.joda.time.LocalDate

/**
 * Unchecked-cast warnings are silenced for the whole class, which covers the cast of the broadcast
 * extra to HashMap<String, Any>.
 */
@Suppress("UNCHECKED_CAST")
class AgendaDayFragment : CoreFragment(R.layout.fragment_agenda_list) {

    companion object {
        const val IS_IN_OFFLINE_MODE = "AgendaDayFragment#IS_IN_OFFLINE_MODE"
        const val KEY_AGENDA_DAY_INDEX = "AgendaDayFragment#AgendaDayIndex"

        @JvmStatic
        fun newInstance(dayIndex: Int, isInOfflineMode: Boolean) = AgendaDayFragment().apply {
            // The "with_toolbar" entry is only passed along; this class reads back just the day
            // index and the offline flag.
            arguments = bundleOf(
                KEY_AGENDA_DAY_INDEX to dayIndex,
                "with_toolbar" to false,
                IS_IN_OFFLINE_MODE to isInOfflineMode
            )
        }
    }

    // MODULE VARIABLES

    private val contrastModeHelper = Injection.contrastModeHelper
    /**
     * Created once per fragment instance, so it keeps its loaded data across view recreation;
     * agendaEntries and refreshRows check isInitialized because they may run before the first view
     * exists.
     */
    internal lateinit var pagingAdapter: AgendaDayRecyclerAdapter
    private lateinit var adapterWithFooter: ConcatAdapter
    /**
     * Must be assigned before viewModel is first read, because the factory lambda below reads it.
     */
    private lateinit var firstPage: Map<String, Any>
    private var _binding: FragmentAgendaListBinding? = null
    private var agendaDayIndex = -1
    private var isInOfflineMode = true
    /**
     * The factory runs only when the ViewModel is first created; a reused ViewModel never sees
     * later firstPage or isInOfflineMode values.
     */
    private val viewModel: AgendaDayViewModel by viewModels {
        AgendaDayViewModel.Factory(
            (requireParentFragment() as AgendaProvider),
            firstPage,
            isInOfflineMode
        )
    }
    /**
     * Throws if read before onViewCreated or after onDestroyView.
     */
    internal val binding: FragmentAgendaListBinding
        get() = _binding!!

    // MODULE CALLBACKS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When a saved state bundle exists, the arguments are never consulted, and a missing key
        // there yields the Bundle default (false, or 0 for the index).
        isInOfflineMode = savedInstanceState?.getBoolean(IS_IN_OFFLINE_MODE)
            ?: arguments!!.getBoolean(IS_IN_OFFLINE_MODE)

        agendaDayIndex = savedInstanceState?.getInt(KEY_AGENDA_DAY_INDEX)
            ?: arguments!!.getInt(KEY_AGENDA_DAY_INDEX)

        // The hard cast throws if the parent does not implement AgendaProvider.
        firstPage = (parentFragment as AgendaProvider).getFirstPage(agendaDayIndex)

        _binding = FragmentAgendaListBinding.bind(view)

        if (!::pagingAdapter.isInitialized) {
            // A missing provider or null day info both become an empty string.
            val simpleDayInfo = ((parentFragment as? AgendaProvider)?.getSimpleDayInfo(agendaDayIndex) ?: "").toString()
            pagingAdapter = AgendaDayRecyclerAdapter(isInOfflineMode, simpleDayInfo)
            adapterWithFooter = pagingAdapter.withLoadStateFooter(FooterLoadStateAdapter())
        }
        binding.recyclerView.adapter = adapterWithFooter

        themeViews()

        BroadcastRegistry.getInstance(PrireRoApplication.instance).registerReceiver(updateReceiver, IntentFilter("queryUpdated"))
        BroadcastRegistry.getInstance(PrireRoApplication.instance).registerReceiver(updateReceiver, IntentFilter("rowsUpdated"))
        BroadcastRegistry.getInstance(PrireRoApplication.instance).registerReceiver(updateReceiver, IntentFilter("slotUpdated"))

        subscribe()
    }

    /**
     * Guards the automatic scroll so it happens once per fragment instance, not once per view.
     */
    @Suppress("MagicNumber")
    internal val listScrolled = AtomicBoolean(false)

    private fun subscribe() {
        binding.progressBar.show()

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // collectLatest drops an older PagingData submission as soon as a newer one arrives.
            viewModel.flow.collectLatest { pagingAdapter.submitData(it) }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            pagingAdapter.loadStateFlow.collectLatest { loadStates ->
                binding.progressBar.setVisibleOrGone(loadStates.refresh is LoadState.Loading)

                if (loadStates.refresh is LoadState.NotLoading) {
                    // getAndSet returns the previous value, so only the first completed refresh
                    // scrolls.
                    if (!listScrolled.getAndSet(true)) {
                        val sessionId = findCurrentOrNextSessionId(pagingAdapter)

                        // Position stays 0 when the id is empty or unmatched; if several rows
                        // share the id, the largest index wins, e.g. matches at 2 and 5 give 5.
                        var position = 0
                        pagingAdapter.snapshot().items.forEachIndexed { index, item ->
                            if (item.id == sessionId) {
                                position = index.coerceAtLeast(position)
                            }
                        }

                        // Skips scrolling when the fragment is no longer attached to a context.
                        context?.run {
                            binding.recyclerView.scrollToPosition(position)
                            // Scrolls back 16dp so the target row is not flush with the top; at
                            // density 2.75 this is -44 px.
                            val scrollOffsetInDp = -(Resources.getSystem().displayMetrics.density * 16).toInt()
                            binding.recyclerView.scrollBy(0, scrollOffsetInDp)
                        }
                    }
                }

                // Any non-error refresh state hides the empty state, which also shows the list
                // again.
                if (loadStates.refresh is LoadState.Error) {
                    showNoData()
                } else {
                    hideNoData()
                }
            }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenCreated {
            // Updates lacking a "SESSIONS_UPDATE" entry are dropped; each remaining one refreshes
            // the list, until the view lifecycle ends.
            Injection.contentUpdateManager
                .contentUpdatesFlow
                .mapNotNull { it.updates["SESSIONS_UPDATE"] }
                .onEach { pagingAdapter.refresh() }
                .launchIn(this)
        }
    }

    /**
     * Timestamps are in seconds. The last timed session whose start..end range holds now,
     * inclusive, wins. Otherwise, at the first timed session on today's day of year that starts
     * after now, the id of the timed session one place before it is returned, or its own when it
     * is the first timed one. With no match, an empty id is returned.
     */
    internal fun findCurrentOrNextSessionId(pagingDataAdapter: AgendaDayRecyclerAdapter): String {
        // Example with now = 1000 and same-day sessions A (900..950), B (1100..1200), C
        // (1300..1400): no range holds now, B is the first later start at index 1, so A's id is
        // returned.
        val list = pagingDataAdapter.snapshot().items
        val now = System.currentTimeMillis() / 1000
        // Joda builds the date in the device's default time zone.
        val today = LocalDate(now * 1000)

        val insideSession = list.filter {
            it.startTimestamp != null && it.endTimestamp != null
        }.findLast {
            now in it.startTimestamp!!..it.endTimestamp!!
        }
        if (insideSession != null) {
            return insideSession.id
        }

        val timedSessions = list.filter {
            it.startTimestamp != null && it.endTimestamp != null
        }
        timedSessions.forEachIndexed { index, it ->
            val sessionDay = LocalDate(it.startTimestamp!! * 1000)
            if (sessionDay.dayOfYear == today.dayOfYear) {
                if (it.startTimestamp!! > now) return timedSessions[max(0, (index - 1))].id
            }
        }

        return ""
    }

    @Suppress("MagicNumber")
    override fun onResume() {
        super.onResume()

        /* Manage padding for last items */
        (parentFragment as? AgendaNavFragment)?.run {
            // Leaves 80dp of bottom padding while the filter chip is visible, otherwise 8dp; at
            // density 3 that is 240 px or 24 px.
            val dpToPx = (if (isFilterChipVisible()) 80 else 8) * Resources.getSystem().displayMetrics.density
            binding.recyclerView.setPadding(0, 0, 0, dpToPx.toInt())
        }
    }

    @Suppress("SpellCheckingInspection")
    private fun themeViews() {
        val themeDirectives = getNavThemeDirectives()

        binding.noDataDescription.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        Themer.applyRecyclerBackground(
            "list",
            binding.recyclerView,
            themeDirectives,
            ContrastModeColor.Background3
        )
        Themer.applyProgressTint(
            "navigation_bar", binding.progressBar, themeDirectives
        )
    }

    internal fun showNoData() {
        // Returns quietly without a parent, but throws if the parent is not an AgendaProvider or
        // has no empty-state data.
        val agendaProvider = parentFragment as AgendaProvider? ?: return
        val emptyData = agendaProvider.getEmptyStateData()!!

        emptyData.icon?.let { iconUrl ->
            var imageUrl = iconUrl
            try {
                // A relative icon path, one with no scheme that does not start with '/', is
                // prefixed with the active event's node URL. An empty string throws on index 0;
                // the exception is reported and the method returns before the label and list
                // visibility are updated.
                if (!imageUrl.contains("://") && imageUrl[0] != '/') {
                    val currentEvent = Injection.eventRepository().activeEvent
                    imageUrl = "${currentEvent.nodeUrl}/$imageUrl"
                }
            } catch (e: Exception) {
                ErrorReporter.report(e)
                return
            }
            ImageLoader.loadImage(
                imageUrl,
                binding.noDataImage,
                object : ImageLoader.ImageLoadListener() {
                    override fun onLoadingFailed(throwable: Exception?) {
                        binding.noDataImage.makeGone()
                    }

                    // Loading is asynchronous, so the image is shown only once the drawable
                    // arrives.
                    override fun onLoadingComplete(drawable: Drawable?) {
                        binding.noDataImage.show()

                        val bitmap = drawable!!.toBitmap()
                        binding.noDataImage.setImageBitmap(bitmap)
                        // Tints the icon with Foreground2 only outside the Default contrast
                        // appearance.
                        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                            ImageViewCompat.setImageTintList(
                                binding.noDataImage,
                                ColorStateList.valueOf(
                                    contrastModeHelper.getColor(ContrastModeColor.Foreground2)
                                )
                            )
                        }
                    }
                }
            )
        } ?: binding.noDataImage.makeGone()

        // A null or empty label hides the description.
        emptyData.label?.let {
            if (it.isNotEmpty()) {
                Themer.applyTextStyle(
                    null,
                    binding.noDataDescription,
                    NullNode.instance,
                    ContrastModeColor.Foreground1
                )

                binding.noDataDescription.show()
                // The label is fetched from the provider again and passed through the translation
                // helper.
                binding.noDataDescription.text =
                    Injection.trHelper().translate(agendaProvider.getEmptyStateData()!!.label)
            } else {
                binding.noDataDescription.makeGone()
            }
        } ?: binding.noDataDescription.makeGone()

        // hideNoData reverses this by showing the list and hiding the image and description.
        binding.recyclerView.makeGone()
    }

    internal fun hideNoData() {
        binding.recyclerView.show()
        binding.noDataImage.makeGone()
        binding.noDataDescription.makeGone()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // These saved values take precedence over the arguments in onViewCreated.
        outState.putInt(KEY_AGENDA_DAY_INDEX, agendaDayIndex)
        outState.putBoolean(IS_IN_OFFLINE_MODE, isInOfflineMode)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter outlives the view, so it is detached here to let the old RecyclerView go.
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        // One unregister call removes the receiver from all three filters registered in
        // onViewCreated.
        BroadcastRegistry.getInstance(PrireRoApplication.instance).unregisterReceiver(updateReceiver)
    }

    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            // The data extra is checked only for "rowsUpdated", which is ignored when it carries
            // none.
            val data = intent.getSerializableExtra("data") as HashMap<String, Any>?

            when (action) {
                "rowsUpdated" -> if (data != null) pagingAdapter.refresh()
                "queryUpdated" -> pagingAdapter.refresh()
                "slotUpdated" -> pagingAdapter.refresh()
            }
        }
    }

    // MODULE OVERRIDES

    /** The rows that the page shows now. */
    fun agendaEntries(): List<Any> = if (::pagingAdapter.isInitialized) pagingAdapter.snapshot().items else emptyList()

    /** Loads the page's rows again. */
    fun refreshRows() {
        // Does nothing before the adapter exists.
        if (::pagingAdapter.isInitialized) pagingAdapter.refresh()
    }

    /**
     * Left empty, so this page sets no title of its own.
     */
    override fun setTitle() {}

    override fun getViewName() = "agenda/calendar"
}
