package o

import android.graphics.Color
import android.text.format.DateUtils
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.fragments.CoreFragment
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
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.util.concurrent.TimeUnit

class MeetingNavPresenter(
    ui: NewMeetingNavUi?,
    doc: MeetingNavDoc?,
    mContainerView: View?,
    private val participantAdapter: ArrayAdapter<ListItem>,
    private val durationAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>,
    private val state: MeetingState = MeetingStateHolder.defaultState,
    internal val executor: AppScriptsExecutor = MeetingStateHolder.defaultExecutor,
) : BaseNavPresenter(ui, doc, mContainerView) {

    /**
     * The cast throws if the host is not a NewMeetingNavUi.
     */
    override val navFragment: NewMeetingNavUi
        get() = super.navFragment as NewMeetingNavUi

    @get:Deprecated("")
    override val coreFragment: CoreFragment
        get() = super.coreFragment

    private fun timeZone(): DateTimeZone {
        // With no event, device time is used. The event setting "device" also picks the device
        // zone over the event's own zone.
        if (!state.isEventInitialized()) return DateTimeZone.getDefault()
        val ev = state.event
        val dateMap = ev.eventSettings["date"] as? Map<*, *>
        val tzStr = dateMap?.get("timezone") as? String
        return if (tzStr == "device") DateTimeZone.getDefault() else ev.timeZone
    }

    val allowExternalInvitees: Boolean
        get() {
            if (!state.isEventInitialized()) return false
            val ev = state.event
            val meetingSettings = ev.eventSettings["meetings"] as? Map<*, *> ?: return false
            return meetingSettings["allow-external-invitees"] as? Boolean ?: false
        }

    private val defaultStartMillis: Long
        get() {
            if (!state.isEventInitialized()) return DateTime.now(timeZone()).millis
            val ev = state.event
            val meetingSettings = ev.eventSettings["meetings"] as? Map<*, *>
            // default_start_date is seconds and is read only when it is an Int. Otherwise the
            // event start is used.
            val secs = meetingSettings?.get("default_start_date") as? Int
            return if (secs != null) TimeUnit.SECONDS.toMillis(secs.toLong()) else ev.startDateTime.millis
        }

    // Slot length in seconds; zero or unparsable values fall back to 30 minutes
    private val timeIntervalSeconds: Int
        get() {
            if (!state.isEventInitialized()) return 1800
            val ev = state.event
            val meetingSettings = ev.eventSettings["meetings"] as? Map<*, *> ?: return 1800
            val rawInterval = meetingSettings["time_interval"] ?: return 1800
            return when (val interval = rawInterval) {
                is Int -> interval
                is String -> interval.toIntOrNull()
                else -> null
            }?.takeIf { it != 0 } ?: 1800
        }

    val enableCustomLocation: Boolean
        get() {
            if (!state.isEventInitialized()) return false
            val ev = state.event
            // With no event this is false. An initialized event without the setting allows custom
            // locations.
            val meetingSettings = ev.eventSettings["meetings"] as? Map<*, *> ?: return true
            return meetingSettings["custom-location"] as? Boolean ?: true
        }

    private val selectedItems = mutableListOf<ListItem>()

    private var navColor = 0
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0

    var dropDownKey: String? = null

    var hasMeetingData = false
    var isMeetingsV4 = false

    var meetingData: MeetingData? = null

    var startMillis: Long = 0
    var duration: Int = 0
    var description: String? = null
    var internalNotes: String? = null
    var title: String? = null
    var location: String? = null
    var selectedLocationId: String? = null
    private var suggestionsExpanded = false

    var updateJob: Job? = null
    private var locationJob: Job? = null

    private var locationSlots: List<LocationSlot> = emptyList()
    private var timeSlots: List<String> = emptyList()

    override val screenState: ScreenState?
        get() = null

    /**
     * navColor must be set before enableCreateMeetingButton uses it.
     */
    init {
        super.setupViews()
        updateToolbarColor()
    }

    override fun setupViews() {
        super.setupViews()
        updateToolbarColor()
    }

    private fun updateToolbarColor() {
        val navConfig = ThemeHelper.getInstance().appConfig.getNav("eventslist_nav")
        val rawColor = navConfig.path("navigation_bar").path("background_color").asText()
        // Falls back to a fixed orange when the configured value cannot be used.
        navColor = ColorReader.read(rawColor, Color.parseColor("#FFFB4F15"))
    }

    fun loadMeetingData() {
        val meetingNavDoc = navDoc as MeetingNavDoc?
        isMeetingsV4 = meetingNavDoc?.isMeetingsV4 == true

        hasMeetingData = (navDoc as MeetingNavDoc).meetingData != null
        if (hasMeetingData) {
            this.meetingData = (navDoc as MeetingNavDoc).meetingData

            this.title = meetingData?.title
            this.location = meetingData?.location
            this.selectedLocationId = meetingData?.meetingLocation
            // startTime is in seconds; missing gives 0, which keeps availability and the create
            // button off.
            this.startMillis = (meetingData?.startTime ?: 0L) * 1000L
            this.duration = meetingData?.duration?.value ?: 0
            // A blank description falls back to the older notes field.
            this.description = meetingData?.description?.takeIf { it.isNotBlank() }
                ?: meetingData?.notes
            this.internalNotes = meetingData?.internalNotes

            loadAvailability()
        }

        // Search-on-demand starts with an empty list; candidates arrive later through
        // updateParticipantSuggestions.
        if ((navDoc as MeetingNavDoc).isSearchOnDemand) {
            setParticipants(MeetingStateHolder.defaultState.event.pid, arrayListOf())
        } else {
            navFragment.showLoadingParticipantsProgressBar()
            MeetingStateHolder.defaultState.event.pid.let { userId ->
                (hostFragment as NewMeetingNavUi?)?.lifecycleScope?.launch {
                    SourceLoadCoroutine(this@MeetingNavPresenter, userId).invoke(this)
                }
            }
        }

        val durationsComponent = (navDoc as MeetingNavDoc).durationsList
        val allowedDurations = state.event.eventSettings["meetings"].let {
            (it as? Map<*, *>)?.get("allowed-durations") as? Map<*, *>
        }
        (durationsComponent.dataSource.source as? List<*>)?.let { list ->
            @Suppress("UNCHECKED_CAST")
            val list1 = list as List<Map<String, Any?>>
            val items = list1.mapNotNull {
                if (allowedDurations != null) {
                    val durationKey = it["duration"]?.toString()
                    // Only an explicit false hides a duration. Keys are the duration as text, so
                    // {"30": false} removes the 30 item, and durations not listed stay.
                    if (allowedDurations[durationKey] == false) {
                        return@mapNotNull null
                    }
                }
                NewMeetingNavUi.DurationItem(it, durationsComponent.mustacheTemplates)
            }
            durationAdapter.addAll(items)

            if (hasMeetingData) {
                // Matches the saved duration numerically against each item. No match shows an
                // empty title.
                navFragment.showDurationText(
                    durationAdapter.let {
                        (0 until it.count).asSequence()
                            .map { index -> it.getItem(index)!! }
                            .firstOrNull { di -> CouchTyper.toNumber(di.settings["duration"])?.toInt() == duration }
                    }?.settings?.get("title")?.toString() ?: ""
                )
            }
        }

        navFragment.showExternalInvitesEnabled(allowExternalInvitees)
        navFragment.setupInternalNotesViews(isMeetingsV4)
    }

    private fun addInitialSelections(data: MeetingData?) {
        if (data == null) return
        data.participants.forEach {
            selectItem(ParticipantItem(it.findRecipient()))
        }
        data.externals.forEach {
            selectItem(ExternalItem(it))
        }
    }

    fun setParticipants(userId: String, participants: List<Map<String, Any?>>) {
        // Initial selections are added only once participants arrive, so those people are kept out
        // of the adapter below.
        if (hasMeetingData) {
            addInitialSelections(meetingData)
            loadAvailability()
        }

        fillParticipantAdapter(userId, participants)

        navFragment.hideLoadingParticipantsProgressBar()
    }

    private fun fillParticipantAdapter(userId: String, participants: List<Map<String, Any?>>) {

        participantAdapter.clear()

        participants.forEach { p ->
            val recipient = p.findRecipient()
            // currentId is true when the entry is not the signed-in user. That user and anyone
            // already selected are left out.
            val currentId = userId != recipient.id

            val alreadySelected = selectedParticipantIds().contains(recipient.id)
            if (currentId && !alreadySelected) {
                participantAdapter.add(ParticipantItem(recipient))
            }
        }
    }

    fun selectItem(item: ListItem) {
        if (!state.isEventInitialized()) return
        val ev = state.event
        val isCurrentUser = when (item) {
            is ExternalItem -> item.email == ev.userEmail
            is ParticipantItem -> item.recipient.id == ev.pid
        }
        // The signed-in user can never be an invitee, whether as a participant id or as an
        // external email.
        if (isCurrentUser) return

        // Duplicates are checked by email for externals and by recipient id for participants.
        val isAlreadySelected = when (item) {
            is ExternalItem -> selectedItems.filterIsInstance<ExternalItem>()
                .any { it.email == item.email }
            is ParticipantItem -> selectedItems.filterIsInstance<ParticipantItem>()
                .any { it.recipient.id == item.recipient.id }
        }
        if (isAlreadySelected) return

        navFragment.addRecipientRowView(item)
        selectedItems.add(item)
        participantAdapter.remove(item)
        // Every new selection reloads availability, since capacity depends on the count.
        loadAvailability()
        updateCreateButton()
    }

    fun deselectItem(item: ListItem) {
        selectedItems.remove(item)
        participantAdapter.add(item)

        // With nobody left, availability would return early, so the suggestions and button are
        // cleared here.
        if (selectedItems.isNotEmpty()) {
            loadAvailability()
        } else {
            navFragment.hideLocationSuggestions()
            navFragment.disableCreateMeetingButton()
        }
    }

    private fun selectedParticipantIds(): Set<String> =
        selectedItems.filterIsInstance<ParticipantItem>().map { it.recipient.id }.toSet()

    fun updateParticipantSuggestions(key: String?, suggestions: List<Map<String, Any?>>) {
        participantAdapter.clear()
        suggestions.forEach { s ->
            val r = s.findRecipient()
            if (!selectedParticipantIds().contains(r.id)) {
                participantAdapter.add(ParticipantItem(r))
            }
        }
        participantAdapter.notifyDataSetChanged()
        navFragment.showDropDown()
        // Records which query the shown suggestions belong to.
        dropDownKey = key
    }

    fun setDuration(minutes: Int) {
        duration = minutes
        loadAvailability()
        updateCreateButton()
    }

    fun showDurationDialog() {
        navFragment.showDurationDialog(durationAdapter)
    }

    fun showDatePicker() {
        // The earliest pickable date is now, aligned to the slot grid anchored at
        // defaultStartMillis, with steps of timeIntervalSeconds.
        val minDate = SlotCalculator.alignToSlot(
            DateTime.now(timeZone()).millis,
            defaultStartMillis,
            TimeUnit.SECONDS.toMillis(timeIntervalSeconds.toLong()),
            true,
            timeZone(),
        )
        // Dates up to seven days after the event ends can be picked. Without an event the range
        // ends now.
        val maxDate = (if (state.isEventInitialized()) state.event.endDateTime.plusDays(7) else DateTime.now(timeZone())).millis
        (navFragment as NewMeetingNavUi).showDatePickerDialog(minDate, maxDate, timeZone())
    }

    fun onDatePicked(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day

        // month goes straight to Joda, which expects 1 to 12.
        val startDate = DateTime(year, month, day, 0, 0, timeZone())
        // The aligned start is only used to preset the time picker. onTimePicked rebuilds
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

    fun onTimePicked(hourOfDay: Int, minuteOfHour: Int) {
        // Needs onDatePicked to have run first. Until then year, month and day are 0, and Joda
        // rejects month 0.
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

    fun onLocationQueryChanged(query: String?) {
        location = query
        selectedLocationId = null
        // Typing drops a room choice. The list is redrawn only if a room was selected and the text
        // is not empty.
        if (locationSlots.any { it.selected } && !query.isNullOrEmpty()) {
            locationSlots = locationSlots.map { it.copy(selected = false) }
            showLocationSuggestions()
        }
        updateCreateButton()
    }

    fun onLocationSelected(slot: LocationSlot) {
        val wasSelected = selectedLocationId == slot.id
        // Tapping the selected room again clears it. Picking a room clears the typed location.
        selectedLocationId = if (wasSelected) null else slot.id
        locationSlots = locationSlots.map { it.copy(selected = it.id == selectedLocationId) }
        location = null
        showLocationSuggestions()
        updateCreateButton()
    }

    private fun showLocationSuggestions() {
        // More than six entries collapse to five plus a toggle. Example: 7 rooms show 5 until
        // expanded. suggestionsExpanded is shared with the time-slot list.
        val display = if (!suggestionsExpanded && locationSlots.size > 6) locationSlots.take(5) else locationSlots
        navFragment.showLocationSuggestions(display, locationSlots.size > 6, suggestionsExpanded)
    }

    fun toggleLocationSuggestions() {
        suggestionsExpanded = !suggestionsExpanded
        showLocationSuggestions()
    }

    fun toggleTimeSlotSuggestions() {
        suggestionsExpanded = !suggestionsExpanded
        showTimeSlotSuggestions()
    }

    private fun loadAvailability() {
        // Availability needs a duration, a start time and at least one invitee.
        if (duration == 0 || startMillis == 0L) return
        if (selectedItems.isEmpty()) return

        val locationNavUi = navFragment as NewMeetingNavUi
        locationNavUi.showLocationSuggestionsLoading(enableCustomLocation)
        // Each new result starts collapsed.
        suggestionsExpanded = false

        val ownerScope = (hostFragment as NewMeetingNavUi).viewLifecycleOwner.lifecycleScope
        // Runs only while the view is started. Only the first value the app script emits is used.
        locationJob = ownerScope.launchWhenStarted {
            val params = mutableMapOf<String, Any?>(
                "timestamp" to toSeconds(startMillis),
                "duration" to duration,
                "capacity" to selectedItems.size + 1,
            )
            // When editing, the existing meeting's id is sent along.
            meetingData?.meetingId?.let { params["meetingId"] = it }
            val appScript = AppScriptInfo("actions/check-location-availability", params)

            val result = executor.executeAppScriptFlow<Map<String, Any?>>(appScript)
                .firstOrNull()

            result?.let { res ->
                val fmt = DateTimeFormat.shortTime()
                val noLocations = res["noLocations"] as? Boolean ?: false
                noLocationsFlag = noLocations

                @Suppress("UNCHECKED_CAST")
                val rawSlots = res["availableTimeSlots"] as? List<Map<String, Any?>> ?: emptyList()
                // A slot whose start_ts or end_ts is not an Int is dropped, not reported. Both
                // values are seconds.
                timeSlots = rawSlots.mapNotNull { slot ->
                    runCatching {
                        val fromMillis = (slot["start_ts"] as Int) * 1000L
                        val toMillis = (slot["end_ts"] as Int) * 1000L
                        "${fmt.print(DateTime(fromMillis, timeZone()))} - ${fmt.print(DateTime(toMillis, timeZone()))}"
                    }.getOrNull()
                }

                @Suppress("UNCHECKED_CAST")
                val rawRooms = res["availableRooms"] as? List<Map<String, Any?>> ?: emptyList()
                // Rooms without a string _id are skipped. A room keeps its selection if its id
                // matches selectedLocationId.
                locationSlots = rawRooms.mapNotNull { room ->
                    val id = room["_id"] as? String ?: return@mapNotNull null
                    LocationSlot(
                        id = id,
                        title = room["title"] as? String ?: "",
                        description = room["description"] as? String ?: "",
                        selected = selectedLocationId == id,
                        capacity = room["capacity"] as? Int ?: 0,
                    )
                }

                // Forgets a chosen room that is no longer in the available list, so hasLocation
                // cannot rely on it.
                if (locationSlots.none { it.id == selectedLocationId }) {
                    selectedLocationId = null
                }
                // Alternative time slots win over rooms. The no-locations message shows only when
                // both lists are empty.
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

    private var noLocationsFlag = false

    private fun showTimeSlotSuggestions() {
        val display = if (!suggestionsExpanded && timeSlots.size > 6) timeSlots.take(5) else timeSlots
        // The last flag is true only when every slot already fits, meaning six or fewer.
        navFragment.showDifferentTimeSlotsSuggestions(
            display,
            timeSlots.size > 6,
            timeSlots.size <= 6,
        )
    }

    fun updateCreateButton() {
        // Creating needs a title, a location (typed or a selected room), an invitee, a start and a
        // duration.
        if (hasTitle() && hasLocation() && selectedItems.isNotEmpty()
            && startMillis != 0L && duration != 0
        ) {
            navFragment.enableCreateMeetingButton(navColor)
        } else {
            navFragment.disableCreateMeetingButton()
        }
    }

    private fun hasTitle(): Boolean = !title.isNullOrEmpty()

    private fun hasLocation(): Boolean {
        return if (location.isNullOrEmpty()) {
            locationSlots.isNotEmpty() && locationSlots.any { it.selected }
        } else {
            true
        }
    }

    fun createMeeting() {
        // The offline check comes before the button is hidden, so a failed check leaves the form
        // usable.
        if (!ConnectivityHelper.isOnline()) {
            navFragment.showNoInternetConnectionDialog()
            return
        }

        navFragment.hideCreateButton()
        navFragment.showCreateProgressBar()

        val doc = navDoc as MeetingNavDoc
        val actionButton = doc.actions.actionButton
        // The params travel on the action button, so they are rebuilt on every create.
        actionButton.params = buildMeetingParams()
        executor.executeAppScript(actionButton) { ReportErrorCallback(this).invoke(it) }
    }

    fun onCreateFailed(errorMessage: String?) {
        navFragment.hideCreateProgressBar()
        navFragment.showCreateButton()
        ErrorPresenter.showError(errorMessage)
    }

    fun buildMeetingParams(): Map<String, Any?> {
        val selectedSlot = locationSlots.firstOrNull { it.selected }
        val selectedId = selectedSlot?.id

        return HashMap<String, Any?>().apply {
            put("title", title ?: "")
            // A selected room wins; the free-text location is then sent empty.
            if (!selectedId.isNullOrEmpty()) {
                put("meeting_location", selectedId)
                put("location", "")
            } else {
                put("meeting_location", "")
                put("location", location ?: "")
            }
            put("participants", selectedItems.filterIsInstance<ParticipantItem>().map { it.recipient.id })
            put("externals", selectedItems.filterIsInstance<ExternalItem>().map { it.email })
            // Sent in seconds.
            put("start_ts", startMillis / 1000)
            put("duration", duration)
            // V4 sends description and internal notes separately. Older versions send the
            // description as notes.
            if (isMeetingsV4) {
                put("description", description ?: "")
                put("internal_notes", internalNotes ?: "")
            } else {
                put("notes", description ?: "")
            }
        }
    }

    fun refreshUi() {
        // Editing an existing meeting shows delete instead of create.
        if (hasMeetingData) {
            navFragment.showLocationSuggestionsLoading(enableCustomLocation)
            navFragment.showTitleText(title)
            navFragment.showLocationText(location)
            navFragment.showDateAndTime(startMillis, timeZone())
            navFragment.showNotesText(description)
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
        private fun toSeconds(ms: Long): Long = ms / 1000

        /**
         * A missing id gives an empty id. The name comes from top-level fname and lname, else from
         * a nested doc map, which must be a HashMap.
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
