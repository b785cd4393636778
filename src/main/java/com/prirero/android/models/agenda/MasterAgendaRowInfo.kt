/*
 * Shows an agenda row that expands in place to list its slot rows beneath it. bindToViewHolder
 * draws the row from the model's fields and, when expanded, shows the slots. onClick toggles the
 * expanded state. displaySlotRows either inflates the already-known slots into the binding's list
 * or hands off to loadSlotsFromDs. loadSlotsFromDs reads slots from the stored offline agenda or
 * from slotDs, keeps them in inlineRows and redraws the row. Because expanded and inlineRows live
 * on the model, each rebind restores the state, and simpleDayInfo is only filled once a bind has
 * happened.
 */
package com.prirero.android.models.agenda

import o.Injection
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.navigation.findNavController
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.module.kotlin.convertValue
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import com.prirero.android.utils.ObjectMapperFactory
import o.NavEventDispatcher
import o.makeGone
import o.setVisibleOrGone
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import core.DataRepository
import o.NetworkUtils
import common.ErrorReporter

/**
 * A rebind redraws entirely from the fields below, so expansion and loaded slots persist across
 * view holders.
 */
class MasterAgendaRowInfo : BaseAgendaRowInfo() {
    /**
     * Can arrive as true from JSON; binding such a row with no slots yet starts a load straight
     * away.
     */
    @set:JsonProperty("expanded")
    var expanded = false
    /**
     * Null means the slots have not been loaded, while an empty list means they were loaded and
     * there are none. Only this class assigns it.
     */
    var inlineRows: List<BaseAgendaRowInfo>? = null
        private set
    /**
     * Only assigned through setSlotDs from "in_slots_ds", and only read on the online loading
     * path.
     */
    private var slotDs: DataSource? = null
    /**
     * Day text captured at bind time and handed to child rows and session details; an empty string
     * is used when it is absent.
     */
    private var simpleDayInfo: String? = null
    private var binding: RowAgendaMasterBinding? = null

    @JsonProperty("in_slots_ds")
    fun setSlotDs(slotDs: DataSource?) {
        this.slotDs = slotDs
    }

    /**
     * Holders of any other type are ignored. The list is cleared before branching, so a reused
     * holder never keeps another row's slot views.
     */
    override fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, simpleDayInfo: String) {
        if (holder !is AgendaDayRecyclerAdapter.MasterAgendaViewHolder) return
        this.simpleDayInfo = simpleDayInfo

        val b = holder.binding
        // When expanded, the border shows even before slots load, unlike onClick, which also
        // requires a non-empty list.
        b.trackBorderGroup.setVisibleOrGone(expanded)
        b.liveIndicator.liveIndicatorTv.text = Injection.trHelper().translate("agenda_discover.live")
        b.liveIndicator.root.setVisibleOrGone(isLive())
        b.startTime.text = start
        b.endTime.setVisibleOrGone(!end.isNullOrEmpty())
        b.endTime.text = end

        b.title.text = title
        b.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        hideSubtitleIfNullOrEmpty(b)

        b.list.removeAllViews()

        if (expanded) {
            b.expandCollapse.rotation = 180f
            displaySlotRows(inlineRows, b)
        } else {
            b.expandCollapse.rotation = 0f
            hideSlots(b)
        }

        // Tints the loading spinner black regardless of contrast mode.
        b.progressBar.indeterminateDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)

        themeForContrastMode(b)
        this.binding = b
    }

    /**
     * Border and container colours change only in contrast mode, but the four text styles are
     * applied on every bind.
     */
    private fun themeForContrastMode(b: RowAgendaMasterBinding) {
        val helper = Injection.contrastModeHelper
        if (helper.isContrastModeEnabled) {
            listOf(b.horizontalDivider, b.leftTrackBorder, b.rightTrackBorder, b.topTrackBorder).forEach {
                it.setBackgroundColor(helper.getColor(ContrastModeColor.Background2))
            }
            b.rowAgendaContainer.setBackgroundColor(helper.getColor(ContrastModeColor.Background1))
        }

        Themer.applyTextStyle(null, b.startTime, NullNode.instance, ContrastModeColor.Foreground2)
        Themer.applyTextStyle(null, b.endTime, NullNode.instance, ContrastModeColor.Foreground2)
        Themer.applyTextStyle(null, b.subtitle, NullNode.instance, ContrastModeColor.Foreground2)
        Themer.applyTextStyle(null, b.title, NullNode.instance, ContrastModeColor.Foreground1)
    }

    private fun hideSubtitleIfNullOrEmpty(b: RowAgendaMasterBinding) {
        if (TextUtils.isEmpty(subtitle)) {
            b.subtitle.visibility = View.GONE
        } else {
            b.subtitle.visibility = View.VISIBLE
            b.subtitle.text = subtitle
        }
    }

    /**
     * Expanding with no loaded slots shows the spinner and starts a load, while expanding with
     * slots present binds them immediately. Collapsing animates the arrow back to 0 degrees and
     * clears the list.
     */
    fun onClick(b: RowAgendaMasterBinding) {
        if (!expanded) {
            // Before the first load inlineRows is null, so the border stays hidden until the load
            // callback reveals it.
            b.trackBorderGroup.setVisibleOrGone(inlineRows.isNullOrEmpty().not())

            // Must be set before displaySlotRows, because the load callback checks expanded to
            // decide whether to show the result.
            expanded = true
            displaySlotRows(inlineRows, b)
        } else {
            expanded = false

            b.trackBorderGroup.makeGone()
            b.expandCollapse.visibility = View.VISIBLE
            b.expandCollapse.animate().rotation(0f).setInterpolator(AccelerateDecelerateInterpolator())

            hideSlots(b)
        }
    }

    private fun hideSlots(b: RowAgendaMasterBinding) {
        // Delete slot rows
        b.list.removeAllViews()
    }

    /**
     * Null rows trigger a load; rows that are present, even an empty list, are bound as views
     * directly into the list.
     */
    private fun displaySlotRows(agendaRows: List<BaseAgendaRowInfo>?, b: RowAgendaMasterBinding) {
        if (agendaRows == null) {
            loadSlotsFromDs(b)
        } else {

            // Delete current slot rows
            b.list.removeAllViews()

            // Bind new slot rows
            for (bundle in agendaRows) {
                // The row's type string picks an AgendaRowType, whose view type then selects the
                // factory that creates a matching holder inside the list.
                val agendaRowType = AgendaRowType.fromTypeString(bundle.rowType)
                val holder = AgendaRowType.fromViewType(agendaRowType.viewType).createViewHolder(b.list)
                bundle.bindToViewHolder(holder, if (simpleDayInfo != null) simpleDayInfo!! else "")
                holder.itemView.setOnClickListener {
                    // A nested master row toggles its own expansion inside this list instead of
                    // navigating.
                    if (holder is AgendaDayRecyclerAdapter.MasterAgendaViewHolder) {
                        (bundle as MasterAgendaRowInfo).onClick(holder.binding)
                    } else {
                        // Offline a tap opens session details; online the row's own actions run
                        // instead.
                        if (!NetworkUtils.isOnline()) {
                            val args = Bundle()
                            args.putParcelable(
                                "ARGS_SESSION_DETAILS",
                                SessionDetailsFragment.toSessionDetails(bundle, simpleDayInfo
                                    ?: "")
                            )
                            holder.itemView.findNavController().navigate(R.id.to_fragment_session_details,
                                    args)
                        } else {
                            // Each action map is copied into a HashMap and dispatched in list
                            // order; a null actions list does nothing.
                            bundle.actions?.forEach { action: Map<String, Any?> ->
                                NavEventDispatcher.sendObject(HashMap(action))
                            }
                        }
                    }
                }

                // Rows are added directly to the container rather than recycled, so every slot
                // view is created on each expand.
                b.list.addView(holder.itemView)
            }

            // 180 degrees marks the expanded state; collapse and failure paths return it to 0.
            b.expandCollapse.animate().rotation(180f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
        }
    }

    private fun loadSlotsFromDs(b: RowAgendaMasterBinding) {
        // The arrow is made INVISIBLE rather than GONE, so the header keeps its layout while the
        // spinner shows.
        b.progressBar.visibility = View.VISIBLE
        b.expandCollapse.visibility = View.INVISIBLE

        Injection.appScope.launch {
            // Online, slotDs must have been set from "in_slots_ds" before the first
            // expand, or the non-null assertion throws.
            val inlineRows: List<BaseAgendaRowInfo>? = when {
                // Slots are read from the locally stored agenda
                !NetworkUtils.isOnline() -> {
                    // Expects trackSessions to map each master row id to a list of raw slot maps;
                    // any other shape gives null, which collapses the row.
                    val rawSlotData = (Injection.eventRepository().activeEvent.offlineAgenda["trackSessions"] as? Map<String, Any?>)
                            ?.get(id) as? List<*>
                    if (rawSlotData != null)
                        ObjectMapperFactory.getMapper().convertValue<List<BaseAgendaRowInfo>>(rawSlotData)
                    else
                        null
                }
                else -> SourceLoader
                        .forDataSource(slotDs!!)
                        .load<List<BaseAgendaRowInfo>>(cache = true)
                        .catch {
                            // A failed load is reported and ends the flow without a value, so
                            // firstOrNull yields null and the row leaves its loading state.
                            reportLoadError(it)
                        }
                        .firstOrNull()
            }

            if (inlineRows != null) {
                this@MasterAgendaRowInfo.inlineRows = inlineRows

                // Rechecks expanded, because the row may have been collapsed while the load was
                // running.
                b.trackBorderGroup.setVisibleOrGone(expanded && this@MasterAgendaRowInfo.inlineRows.isNullOrEmpty().not())

                b.liveIndicator.root.setVisibleOrGone(isLive())

                b.progressBar.visibility = View.GONE
                b.expandCollapse.visibility = View.VISIBLE
                if (expanded) b.expandCollapse.animate().rotation(180f).setInterpolator(AccelerateDecelerateInterpolator())

                // Passing the stored list means a loaded result is bound directly; later binds
                // of this row reuse it instead of loading again.
                if (expanded) displaySlotRows(this@MasterAgendaRowInfo.inlineRows, b)
            } else {
                // inlineRows stays null, so the next tap on the row tries the load again.
                expanded = false
                b.trackBorderGroup.makeGone()
                b.progressBar.visibility = View.GONE
                b.expandCollapse.visibility = View.VISIBLE
                b.expandCollapse.rotation = 0f
            }
        }
    }

    // Live if this row or any of its slots is live
    override fun isLive(): Boolean =
            super.isLive() || (inlineRows ?: emptyList()).any { row -> row.isLive }

    /**
     * Converts the data source's own source value straight into a slot list and emits it once,
     * without any request.
     */
    private suspend fun FlowCollector<List<BaseAgendaRowInfo>>.loadFromSource(
        sourceLoader: SourceLoader,
        typeRef: TypeReference<List<BaseAgendaRowInfo>>
    ) {
        val slotList = ObjectMapperFactory.getMapper().convertValue(
            sourceLoader.dataSource.source, typeRef
        )
        emit(slotList)
    }

    /**
     * Posts the request, then serves slots from the stored response table. When caching and the
     * request succeeded, it emits every distinct stored response as it changes; otherwise it emits
     * a single stored response if there is one.
     */
    private suspend fun FlowCollector<List<BaseAgendaRowInfo>>.loadSlots(
        cache: Boolean, dataService: DataRepository, endpoint: String, bodyWithRequiredParams: Map<String, Any>,
        typeRef: TypeReference<List<BaseAgendaRowInfo>>, additionalHeaders: Map<String, String>? = null
    ) {
        // A failed request yields null and falls back to the stored response below; a cancelled one
        // still throws
        val requestJson = runCatching {
            dataService.postRequest(
                endpoint, bodyWithRequiredParams, additionalHeaders ?: emptyMap(), cache
            )
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        if (cache && requestJson != null) {
            val eventCode = if (dataService.hasCurrentEvent()) dataService.getCurrentEvent().appEIDPID else ""
            // Map hashCode is the sum of its entry hashes, so equal bodies built in any order
            // share a cache key. For example, {a=1,b=2} and {b=2,a=1} match.
            val requestHash = bodyWithRequiredParams.hashCode()
            // Keyed by endpoint, body hash and current event code; rows with null JSON are skipped
            // rather than emitted.
            val cachedData = dataService.getDatabase().dao()
                .getResponseFlow(endpoint, requestHash, eventCode)
                .distinctUntilChanged()
                .mapNotNull { it?.responseJson }
            // flowOn moves the parsing and the database reads above it onto the data service
            // dispatcher.
            val response = cachedData.map {
                ObjectMapperFactory.getMapper().readValue(it, SlotListTypeReference())
            }.flowOn(dataService.getDispatcher())
            emitAll(response)
        } else {
            val eventCode = if (dataService.hasCurrentEvent()) dataService.getCurrentEvent().appEIDPID else ""
            val dataHash = bodyWithRequiredParams.hashCode()
            // A one-shot lookup; when nothing is stored, the flow completes without emitting.
            dataService.getDatabase().dao().getResponse(endpoint, dataHash, eventCode)?.let { response ->
                emit(
                    ObjectMapperFactory.getMapper().readValue(
                        response.responseJson, typeRef
                    )
                )
            }
        }
    }

    /**
     * As an extension on FlowCollector it is callable inside the catch block. It only reports the
     * error and emits nothing.
     */
    private fun FlowCollector<List<BaseAgendaRowInfo>>.reportLoadError(e: Throwable) =
            ErrorReporter.report(e)

    /**
     * A concrete subclass keeps the List<BaseAgendaRowInfo> element type available at runtime for
     * readValue.
     */
    private class SlotListTypeReference : TypeReference<List<BaseAgendaRowInfo>>()

    companion object {
        private const val serialVersionUID: Long = -9032894892149478369L
    }
}
