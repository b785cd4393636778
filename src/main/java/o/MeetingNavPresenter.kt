/*
 * Drives a form that creates or edits a meeting. It reads meeting rules from the current event in
 * the repository and fills the participant and duration adapters from the nav document. It also
 * holds the form's values and recipient list in its own fields. initialize has to run first,
 * because loadInitialData and setParticipants read the fields it fills. Every change that affects
 * scheduling (recipients, duration, date and time) calls loadAvailability, which runs an app
 * script and turns its result into time-slot or room suggestions. updateCreateButton enables the
 * create button only when title, location, recipients, start and duration are all set, and
 * editMeetingParams turns those fields into the request sent with the document's action button.
 */
package o

import android.graphics.Color
import android.text.format.DateUtils
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.meeting.data.MeetingData
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import common.InviteRecipient
import common.MeetingLocation
import common.TextRecipient
import common.TokenRecipient
import core.PrireRoRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.util.concurrent.TimeUnit

class MeetingNavPresenter(
    ui: NewMeetingNavUi,
    doc: MeetingNavDoc,
    mContainerView: View?,
    private val participantAdapter: ArrayAdapter<InviteRecipient>,
    private val durationAdapter: ArrayAdapter<NewMeetingNavUi.DurationOption>,
    private val state: PrireRoRepository = Injection.provideEventRepository(),
    internal val executor: AppScriptsExecutor = Injection.appScriptsExecutor,
) : NavPresenter<MeetingNavDoc, NewMeetingNavUi>(ui, doc, mContainerView) {

    /**
     * Uses the device zone when no event is loaded or when the event's date settings set timezone
     * to "device", and the event's own zone otherwise. Every date value in this class is built or
     * read through this zone, so the pickers and startMillis agree.
     */
    private fun timeZone(): DateTimeZone {
        if (!state.isEventInitialized) return DateTimeZone.getDefault()
        val ev = state.event!!
        val dateMap = ev.eventSettings["date"] as? Map<*, *>
        val tzStr = dateMap?.get("timezone") as? String
        return if (tzStr == "device") DateTimeZone.getDefault() else ev.timeZone
    }

    /**
     * Only a Boolean true under meetings/allow-external-invitees enables this; a missing map, a
     * missing key or a non-Boolean value all give false.
     */
    val allowExternalInvitees: Boolean
        get() {
            if (!state.isEventInitialized) return false
            val ev = state.event!!
            val meetingSettings = ev.eventSettings["meetings"] as? Map<*, *> ?: return false
            return meetingSettings["allow-external-invitees"] as? Boolean ?: false
        }

    /**
     * default_start_date is read only as an Int of seconds and turned into millis, so 1700000000
     * becomes 1700000000000. Any other type falls back to the event start, and with no event
     * loaded it falls back to now.
     */
    private val defaultStartMillis: Long
        get() {
            if (!state.isEventInitialized) return DateTime.now(timeZone()).millis
            val ev = state.event!!
            val meetingSettings = ev.eventSettings["meetings"] as? Map<*, *>
            val secs = meetingSettings?.get("default_start_date") as? Int
            return if (secs != null) TimeUnit.SECONDS.toMillis(secs.toLong()) else ev.startDateTime.millis
        }

    // Slot length in seconds; zero or unparsable values fall back to 30 minutes
    private val timeIntervalSeconds: Int
        get() {
            if (!state.isEventInitialized) return 1800
            val ev = state.event!!
            val meetingSettings = ev.eventSettings["meetings"] as? Map<*, *> ?: return 1800
            val interval = meetingSettings["time_interval"] ?: return 1800
            // Accepts an Int or a numeric String, so "900" gives 900 seconds, which onDatePicked
            // passes to the time picker as 15-minute steps.
            return when (interval) {
                is Int -> interval
                is String -> interval.toIntOrNull()
                else -> null
            }?.takeIf { it != 0 } ?: 1800
        }

    /**
     * The defaults differ by case: with no event this is false, but an event whose settings lack
     * the meetings map or a Boolean custom-location gives true.
     */
    val enableCustomLocation: Boolean
        get() {
            if (!state.isEventInitialized) return false
            val ev = state.event!!
            val meetingSettings = ev.eventSettings["meetings"] as? Map<*, *> ?: return true
            return meetingSettings["custom-location"] as? Boolean ?: true
        }

    /**
     * Recipients chosen so far, in the order they were picked. This list supplies participants and
     * externals to editMeetingParams, the capacity in loadAvailability and one condition of
     * updateCreateButton, and a selected entry is removed from participantAdapter.
     */
    private val selectedItems = mutableListOf<InviteRecipient>()

    /**
     * Theme color computed once in init and passed to the enabled create button.
     */
    private var navColor = 0
    /**
     * Picked date parts, set by onDatePicked and read by setTime; month is 1-based as in Joda's
     * monthOfYear.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0

    /**
     * Search text whose results were last loaded into participantAdapter.
     */
    var dropDownKey: String? = null

    /**
     * True when editing an existing meeting. It switches loadInitialData between the edit and
     * create layouts and makes setParticipants re-add the meeting's people.
     */
    var hasMeetingData = false
    var isMeetingsV4 = false

    var meetingData: MeetingData? = null

    /**
     * Zero means no start has been chosen, and loadAvailability and updateCreateButton both treat
     * 0 as missing; the same holds for duration, which is in minutes.
     */
    var startMillis: Long = 0
    @JvmField var duration: Int = 0
    /** The meeting's description (the notes field of older versions). */
    var notes: String? = null
    var internalNotes: String? = null
    @JvmField var title: String? = null
    @JvmField var location: String? = null
    /**
     * Id of the chosen room. Typing free text clears it, and so does an availability result that
     * no longer lists that room.
     */
    var selectedLocationId: String? = null
    /**
     * One expansion flag shared by the room list and the time-slot list; loadAvailability resets
     * it to collapsed.
     */
    private var suggestionsExpanded = false

    var updateJob: Job? = null
    /**
     * The running availability request. It is cancelled before a new one starts, so only the
     * latest result updates the suggestions.
     */
    private var locationJob: Job? = null

    /**
     * Rooms from the last availability result. isCustom marks the selected room, and hasLocation
     * and editMeetingParams read that mark.
     */
    private var locationSlots: List<MeetingLocation> = emptyList()
    /**
     * Time slots from the last result, already formatted as "start - end" in timeZone().
     */
    private var timeSlots: List<String> = emptyList()

    init {
        // Runs at construction, so navColor is set before any updateCreateButton call.
        updateToolbarColor()
    }

    override fun createDelegate(): NavPresenter.Delegate? = null

    private fun updateToolbarColor() {
        // Reads the background_color of the eventslist_nav navigation bar, with a fixed color
        // passed as the fallback for parseColor.
        val navConfig = ThemeHelper.getInstance().theme.getNav("eventslist_nav")
        val rawColor = navConfig.path("navigation_bar").path("background_color").asText()
        navColor = ThemeHelper.getInstance().parseColor(rawColor, Color.parseColor("#FFFB4F15"))
    }

    /**
     * Copies the document's meeting into the editable fields and loads the participants and
     * durations. It then tells the view whether external invites and internal notes apply.
     */
    fun initialize() {
        isMeetingsV4 = navDoc?.isMeetingsV4 == true

        hasMeetingData = (navDoc as MeetingNavDoc).meetingData != null
        if (hasMeetingData) {
            this.meetingData = (navDoc as MeetingNavDoc).meetingData

            this.title = meetingData?.title
            this.location = meetingData?.location
            this.selectedLocationId = meetingData?.meetingLocation
            // startTime is in seconds; a missing value gives 0, which later counts as no start
            // chosen.
            this.startMillis = (meetingData?.startTime ?: 0L) * 1000L
            this.duration = meetingData?.duration?.value ?: 0
            // A non-blank description wins; a blank one falls back to notes, so a description of "
            // " with notes "agenda" yields "agenda".
            this.notes = meetingData?.description?.takeIf { it.isNotBlank() }
                ?: meetingData?.notes
            this.internalNotes = meetingData?.internalNotes

            // This returns early while no recipient is selected; setParticipants calls it again
            // after adding the meeting's people.
            loadAvailability()
        }

        // When search is on demand the list starts empty, but setParticipants still adds the
        // edited meeting's recipients. Later lists arrive through attendeesSearchText.
        if ((navDoc as MeetingNavDoc).isSearchOnDemand) {
            setParticipants(state.event!!.pid, arrayListOf())
        } else {
            // Otherwise the full list is loaded once in the view lifecycle scope, so the load is
            // cancelled with the view. Only the first emission is used.
            navFragment.showLoadingParticipantsProgressBar()
            state.event!!.pid.let { userId ->
                navFragment.viewLifecycleOwner.lifecycleScope.launch {
                    (navDoc as MeetingNavDoc).participants.sourceLoader
                        ?.load<List<Map<String, Any?>>>()?.firstOrNull()
                        ?.let { setParticipants(userId, it) }
                }
            }
        }

        val durationsComponent = (navDoc as MeetingNavDoc).durationsList
        // allowed-durations maps duration keys to Booleans. Only an explicit false hides an
        // option, so {"30": false} drops the entry whose duration is 30, while a missing key or
        // map keeps every option.
        val allowedDurations = state.event!!.eventSettings["meetings"].let {
            (it as? Map<*, *>)?.get("allowed-durations") as? Map<*, *>
        }
        (durationsComponent.dataSource.source as? List<*>)?.let { list ->
            @Suppress("UNCHECKED_CAST")
            val durations = list as List<Map<String, Any?>>
            val items = durations.mapNotNull {
                if (allowedDurations != null) {
                    val durationKey = it["duration"]?.toString()
                    if (allowedDurations[durationKey] == false) {
                        return@mapNotNull null
                    }
                }
                @Suppress("UNCHECKED_CAST")
                NewMeetingNavUi.DurationOption(it as Map<String, Any>, durationsComponent.mustacheTemplates)
            }
            durationAdapter.addAll(items)

            // For an edited meeting, shows the title of the first option whose numeric duration
            // equals the stored one; with no match the text is empty.
            if (hasMeetingData) {
                navFragment.showDurationText(
                    durationAdapter.let {
                        (0 until it.count).asSequence()
                            .map { index -> it.getItem(index)!! }
                            .firstOrNull { di -> CouchTyper.toNumber(di.data["duration"])?.toInt() == duration }
                    }?.data?.get("title")?.toString() ?: ""
                )
            }
        }

        navFragment.showExternalInvitesEnabled(allowExternalInvitees)
        navFragment.setupInternalNotesViews(isMeetingsV4)
    }

    /**
     * Goes through selectRecipient, so the current-user and duplicate checks apply and each pick
     * triggers availability and the button check.
     */
    private fun addInitialSelections(data: MeetingData?) {
        if (data == null) return
        data.participants.forEach {
            selectRecipient(TokenRecipient(it.findRecipient()))
        }
        data.externals.forEach {
            selectRecipient(TextRecipient(it))
        }
    }

    /**
     * Initial selections are added before the adapter is filled, so fillParticipantAdapter can
     * leave them out.
     */
    fun setParticipants(userId: String, participants: List<Map<String, Any?>>) {
        if (hasMeetingData) {
            addInitialSelections(meetingData)
            loadAvailability()
        }

        fillParticipantAdapter(userId, participants)

        navFragment.hideLoadingParticipantsProgressBar()
    }

    /**
     * Rebuilds the adapter from the loaded list. Entries for userId are left out, and so are
     * entries whose id is already selected.
     */
    private fun fillParticipantAdapter(userId: String, participants: List<Map<String, Any?>>) {

        participantAdapter.clear()

        participants.forEach { p ->
            val recipient = p.findRecipient()
            // True when the entry belongs to someone other than userId.
            val currentId = userId != recipient.id

            val alreadySelected = selectedParticipantIds().contains(recipient.id)
            if (currentId && !alreadySelected) {
                participantAdapter.add(TokenRecipient(recipient))
            }
        }
    }

    /**
     * Ignored when no event is loaded, when the item is the current user (matched by email for
     * text, by pid for tokens), or when an equal text or contact id is already selected. Otherwise
     * the item gets a row, joins selectedItems and leaves the adapter.
     */
    fun selectRecipient(item: InviteRecipient) {
        if (!state.isEventInitialized) return
        val ev = state.event!!
        val isCurrentUser = when (item) {
            is TextRecipient -> item.text == ev.userEmail
            is TokenRecipient -> item.contact.id == ev.pid
        }
        if (isCurrentUser) return

        val isAlreadySelected = when (item) {
            is TextRecipient -> selectedItems.filterIsInstance<TextRecipient>()
                .any { it.text == item.text }
            is TokenRecipient -> selectedItems.filterIsInstance<TokenRecipient>()
                .any { it.contact.id == item.contact.id }
        }
        if (isAlreadySelected) return

        navFragment.addRecipientRowView(item)
        selectedItems.add(item)
        participantAdapter.remove(item)
        loadAvailability()
        updateCreateButton()
    }

    /**
     * Puts the item back into the adapter. With nobody left, availability cannot be checked, so
     * the suggestions are hidden and the create button is disabled.
     */
    fun removeRecipient(item: InviteRecipient) {
        selectedItems.remove(item)
        participantAdapter.add(item)

        if (selectedItems.isNotEmpty()) {
            loadAvailability()
        } else {
            navFragment.hideLocationSuggestions()
            navFragment.disableCreateMeetingButton()
        }
    }

    /**
     * Only token recipients have ids; typed external addresses are not part of this set.
     */
    private fun selectedParticipantIds(): Set<String> =
        selectedItems.filterIsInstance<TokenRecipient>().map { it.contact.id }.toSet()

    /**
     * Replaces the adapter contents with the suggestions minus anyone already selected, then opens
     * the dropdown and records which text produced it.
     */
    fun updateParticipantSuggestions(key: String?, suggestions: List<Map<String, Any?>>) {
        participantAdapter.clear()
        suggestions.forEach { s ->
            val r = s.findRecipient()
            if (!selectedParticipantIds().contains(r.id)) {
                participantAdapter.add(TokenRecipient(r))
            }
        }
        participantAdapter.notifyDataSetChanged()
        navFragment.showDropDown()
        dropDownKey = key
    }

    /** Searches the participants list for the typed text when the list is searched on demand. */
    fun attendeesSearchText(text: String) {
        val doc = navDoc as MeetingNavDoc
        val sourceLoader = doc.participants.sourceLoader ?: return
        // Nothing is searched for an empty text or when the full list was loaded up front.
        if (!doc.isSearchOnDemand || text.isEmpty()) return
        sourceLoader.renderValues["searchTerm"] = text
        navFragment.showLoadingParticipantsProgressBar()
        navFragment.viewLifecycleOwner.lifecycleScope.launch {
            sourceLoader.load<List<Map<String, Any?>>>(cache = false).firstOrNull()
                ?.let { updateParticipantSuggestions(text, it) }
            // Runs after the load whether or not it produced a result.
            navFragment.hideLoadingParticipantsProgressBar()
        }
    }

    /**
     * Minutes, matching the duration sent to the app scripts.
     */
    fun setDuration(minutes: Int) {
        duration = minutes
        loadAvailability()
        updateCreateButton()
    }

    fun onDurationClicked() {
        navFragment.showDurationDialog(durationAdapter)
    }

    /**
     * The earliest date is now, aligned by SlotCalculator to the slot grid anchored at
     * defaultStartMillis. The latest is the event end plus seven days; without an event it is now.
     */
    fun onDateClicked() {
        val minDate = SlotCalculator.alignToSlot(
            DateTime.now(timeZone()).millis,
            defaultStartMillis,
            TimeUnit.SECONDS.toMillis(timeIntervalSeconds.toLong()),
            true,
            timeZone(),
        )
        val maxDate = (if (state.isEventInitialized) state.event!!.endDateTime.plusDays(7) else DateTime.now(timeZone())).millis
        navFragment.showDatePickerDialog(minDate, maxDate, timeZone())
    }

    /** The picked day, as the local midnight that the date picker hands back. */
    fun setDate(dateMillis: Long) {
        val date = DateTime(dateMillis, timeZone())
        onDatePicked(date.year, date.monthOfYear, date.dayOfMonth)
    }

    /**
     * Stores the date for setTime, then presets the time picker. Today starts from the current
     * time, other days from midnight, and the picker steps by the slot length in minutes, so 1800
     * seconds gives 30.
     */
    fun onDatePicked(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day

        val startDate = DateTime(year, month, day, 0, 0, timeZone())
        // The aligned start is only used to preset the time picker. setTime rebuilds
        // startMillis from the picked date and time.
        val startMillis = SlotCalculator.alignToSlot(
            if (DateUtils.isToday(startDate.millis)) DateTime.now(timeZone()).millis else startDate.millis,
            defaultStartMillis,
            TimeUnit.SECONDS.toMillis(timeIntervalSeconds.toLong()),
            false,
            timeZone(),
        )
        val calculatedDateTime = DateTime(startMillis, timeZone())
        navFragment.showTimePickerDialog(
            calculatedDateTime.hourOfDay,
            calculatedDateTime.minuteOfHour,
            false,
            timeIntervalSeconds / 60
        )
    }

    /**
     * Combines the date from onDatePicked with the picked time in timeZone(), so a date must be
     * picked first.
     */
    fun setTime(hourOfDay: Int, minuteOfHour: Int) {
        this.startMillis = DateTime(
            year, month, day,
            hourOfDay, minuteOfHour,
            timeZone()
        ).millis
        navFragment.showDateAndTime(startMillis, timeZone())
        loadAvailability()
        updateCreateButton()
    }

    fun setTitle(title: String?) {
        this.title = title
        updateCreateButton()
    }

    /**
     * Typing clears any room choice. When a room was marked and the text is not empty, all marks
     * are removed and the list is redrawn, so the typed text becomes the location.
     */
    fun setLocation(query: String?) {
        location = query
        selectedLocationId = null
        if (locationSlots.any { it.isCustom } && !query.isNullOrEmpty()) {
            locationSlots = locationSlots.map { it.copy(isCustom = false) }
            showLocationSuggestions()
        }
        updateCreateButton()
    }

    /**
     * Tapping the selected room again deselects it. Otherwise only the matching room is marked,
     * and typed text is dropped so the room is what gets sent.
     */
    fun selectLocation(slot: MeetingLocation) {
        val wasSelected = selectedLocationId == slot.id
        selectedLocationId = if (wasSelected) null else slot.id
        locationSlots = locationSlots.map { it.copy(isCustom = it.id == selectedLocationId) }
        location = null
        showLocationSuggestions()
        updateCreateButton()
    }

    private fun showLocationSuggestions() {
        // More than six entries while collapsed shows the first five plus a toggle; eight rooms
        // show five, six rooms show all six with no toggle.
        val display = if (!suggestionsExpanded && locationSlots.size > 6) locationSlots.take(5) else locationSlots
        navFragment.showLocationSuggestions(display, locationSlots.size > 6, suggestionsExpanded)
    }

    fun onShowMoreLocationsClicked() {
        suggestionsExpanded = !suggestionsExpanded
        showLocationSuggestions()
    }

    /**
     * Flips the same flag the room list uses, then redraws the time slots.
     */
    fun onShowMoreTimeslotsClicked() {
        suggestionsExpanded = !suggestionsExpanded
        showTimeSlotSuggestions()
    }

    private fun loadAvailability() {
        // Needs a duration, a start and at least one recipient, since the request sends all three.
        if (duration == 0 || startMillis == 0L) return
        if (selectedItems.isEmpty()) return

        navFragment.showLocationSuggestionsLoading(enableCustomLocation)
        suggestionsExpanded = false

        val ownerScope = navFragment.viewLifecycleOwner.lifecycleScope
        locationJob?.cancel()
        locationJob = ownerScope.launchWhenStarted {
            // Capacity counts the selected recipients plus one, so three invitees ask for four
            // seats.
            val params = mutableMapOf<String, Any>(
                "timestamp" to toSeconds(startMillis),
                "duration" to duration,
                "capacity" to selectedItems.size + 1,
            )
            // Sent only when editing an existing meeting.
            meetingData?.meetingId?.let { params["meetingId"] = it }
            val appScript = AppScriptInfo("actions/check-location-availability", params)

            // Uses the first emission only; a null result leaves the previous suggestions in
            // place.
            val result = executor.executeAppScriptFlow<Map<String, Any?>>(appScript)
                .firstOrNull()

            result?.let { res ->
                val fmt = DateTimeFormat.shortTime()
                val noLocations = res["noLocations"] as? Boolean ?: false
                noLocationsFlag = noLocations

                @Suppress("UNCHECKED_CAST")
                val rawSlots = res["availableTimeSlots"] as? List<Map<String, Any?>> ?: emptyList()
                // start_ts and end_ts must be Int seconds. An entry that fails the cast is dropped
                // by runCatching instead of failing the whole list.
                timeSlots = rawSlots.mapNotNull { slot ->
                    runCatching {
                        val fromMillis = (slot["start_ts"] as Int) * 1000L
                        val toMillis = (slot["end_ts"] as Int) * 1000L
                        "${fmt.print(DateTime(fromMillis, timeZone()))} - ${fmt.print(DateTime(toMillis, timeZone()))}"
                    }.getOrNull()
                }

                @Suppress("UNCHECKED_CAST")
                val rawRooms = res["availableRooms"] as? List<Map<String, Any?>> ?: emptyList()
                // Rooms without a String _id are skipped, and missing fields get empty or zero
                // defaults. The previous selection stays marked if its id is still present.
                locationSlots = rawRooms.mapNotNull { room ->
                    val id = room["_id"] as? String ?: return@mapNotNull null
                    MeetingLocation(
                        id = id,
                        name = room["title"] as? String ?: "",
                        details = room["description"] as? String ?: "",
                        capacity = room["capacity"] as? Int ?: 0,
                        isCustom = selectedLocationId == id,
                    )
                }

                // Clears a choice that the new result no longer offers, so hasLocation and
                // editMeetingParams cannot use it.
                if (locationSlots.none { it.id == selectedLocationId }) {
                    selectedLocationId = null
                }
                // Time slots are shown before rooms; with neither, the view gets the server's
                // noLocations flag.
                if (timeSlots.isNotEmpty()) {
                    showTimeSlotSuggestions()
                } else if (locationSlots.isNotEmpty()) {
                    showLocationSuggestions()
                } else {
                    navFragment.showNoLocationsAvailable(noLocationsFlag)
                }

                updateCreateButton()
            }
        }
    }

    /**
     * The noLocations value from the most recent availability result.
     */
    private var noLocationsFlag = false

    private fun showTimeSlotSuggestions() {
        val display = if (!suggestionsExpanded && timeSlots.size > 6) timeSlots.take(5) else timeSlots
        // The last argument is true when the list is short enough to need no toggle.
        navFragment.showDifferentTimeSlotsSuggestions(
            display,
            timeSlots.size > 6,
            timeSlots.size <= 6,
        )
    }

    fun updateCreateButton() {
        if (hasTitle() && hasLocation() && selectedItems.isNotEmpty()
            && startMillis != 0L && duration != 0
        ) {
            navFragment.enableCreateMeetingButton(navColor)
        } else {
            navFragment.disableCreateMeetingButton()
        }
    }

    private fun hasTitle(): Boolean = !title.isNullOrEmpty()

    /**
     * A typed location counts, and so does a room marked by selectLocation.
     */
    private fun hasLocation(): Boolean {
        return if (location.isNullOrEmpty()) {
            locationSlots.isNotEmpty() && locationSlots.any { it.isCustom }
        } else {
            true
        }
    }

    fun onCreateClicked() {
        // When offline, the form stays as it is and only a dialog is shown.
        if (!NetworkUtils.isOnline()) {
            navFragment.showNoInternetConnectionDialog()
            return
        }

        navFragment.hideCreateButton()
        navFragment.showCreateProgressBar()

        val doc = navDoc as MeetingNavDoc
        val actionButton = doc.actions.actionButton
        actionButton.params = editMeetingParams()
        // Sends the document's action button with the current form values; errors go to
        // ReportErrorCallback, and onCreateFailed restores the button.
        executor.executeAppScript(actionButton) { ReportErrorCallback(this).invoke(it) }
    }

    /** Deletes the meeting being edited through the document's delete action. */
    fun onDeleteCalendarEvent() {
        // Without a delete action nothing happens; params are null when there is no meeting id.
        val deleteButton = (navDoc as MeetingNavDoc).actions.deleteButton ?: return
        deleteButton.params = meetingData?.meetingId?.let { mapOf("meetingId" to it) }
        executor.executeAppScript(deleteButton) { ReportErrorCallback(this).invoke(it) }
    }

    fun onCreateFailed(errorMessage: String?) {
        navFragment.hideCreateProgressBar()
        navFragment.showCreateButton()
        navFragment.showToastMessage(errorMessage)
    }

    /**
     * A marked room wins over typed text, so only one of meeting_location and location carries a
     * value, and both are "" when neither is set. start_ts is truncated to seconds, for example
     * 1700000000123 becomes 1700000000. Meetings v4 send description and internal_notes, and older
     * versions send notes.
     */
    fun editMeetingParams(): Map<String, Any> {
        val selectedSlot = locationSlots.firstOrNull { it.isCustom }
        val selectedId = selectedSlot?.id

        return HashMap<String, Any>().apply {
            put("title", title ?: "")
            if (!selectedId.isNullOrEmpty()) {
                put("meeting_location", selectedId)
                put("location", "")
            } else {
                put("meeting_location", "")
                put("location", location ?: "")
            }
            put("participants", selectedItems.filterIsInstance<TokenRecipient>().map { it.contact.id })
            put("externals", selectedItems.filterIsInstance<TextRecipient>().map { it.text })
            put("start_ts", startMillis / 1000)
            put("duration", duration)
            if (isMeetingsV4) {
                put("description", notes ?: "")
                put("internal_notes", internalNotes ?: "")
            } else {
                put("notes", notes ?: "")
            }
        }
    }

    /**
     * Editing shows the stored values and offers delete instead of create; a new meeting starts
     * with delete hidden and create shown but disabled.
     */
    fun loadInitialData() {
        if (hasMeetingData) {
            navFragment.showLocationSuggestionsLoading(enableCustomLocation)
            navFragment.showTitleText(title)
            navFragment.showLocationText(location)
            navFragment.showDateAndTime(startMillis, timeZone())
            navFragment.showNotesText(notes)
            if (isMeetingsV4) {
                navFragment.showInternalNotesText(internalNotes)
            }
            navFragment.hideCreateButton()
            navFragment.showDeleteButton()
        } else {
            navFragment.hideDeleteButton()
            navFragment.disableCreateMeetingButton()
            navFragment.showCreateButton()
        }
    }

    companion object {
        /**
         * Integer division drops the milliseconds.
         */
        private fun toSeconds(ms: Long): Long = ms / 1000

        /**
         * The id is "" when absent. The name comes from top-level fname and lname, else from the
         * nested doc map, else "".
         */
        private fun Map<String, Any?>.findRecipient(): Recipient =
            Recipient(
                if (containsKey("id")) get("id").toString() else "",
                if (containsKey("fname")) {
                    "${get("fname")} ${get("lname")}"
                } else if (containsKey("doc")) {
                    val doc = get("doc") as HashMap<*, *>
                    "${doc["fname"] as String?} ${(get("doc") as HashMap<*, *>)["lname"] as String?}"
                } else {
                    ""
                }
            )
    }
}
