/*
 * Runs a session check-in screen by keeping one MutableStateFlow of SessionCheckInUiState that all
 * handlers change through update and copy, and exposing it read-only as screenState. Construction
 * seeds a loading state from the session settings, then starts three collectors in the view model
 * scope: a five-minute sync ticker, a join of the participant list with the session details that
 * rebuilds the dashboard tabs, and a debounced search pipeline. QR scans and bottom-sheet
 * check-ins both find a participant in the current participant list and call the repository. The
 * scan path first validates the participant locally against the session details. Outcomes are
 * reported by changing the scanner feedback and by broadcasting an intent that carries an in-app
 * notification bundle.
 */
package com.prirero.android.attendancescanner.ui

import common.AppLog
import o.Injection
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.attendancescanner.SessionCheckInRepository
import com.prirero.android.attendancescanner.api.model.SessionCheckInErrorResponse
import com.prirero.android.attendancescanner.api.participants.SearchMatchingMode
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.attendancescanner.db.participantName
import com.prirero.android.attendancescanner.metadata.MetadataManager
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.attendancescanner.metadata.MetadataSource
import com.prirero.android.attendancescanner.model.SessionCheckInDetails
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.utils.ObjectMapperFactory
import shared.BaseViewModel
import shared.BroadcastSender
import shared.ConfigurationManager
import shared.DecoderState
import shared.EventRepository
import shared.InAppNotificationBundles
import shared.RuntimeClassCache
import shared.ScanFeedback
import shared.StateHandle
import shared.StateRegistryOwner
import shared.StateViewModelFactory
import shared.TrHelper
import shared.ViewModelScopes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import java.lang.reflect.Method

/**
 * Property initialisers run in declaration order before init, so _sessionID is set before
 * searchTextFlow captures it and before init reads it. The Factory supplies the repositories, the
 * broadcast sender and the state handle, while trHelper and configurationManager fall back to
 * their Injection defaults.
 */
@Suppress("WeakerAccess", "unused")
class SessionCheckInViewModel(
    private val repository: EventRepository,
    private val sessionCheckInRepository: SessionCheckInRepository,
    private val localBroadcastManager: BroadcastSender,
    private val trHelper: TrHelper = Injection.provideTrHelper(),
    private val configurationManager: ConfigurationManager = Injection.configurationManager,
    savedStateHandle: StateHandle
) : BaseViewModel() {

    /**
     * Null when the screen was opened without a "nav_doc" entry, in which case the title starts
     * empty.
     */
    private var _navDoc = savedStateHandle.get<NavDoc>("nav_doc")

    /**
     * With no NavDoc every session lookup below is keyed by an empty id; the value is read once
     * and captured by the flows built at construction.
     */
    private var _sessionID =
        _navDoc?.id
            ?: ""

    /**
     * Holds the running scan coroutine so the next onQRScanned call can cancel it before starting
     * its own.
     */
    var scanJob: Job? = null

    /**
     * Built with its own TrHelper from Injection, so a trHelper passed to the constructor does not
     * reach label building.
     */
    private val metadataManager =
        MetadataManager(Injection.provideTrHelper())

    /**
     * Starts empty, so once the details flow emits, the pipeline runs one search for "" before the
     * user types anything.
     */
    private var searchText =
        MutableStateFlow("")

    /**
     * Waits for 500 ms without a new keystroke, then pairs the latest text with the latest session
     * details, so a details change re-runs the last query too. mapLatest cancels an applySearch
     * still in flight when a newer pair arrives. The flow is cold until init launches it.
     */
    private var searchTextFlow: Flow<Unit> = searchText
        .debounce(500)
        .combine(sessionCheckInRepository.getSessionCheckInDetailsFlow(_sessionID)) { text, sessionCheckInDetails ->
            text to sessionCheckInDetails
        }
        .mapLatest {
            // applySearch returns Unit, so the emissions carry nothing and the flow is collected
            // only for its side effects.
            applySearch(it)
        }

    /**
     * Despite its name this is the live state for the whole life of the view model; every handler
     * writes it and screenState exposes it.
     */
    private val initialStateFlow: MutableStateFlow<SessionCheckInUiState>

    /**
     * Assigned at the end of init, after the collectors that write initialStateFlow are launched.
     */
    val screenState: StateFlow<SessionCheckInUiState>

    init {
        // Must be assigned before the collectors below start calling update on it. The settings
        // are fetched again for each field. A missing settings object turns every metadata list
        // into an empty list and drops both dashboard tabs.
        initialStateFlow = MutableStateFlow(
            SessionCheckInUiState(
                isLoading = true,
                title = _navDoc?.title ?: "",
                tabs = sessionCheckInRepository.getTabs(),
                participants = emptyList(),
                dashboardTabState = DashboardTabState(
                    tabs = listOfNotNull(
                        if (sessionCheckInRepository.getSessionCheckInSettings()?.checkedInAttendees == true) {
                            // Placeholder tab with summary labels but no rows; combineState fills
                            // the rows once details arrive.
                            PaxListTab.CheckedIn(
                                summary = getLabelsFor(
                                    sessionCheckInRepository.getSessionCheckInSettings()?.metadataToDisplayCheckedInAttendees ?: emptyList()
                                ),
                                participants = emptyList()
                            )
                        } else {
                            // listOfNotNull drops this null, so the dashboard has no checked-in
                            // tab when the setting is off.
                            null
                        },
                        if (sessionCheckInRepository.getSessionCheckInSettings()?.nonCheckedInAttendees == true) {
                            // Same pattern as the checked-in tab, gated by the
                            // nonCheckedInAttendees flag.
                            PaxListTab.NotCheckedIn(
                                summary = getLabelsFor(
                                    sessionCheckInRepository.getSessionCheckInSettings()?.metadataToDisplayNonCheckedInAttendees ?: emptyList()
                                ),
                                participants = emptyList()
                            )
                        } else {
                            // With both flags off the dashboard tab list is empty, not null.
                            null
                        }
                    )
                ),
                qrScannerTabState = QRScannerTabState(
                    true,
                    false,
                    ScanFeedback.neutral()
                ),
                searchTabState = SearchTabState(
                    isSearching = false,
                    summary = getLabelsFor(
                        sessionCheckInRepository.getSessionCheckInSettings()?.metadataToDisplay ?: emptyList()
                    ),
                    searchLabels = getLabelsFor(sessionCheckInRepository.getSessionCheckInSettings()?.metadataToSearchBy ?: emptyList()),
                    participants = getParticipantsListFor(
                        metadata = sessionCheckInRepository.getSessionCheckInSettings()?.metadataToDisplay ?: emptyList(),
                        participantDocs = emptyList(),
                        sessionCheckInDetails = sessionCheckInRepository.getSessionCheckInDetails(_sessionID)
                    )
                )
            )
        )

        // With a zero initial delay the first sync runs as soon as the scope starts collecting,
        // then every five minutes until the scope is cancelled.
        tickerFlow(5.minutes)
            .onEach {
                // Participants are synced before the session details on each tick.
                getSessionCheckInRepository().syncParticipants()
                getSessionCheckInRepository().syncSessionDetails(_sessionID)
            }.launchIn(ViewModelScopes.of(this))

        // combine emits only after both the participant flow and the details flow have each
        // produced a value; after that, any emission from either rebuilds the state.
        repository.event.appEIDPID.let { eid ->
            sessionCheckInRepository.getParticipants(eid)
                .combine(sessionCheckInRepository.getSessionCheckInDetailsFlow(_sessionID)) { participants, sessionCheckInDetails ->
                    combineState(participants, sessionCheckInDetails)
                }
        }.launchIn(ViewModelScopes.of(this))

        // Starts the debounced search pipeline; nothing is searched until this collector is
        // active.
        searchTextFlow.launchIn(ViewModelScopes.of(this))

        // Set last because screenState is a val that must be assigned in init; onPaxClicked and
        // fetchParticipant read it later.
        screenState = initialStateFlow.asStateFlow()
    }

    // Emits once after the initial delay and then once per period.
    private fun tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO): Flow<Unit> = flow {
        delay(initialDelay)
        while (true) {
            // Emitting before the delay puts the first tick at initialDelay, or straight away when
            // it is zero.
            emit(Unit)
            delay(period)
        }
    }

    /**
     * Searches with Contains matching on the text in the pair and builds row statuses from the
     * details in the pair. It clears the isSearching flag that onSearchTextChanged set. If
     * searchTabState is null it stays null.
     */
    private suspend fun applySearch(pair: Pair<String, SessionCheckInDetails?>) {
        val participants =
            getSessionCheckInRepository().searchParticipants(pair.component1(), SearchMatchingMode.Contains)

        // update retries its lambda when another writer changes the state at the same time, so the
        // settings read inside it can happen more than once.
        initialStateFlow.update {
            it.copy(
                searchTabState = it.searchTabState?.copy(
                    isSearching = false,
                    participants = getParticipantsListFor(
                        getSessionCheckInRepository().getSessionCheckInSettings()?.metadataToDisplay ?: emptyList(),
                        participants,
                        pair.component2()
                    )
                )
            )
        }
    }

    /**
     * Rebuilds the screen state from the latest participants and session details and recomputes
     * the dashboard counts and tab rows.
     */
    private fun combineState(
        participants: List<EventParticipant>,
        sessionCheckInDetails: SessionCheckInDetails?
    ) {
        initialStateFlow.update { state ->
            val settings = getSessionCheckInRepository().getSessionCheckInSettings() ?: return@update state
            // Loading ends only when details exist; the title switches to the session name when
            // one is present and keeps the previous title otherwise.
            state.copy(
                isLoading = sessionCheckInDetails == null,
                title = sessionCheckInDetails?.sessionName ?: state.title,
                participants = participants,
                dashboardTabState = if (sessionCheckInDetails != null) {
                    // Counts are list sizes and become null when the matching list is null. For
                    // example, checkedInPids of [a, b] gives checkedInPaxCount 2.
                    state.dashboardTabState?.copy(
                        attendeeCapacity = sessionCheckInDetails.capacity,
                        totalParticipants = sessionCheckInDetails.expectedUsers?.size,
                        checkedInPaxCount = sessionCheckInDetails.checkedInPids?.size,
                        walkInPaxCount = sessionCheckInDetails.walkedInPids?.size,
                        tabs = listOfNotNull(
                            if (settings.checkedInAttendees) {
                                val metadata = getLabelsFor(settings.metadataToDisplayCheckedInAttendees)
                                val metadataToDisplayCheckedInAttendees = settings.metadataToDisplayCheckedInAttendees

                                // Keeps participants whose paxId is in checkedInPids; walk-ins are
                                // not included. For example, with checkedInPids [a], walkedInPids
                                // [b] and participants a, b, c, this tab shows only a.
                                val checkedInParticipants = participants.filter { eventParticipant ->
                                    (sessionCheckInDetails.checkedInPids ?: emptyList()).contains(eventParticipant.paxId)
                                }
                                PaxListTab.CheckedIn(
                                    summary = metadata,
                                    participants = getParticipantsListFor(
                                        metadata = metadataToDisplayCheckedInAttendees,
                                        participantDocs = checkedInParticipants,
                                        sessionCheckInDetails = sessionCheckInDetails
                                    )
                                )
                            } else null,
                            if (settings.nonCheckedInAttendees) {
                                val metadata = getLabelsFor(settings.metadataToDisplayNonCheckedInAttendees)

                                val metadataToDisplayNonCheckedInAttendees = settings.metadataToDisplayNonCheckedInAttendees

                                // Expected users minus the checked-in ones, limited to known
                                // participants. For example, expectedUsers [a, c] with
                                // checkedInPids [a] leaves c; a walk-in who is not expected
                                // appears in neither tab.
                                val nonCheckedInParticipants = participants.filter { eventParticipant ->
                                    (sessionCheckInDetails.expectedUsers ?: emptyList()).filter {
                                        (sessionCheckInDetails.checkedInPids ?: emptyList()).contains(it).not()
                                    }.contains(eventParticipant.paxId)
                                }

                                PaxListTab.NotCheckedIn(
                                    summary = metadata,

                                    participants = getParticipantsListFor(
                                        metadata = metadataToDisplayNonCheckedInAttendees,
                                        participantDocs = nonCheckedInParticipants,
                                        sessionCheckInDetails = sessionCheckInDetails
                                    )
                                )
                            } else null
                        )
                    )
                } else {
                    // Until details arrive the dashboard keeps its counts and placeholder tabs.
                    state.dashboardTabState
                },
            )
        }
    }

    /**
     * Returns labels only once the event is initialized. The search tab's summary and searchLabels
     * are computed only in init, so they stay empty if the event was not ready then; the dashboard
     * summaries are rebuilt in combineState.
     */
    private fun getLabelsFor(metadata: List<String>): List<MetadataParam> {
        if (repository.isEventInitialized()) {
            return metadataManager.buildMetaDataLabelForPerson(metadata, repository.event.metadata)
        }
        return emptyList()
    }

    /**
     * Turns each participant into a ListPerson with metadata values read from its doc and a
     * check-in status. It returns an empty list while the event is not initialized.
     */
    private fun getParticipantsListFor(
        metadata: List<String>,
        participantDocs: List<EventParticipant>,
        sessionCheckInDetails: SessionCheckInDetails?
    ): List<ListPerson> {
        if (!repository.isEventInitialized()) {
            return emptyList()
        }
        return participantDocs.map { participant ->
            val paxId = participant.paxId
            val metadataWithValue = metadataManager.buildMetaDataWithValue(
                metadata,
                participant.doc,
                repository.event.metadata,
                MetadataSource.Person.value
            )
            // The first matching branch wins. A pid in both checkedInPids and walkedInPids is
            // CheckedIn. NotRegistered needs accessControl and NotTargeted needs hasTargeting. For
            // example, with accessControl on, registeredPids [x] and participant y not checked in,
            // the result is NotRegistered even if targeting would also fail. With null details
            // every participant is NotCheckedIn.
            val status = when {
                (sessionCheckInDetails?.checkedInPids ?: emptyList()).contains(participant.paxId) ->
                    CheckInStatus.CheckedIn
                (sessionCheckInDetails?.walkedInPids ?: emptyList()).contains(participant.paxId) ->
                    CheckInStatus.WalkIn
                !(sessionCheckInDetails?.registeredPids ?: emptyList()).contains(participant.paxId) &&
                        sessionCheckInDetails != null && sessionCheckInDetails.accessControl ->
                    CheckInStatus.NotRegistered
                !(sessionCheckInDetails?.targetedPids ?: emptyList()).contains(participant.paxId) &&
                        sessionCheckInDetails != null && sessionCheckInDetails.hasTargeting ->
                    CheckInStatus.NotTargeted
                else -> CheckInStatus.NotCheckedIn
            }
            ListPerson(paxId, metadataWithValue, status)
        }
    }

    /**
     * Stores the text and marks the search tab as searching right away; the search itself runs 500
     * ms after the last change, and applySearch clears the flag.
     */
    fun onSearchTextChanged(text: String) {
        ViewModelScopes.of(this).launch {
            searchText.update { text }
            initialStateFlow.update {
                it.copy(
                    searchTabState = it.searchTabState?.copy(
                        isSearching = true
                    )
                )
            }
        }
    }

    /**
     * Events act as a one-shot queue: the UI removes an event by id after handling it, and every
     * event with that id is dropped.
     */
    fun onEventConsumed(id: String) {
        initialStateFlow.update {
            it.copy(
                events = it.events.filterNot { event ->
                    event.id == id
                }
            )
        }
    }

    /**
     * Opens the verification sheet for a participant found in the current screen list, and returns
     * without changes when the id is not there. The row uses the verification-screen metadata.
     * Local validation decides whether a check-in or walk-in button is offered or a denial reason
     * is shown. A ShowBottomSheet event is queued for the UI.
     */
    fun onPaxClicked(
        id: String,
        source: BottomSheetOpenSource = BottomSheetOpenSource.Lookup
    ) {
        val sessionCheckInDetails = sessionCheckInRepository.getSessionCheckInDetails(_sessionID)
        val participant =
            (screenState.value.participants.find {
                it.paxId == id
            } ?: return)
        // A one-element list in, so first() takes that participant's row.
        val person = getParticipantsListFor(
            sessionCheckInRepository.getSessionCheckInSettings()?.metadataVerificationScreen ?: emptyList(),
            listOf(participant),
            sessionCheckInDetails
        ).first()
        initialStateFlow.update {
            // Computed inside the update lambda, so validation reads the repository's current
            // session details each time the lambda runs.
            val (buttonType, deniedReason) = getButtonTypeOrDeniedReason(participant)
            it.copy(
                bottomSheetState = BottomSheetState(
                    person = person,
                    buttonType = buttonType,
                    deniedReason = deniedReason,
                    source = source
                ),
                events = it.events.toMutableList().apply {
                    add(SessionCheckInEvent.ShowBottomSheet())
                }
            )
        }
    }

    /**
     * Maps validation to what the sheet offers. A valid participant gets CheckIn, and so does any
     * participant when local validation is disabled, because validation then returns null. Walk-in
     * eligibility gets WalkIn. Three errors carry a denial reason. InvalidCode, AlreadyCheckedIn
     * and Default give neither a button nor a reason.
     */
    private fun getButtonTypeOrDeniedReason(
        participant: EventParticipant
    ): Pair<CheckInButtonType?, DeniedReason?> {
        return when (validateParticipant(participant)) {
            null -> CheckInButtonType.CheckIn to null
            ScannerError.InvalidCode -> null to null
            ScannerError.NotRegistered -> null to DeniedReason.NotRegistered
            ScannerError.AlreadyCheckedIn -> null to null
            ScannerError.CapacityReached -> null to DeniedReason.CapacityReached
            ScannerError.NotRegisteredButCanWalkIn -> CheckInButtonType.WalkIn to null
            ScannerError.NotTargeted -> null to DeniedReason.NotTargeted
            ScannerError.Default -> null to null
        }
    }

    /**
     * Handles a scanned code end to end. It locks the scanner, resolves and validates the
     * participant, checks them in or reports the error, and then unlocks after the feedback delay.
     */
    fun onQRScanned(code: String) {
        // Only an explicit false blocks; a null scanner tab state lets the scan through. The lock
        // stays on from the first update below until resetScannerState finishes.
        if (initialStateFlow.value.qrScannerTabState?.canScan == false) return
        scanJob?.cancel()
        scanJob = ViewModelScopes.of(this).launch {
            // The first positional argument is the canScan flag checked above, so it turns false
            // here; feedback goes back to neutral for the new scan.
            initialStateFlow.update {
                it.copy(
                    qrScannerTabState = it.qrScannerTabState?.copy(
                        false,
                        true,
                        ScanFeedback.neutral()
                    )
                )
            }
            // Only the pid is used here; the private key part is ignored.
            val (pid) = parsePIDAndPrivateKey(code)
            // Looks up by pid first, then treats the whole raw code as an external QR value.
            val participant =
                fetchParticipant(pid, code)
            // A null result means the local checks passed, so the repository is asked to check the
            // participant in with walk-in off and Scan as the source.
            when (val errorOrNull = validateParticipant(participant)) {
                null -> {
                    val checkInResult = getSessionCheckInRepository().checkParticipantIn(
                        participant,
                        _sessionID,
                        false,
                        BottomSheetOpenSource.Scan
                    )
                    handleScanResult(checkInResult, participant)
                }
                else -> {
                    showScannerError(errorOrNull, participant)
                }
            }
            // Runs after both success and error, so the feedback stays on screen for three seconds
            // before scanning reopens.
            resetScannerState()
        }
    }

    /**
     * Success shows success feedback and broadcasts the checked-in message. An error parses the
     * exception message as a SessionCheckInErrorResponse and maps its code to a scanner error.
     * Other result types change nothing.
     */
    private suspend fun handleScanResult(
        checkInResult: NetworkResult<*>,
        participant: EventParticipant?
    ) {
        if (checkInResult is NetworkResult.Success) {
            initialStateFlow.update {
                it.copy(
                    qrScannerTabState = it.qrScannerTabState?.copy(
                        false,
                        false,
                        ScanFeedback.success()
                    )
                )
            }
            sendBroadcast(null, participant)
        }
        if (checkInResult is NetworkResult.Error) {
            AppLog.log(
                "Scanner error! ${checkInResult.exception} ${checkInResult.httpCode}"
            )
            // Any parse failure, including a null message turned into "", yields null and so falls
            // through to ScannerError.Default.
            val errorResponse = try {
                ObjectMapperFactory.getMapper()
                    .readValue(
                        checkInResult.exception.message ?: "",
                        object : TypeReference<SessionCheckInErrorResponse>() {}
                    )
            } catch (ignored: Throwable) {
                null
            }
            // For example, an errorCode of 2114 becomes CapacityReached, and an absent code gives
            // null and Default.
            val errorCode = errorResponse?.errorCode?.toInt()
            showScannerError(
                when (errorCode) {
                    2113 -> ScannerError.AlreadyCheckedIn
                    2114 -> ScannerError.CapacityReached
                    2115 -> ScannerError.NotRegistered
                    2116 -> ScannerError.NotTargeted
                    else -> ScannerError.Default
                },
                participant
            )
        }
    }

    /**
     * Returns null when check-in may go ahead. Disabled local validation skips every check.
     * Missing session details give InvalidCode. The checks then run in order: unknown participant,
     * already checked in (walk-ins count), capacity, access control, and finally targeting, which
     * applies only to sessions without access control.
     */
    private fun validateParticipant(participant: EventParticipant?): ScannerError? {
        if (configurationManager.isLocalValidationEnabled().not()) return null
        val sessionCheckInDetails =
            sessionCheckInRepository.getSessionCheckInDetails(_sessionID)
                ?: return ScannerError.InvalidCode

        // An unknown participant gets an empty pax id here; the participant == null branch below
        // catches that case first.
        val paxId = participant?.paxId.orEmpty()
        val capacity = sessionCheckInDetails.capacity
        val checkedInParticipants = sessionCheckInDetails.checkedInPids ?: emptyList()
        val isAlreadyCheckedIn = (paxId in checkedInParticipants ||
                (sessionCheckInDetails.walkedInPids ?: emptyList()).contains(paxId))
        val isWalkInEnabled =
            sessionCheckInRepository.allowWalkins(sessionCheckInDetails.fpExtId)
        val isRegistered = (sessionCheckInDetails.registeredPids ?: emptyList()).contains(paxId)
        val isTargeted = (sessionCheckInDetails.targetedPids ?: emptyList()).contains(paxId)
        val isAccessControlled = sessionCheckInDetails.accessControl

        return when {
            participant == null -> ScannerError.InvalidCode
            isAlreadyCheckedIn -> ScannerError.AlreadyCheckedIn
            // For example, a capacity of 50 with 50 checked-in pids gives CapacityReached;
            // walk-ins are not counted against it.
            capacity != null && capacity.toInt() <= checkedInParticipants.size -> ScannerError.CapacityReached
            // Under access control an unregistered participant is refused outright, or offered a
            // walk-in when the session's fpExtId allows walk-ins.
            isAccessControlled && isWalkInEnabled.not() && isRegistered.not() -> ScannerError.NotRegistered
            isAccessControlled && isWalkInEnabled && isRegistered.not() -> ScannerError.NotRegisteredButCanWalkIn
            isAccessControlled.not() && sessionCheckInDetails.hasTargeting && isTargeted.not() -> {
                ScannerError.NotTargeted
            }
            else -> null
        }
    }

    /**
     * delay suspends and can be cancelled, so a cancelled scan job never reopens the scanner
     * through this call.
     */
    private suspend fun resetScannerState() {
        delay(3.seconds)
        initialStateFlow.update {
            it.copy(
                qrScannerTabState = it.qrScannerTabState?.copy(
                    true,
                    false,
                    ScanFeedback.neutral()
                )
            )
        }
    }

    /**
     * Searches only the participants already in screenState, so nothing is found before the
     * participant flow has emitted.
     */
    private fun fetchParticipant(pid: String, code: String): EventParticipant? {
        return sessionCheckInRepository.findParticipantById(pid, screenState.value.participants)
            ?: sessionCheckInRepository.findParticipantByExternalQrValue(
                code,
                screenState.value.participants
            )
    }

    /**
     * Locks the scanner with error feedback and broadcasts the message for this error.
     */
    private fun showScannerError(scannerError: ScannerError?, eventParticipant: EventParticipant?) {
        initialStateFlow.update { pax ->
            pax.copy(
                qrScannerTabState = pax.qrScannerTabState?.copy(
                    false,
                    false,
                    ScanFeedback.error()
                )
            )
        }
        sendBroadcast(scannerError, eventParticipant)
    }

    /**
     * Picks a translation key from the error, or the checked-in key when there is none, and puts
     * the participant name, or "", in place of {0}. A walk-in case gets a register button. The
     * bundle and its tap action go out in a broadcast intent.
     */
    private fun sendBroadcast(scannerError: ScannerError?, eventParticipant: EventParticipant?) {
        val message = trHelper.translate(
            when (scannerError) {
                null -> "attendance_nav.action_checked_in"
                ScannerError.InvalidCode -> "attendance_nav.error.invalid_qr_code"
                ScannerError.NotRegistered -> "attendance_nav.error.not_registered_error"
                ScannerError.AlreadyCheckedIn -> "attendance_nav.error.already_checked_in"
                ScannerError.CapacityReached -> "attendance_nav.error.capacity_reached"
                ScannerError.NotRegisteredButCanWalkIn -> "attendance_nav.error.declined"
                ScannerError.NotTargeted -> "attendance_nav.error.not_targeted_error"
                ScannerError.Default -> "attendance_nav.error.generic_error"
            }
        ).replace("{0}", eventParticipant?.participantName() ?: "")

        val buttonText = when (scannerError) {
            // Only the walk-in case gets a button label; every other notification has no button.
            ScannerError.NotRegisteredButCanWalkIn -> trHelper.translate("attendance_nav.register")
            else -> null
        }

        // Tapping reopens the participant sheet with Scan as the source; without a participant the
        // id is empty and onPaxClicked looks it up like any other id.
        val action = InAppAction {
            onPaxClicked(
                eventParticipant?.paxId.orEmpty(), BottomSheetOpenSource.Scan
            )
        }
        val styleVariant = if (scannerError != null) "" else ""

        val bundle = InAppNotificationBundles.create(
            InAppNotificationContent(
                title = message,
                text = "",
                button1Text = buttonText
            ),
            InAppNotificationStyle(null, "", "", styleVariant, "", ""),
            action,
            5
        )

        // A one-slot array receives the decoded intent action; the arguments are computed from
        // platform calls at runtime.
        val decodedAction = arrayOfNulls<Any>(1)
        decodeString(
            54 - KeyEvent.getDeadChar(0, 0),
            (ViewConfiguration.getFadingEdgeLength() shr 16) + 8,
            KeyEvent.keyCodeFromString("") + 201,
            true,
            charArrayOf(),
            decodedAction
        )
        // The decoded value is interned and used as the intent action, and the notification bundle
        // travels as its extras.
        val intent = Intent((decodedAction[0] as String).intern()).apply {
            putExtras(bundle)
        }
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Splits the value on "-": the last segment is the private key and the rest, joined back with
     * "-", is the pid. For example, a cleaned value "ab-cd-xyz" gives pid "ab-cd" and key "xyz". A
     * value with no dash gives two empty strings.
     */
    private fun parsePIDAndPrivateKey(code: String): PidAndPrivateKey {
        val cleanQrValue = code.takeIf {
            it.startsWith("")
        }?.drop(2) ?: code

        val parts = cleanQrValue.split("-")
        if (parts.size < 2) {
            return PidAndPrivateKey("", "")
        }

        return PidAndPrivateKey(
            pid = parts.dropLast(1).joinToString("-"),
            privateKey = parts.lastOrNull().orEmpty()
        )
    }

    /**
     * Holds the two parts of a scanned code; the scan path destructures only pid.
     */
    data class PidAndPrivateKey(val pid: String, val privateKey: String)

    fun getRepository(): EventRepository {
        return repository
    }

    /**
     * The search, sync, combine and scan paths reach the session repository through this getter,
     * not the field.
     */
    fun getSessionCheckInRepository(): SessionCheckInRepository {
        return sessionCheckInRepository
    }

    fun getLocalBroadcastManager(): BroadcastSender {
        return localBroadcastManager
    }

    fun getTrHelper(): TrHelper {
        return trHelper
    }

    fun getConfigurationManager(): ConfigurationManager {
        return configurationManager
    }

    /**
     * Checks in from the bottom sheet, with a loading flag shown for the duration of the call. No
     * local validation runs here. WalkIn as the button type sets the walk-in flag, and the source
     * comes from the open sheet, defaulting to Lookup.
     */
    fun onCheckInParticipant(pid: String, buttonType: CheckInButtonType) {
        ViewModelScopes.of(this).launch {
            initialStateFlow.update {
                it.copy(
                    bottomSheetState = it.bottomSheetState?.copy(
                        isLoading = true
                    )
                )
            }

            // An empty code means only the pid lookup can succeed.
            val eventParticipant = fetchParticipant(
                pid = pid, code = ""
            )

            val checkInResult = getSessionCheckInRepository().checkParticipantIn(
                eventParticipant, _sessionID, buttonType == CheckInButtonType.WalkIn,
                initialStateFlow.value.bottomSheetState?.source ?: BottomSheetOpenSource.Lookup
            )

            // Success broadcasts here directly; errors go through handleScanResult, which maps the
            // error code and also sets error feedback on the scanner tab.
            if (checkInResult is NetworkResult.Success) {
                sendBroadcast(null, eventParticipant)
            }
            if (checkInResult is NetworkResult.Error) {
                handleScanResult(checkInResult, eventParticipant)
            }

            // Cleared after both outcomes; a null sheet state stays null.
            initialStateFlow.update {
                it.copy(
                    bottomSheetState = it.bottomSheetState?.copy(
                        isLoading = false
                    )
                )
            }
        }
    }

    /**
     * Creates the view model with repositories and the broadcast sender from Injection and the
     * saved-state handle from the owner; the cast assumes the requested class is this one.
     */
    class Factory(
        owner: StateRegistryOwner, defaultArgs: Bundle?
    ) : StateViewModelFactory(owner, defaultArgs) {
        /**
         * Unchecked because the generic T is not checked against SessionCheckInViewModel at
         * runtime.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : BaseViewModel> create(
            key: String, modelClass: Class<T>, handle: StateHandle
        ): T {
            return SessionCheckInViewModel(
                repository = Injection.provideEventRepository(),
                localBroadcastManager = Injection.provideBroadcastSender(),
                sessionCheckInRepository = Injection.provideSessionCheckInRepository(),
                savedStateHandle = handle
            ) as T
        }
    }

    /**
     * Shared decoding helpers; decodeKey is set in the companion init before any decodeString call
     * can run.
     */
    companion object {

        // Key handed to the runtime string decoder.
        private var decodeKey: Int = 0

        /**
         * Byte deltas that decodeMethodName adds up to build its output.
         */
        private val methodNameData: ByteArray = byteArrayOf()

        init {
            // Runs once when the companion is first loaded.
            initDecodeKey()
        }

        private fun initDecodeKey() {
            decodeKey = -239201904
        }

        // Decodes an obfuscated string through helpers resolved at runtime; the result goes to output[0].
        private fun decodeString(
            length: Int,
            rotation: Int,
            offset: Int,
            reverse: Boolean,
            encoded: CharArray,
            output: Array<Any?>
        ) {
            // state carries the loop index, the current input char and the rotation shift; the
            // reflective helpers receive this same object.
            val state = DecoderState()
            // Sized by length, so encoded must hold at least that many chars.
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = encoded[state.index]
                // Each input char is shifted by offset and then transformed together with
                // decodeKey by a static method found through reflection.
                chars[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val value = chars[position]
                val key = decodeKey
                val decodedChar = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = value.code
                    // The resolved Method is cached in RuntimeClassCache under a fixed key, so the
                    // reflective lookup runs only while that cache slot is empty.
                    var method: Any? = RuntimeClassCache.methods[1062109552]
                    if (method == null) {
                        val classChar = (Color.argb(0, 0, 0, 0) + 55659).toChar()
                        val classOffset = KeyEvent.keyCodeFromString("") + 1477
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val type = RuntimeClassCache.resolveClass(
                            classChar,
                            classOffset,
                            (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 14
                        ) as Class<*>
                        val zero: Byte = 0
                        val minusOne = (zero - 1).toByte()
                        val methodName = arrayOfNulls<Any>(1)
                        decodeMethodName(zero, minusOne.toShort(), (minusOne + 1).toByte(), methodName)
                        method = type.getMethod(
                            methodName[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        RuntimeClassCache.methods[1062109552] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Rethrows the cause of a reflective failure so callers see the underlying
                    // exception, not the invocation wrapper.
                    throw e.cause ?: e
                }
                chars[position] = decodedChar
                // This call receives state twice. Nothing else in the loop body changes
                // state.index, so the loop moves forward only through it.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = RuntimeClassCache.methods[-901870726]
                    if (method == null) {
                        method = (RuntimeClassCache.resolveClass(
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                            188 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                            TextUtils.getTrimmedLength("") + 13
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        RuntimeClassCache.methods[-901870726] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by the shift. For example, "abcde" with rotation 2 becomes "cdeab":
            // copy[2..4] goes to the front and copy[0..1] to the end.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, chars, 0, length - state.shift)
            }
            // Builds the reversed array front to back from the end of chars, advancing through the
            // same cached state step.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method: Any? = RuntimeClassCache.methods[-901870726]
                        if (method == null) {
                            method = (RuntimeClassCache.resolveClass(
                                (-1 - TextUtils.indexOf("", '0')).toChar(),
                                View.resolveSizeAndState(0, 0, 0) + 188,
                                13 - View.MeasureSpec.getSize(0)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            RuntimeClassCache.methods[-901870726] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = reversed
            }
            // The result leaves through output[0] because the function returns nothing.
            output[0] = String(chars)
        }

        // Builds the name of the decoder method; the result goes to output[0].
        private fun decodeMethodName(count: Byte, start: Short, seed: Byte, output: Array<Any?>) {
            // The first byte comes from seed, and each later byte adds the next entry of
            // methodNameData to the running value.
            var value = 114 - seed * 3
            val data = methodNameData
            var position = start + 4
            // The output holds count*4 + 1 bytes, read from methodNameData starting after index
            // start + 4.
            val last = count * 4
            val bytes = ByteArray(last + 1)
            var index = -1
            if (data == null) {
                value = position + last
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    // Bytes map one to one onto chars under ISO-8859-1.
                    output[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                value += data[position]
            }
        }
    }
}
