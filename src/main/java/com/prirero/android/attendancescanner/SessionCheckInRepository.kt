/*
 * Keeps session check-in state for the current event: settings parsed from a map, per-session
 * details in the local sessions source, and participants in the local participants source. The
 * sync methods read the remote sources and write into the local ones, and the UI reads them back
 * as flows or snapshots. checkParticipantIn posts to the server, then patches the cached details
 * so the session flow shows the new pid. start must run before the settings-driven methods give
 * more than defaults, and stop clears the settings again.
 */
package com.prirero.android.attendancescanner

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.attendancescanner.api.participants.ParticipantsRemoteDataSource
import com.prirero.android.attendancescanner.api.participants.SearchMatchingMode
import com.prirero.android.attendancescanner.api.sessions.SessionsRemoteDataSource
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.attendancescanner.db.ParticipantsLocalDataSource
import com.prirero.android.attendancescanner.db.SessionsLocalDataSource
import com.prirero.android.attendancescanner.metadata.MetadataManager
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.attendancescanner.metadata.MetadataSource
import com.prirero.android.attendancescanner.model.SessionCheckInDetails
import com.prirero.android.attendancescanner.ui.BottomSheetOpenSource
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import core.PrireRoRepository
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import o.Injection
import org.joda.time.DateTime

class SessionCheckInRepository constructor(
    private val prireRoRepository: PrireRoRepository = Injection.getPrireRoRepository(),
    private val participantsRemoteDataSource: ParticipantsRemoteDataSource,
    private val participantsLocalDataSource: ParticipantsLocalDataSource,
    private val sessionsRemoteDataSource: SessionsRemoteDataSource,
    private val sessionsLocalDataSource: SessionsLocalDataSource,
    private val metadataManager: MetadataManager = MetadataManager(Injection.getMetadataManagerDependency()),
) {
    /**
     * Null until start runs and again after stop; while null, syncSessionDetails writes nothing,
     * allowWalkins returns false, getTabs gives only Dashboard and search uses no metadata keys.
     */
    var sessionCheckInSettings: SessionCheckInSettings? = null

    fun start(sessionCheckInSettings: Map<String, Any?>) {
        // Jackson binds the map's snake_case keys through the constructor's JsonProperty names;
        // each call replaces the whole settings object.
        this.sessionCheckInSettings = ObjectMapperFactory.getMapper()
            .convertValue(sessionCheckInSettings, object : TypeReference<SessionCheckInSettings>() { })
    }

    fun getSessionCheckInDetailsFlow(sessionId: String): Flow<SessionCheckInDetails?> =
        sessionsLocalDataSource.getSessionDetails(sessionId)

    /**
     * Reads a snapshot of the in-memory map rather than the flow, so a session that has not been
     * synced gives null.
     */
    fun getSessionCheckInDetails(sessionId: String): SessionCheckInDetails? =
        sessionsLocalDataSource.sessionDetails.value[sessionId]

    suspend fun syncSessionDetails(sessionId: String) {
        if (prireRoRepository.event == null) {
            return
        }
        val event = prireRoRepository.event!!
        val result = sessionsRemoteDataSource.getSessionDetails(event, sessionId)

        if (result is NetworkResult.Success) {
            // A response without a string _id, or a sync made before start, leaves the cached
            // details untouched.
            val id = result.data["_id"] as? String ?: return
            val sessionCheckInSettings = sessionCheckInSettings ?: return

            // max_capacity comes from the nested reg_conf map, and only an Int survives the cast,
            // so any other value becomes null.
            val registrationConfig = result.data["reg_conf"] as? Map<String, Any?> ?: emptyMap()
            sessionsLocalDataSource.updateSessionDetails(
                sessionId,
                SessionCheckInDetails(
                    prireRoRepository.event!!.appEIDPID,
                    id,
                    result.data["name"] as? String ?: "",
                    registrationConfig["max_capacity"] as? Int,
                    result.data["registered"] as? List<String>,
                    result.data["checked_in"] as? List<String>,
                    (result.data["walked_in"] as? List<String>).takeIf {
                        // Walked-in pids are kept only when the session's fp_ext_id is listed in
                        // walkInsSessions; for example walkInsSessions ["s1"] and fp_ext_id "s2"
                        // store null even if the server sent a list.
                        sessionCheckInSettings.walkInsSessions.contains(
                            result.data["fp_ext_id"] as? String ?: ""
                        )
                    },
                    result.data["targeted"] as? List<String>,
                    result.data,
                )
            )
        }
    }

    /**
     * True only when settings exist and list the given id.
     */
    fun allowWalkins(fpExtId: String?): Boolean {
        if (fpExtId == null) return false
        return sessionCheckInSettings?.walkInsSessions?.contains(fpExtId) ?: false
    }

    suspend fun checkParticipantIn(
        participant: EventParticipant?, sessionId: String, walkIn: Boolean, type: BottomSheetOpenSource
    ): NetworkResult<*> {
        val event = prireRoRepository.event!!
        // A session with no cached details sends an empty fpExtId.
        val fpExtId = getSessionCheckInDetails(sessionId)?.fpExtId ?: ""

        val result = sessionsRemoteDataSource.checkParticipantIn(
            event,
            sessionId,
            participant,
            fpExtId,
            walkIn,
            when(type) {
                BottomSheetOpenSource.Scan -> "scan"
                BottomSheetOpenSource.Lookup -> "lookup"
            },
        )

        if (result is NetworkResult.Success) {
            // The local copy is patched only on success, only for a cached session and only for a
            // participant with a pid. A walk-in adds the pid to the registered, checked-in and
            // walked-in lists, while a normal check-in adds it only to checked-in. distinct stops
            // a repeat from duplicating the pid, so checked-in [a] plus a stays [a].
            sessionsLocalDataSource.sessionDetails.value[sessionId]?.let { sessionDetails ->
                participant?.paxId?.let { pid ->
                    sessionsLocalDataSource.updateSessionDetails(
                        sessionId,
                        sessionDetails.copy(
                            registeredPids = if (walkIn)
                                (sessionDetails.registeredPids ?: emptyList()).toMutableList().apply { add(pid) }.distinct()
                            else
                                sessionDetails.registeredPids,
                            checkedInPids = (sessionDetails.checkedInPids ?: emptyList()).toMutableList().apply { add(pid) }.distinct(),
                            walkedInPids = if (walkIn)
                                (sessionDetails.walkedInPids ?: emptyList()).toMutableList().apply { add(pid) }.distinct()
                            else
                                sessionDetails.walkedInPids,
                        )
                    )
                }
            }
        }

        // The raw result is returned so callers see failures; on failure nothing local changes.
        return result
    }

    suspend fun syncParticipants() {
        if (prireRoRepository.event == null) {
            return
        }
        val event = prireRoRepository.event!!

        when (val result = participantsRemoteDataSource.getParticipants(event)) {
            is NetworkResult.Success -> {
                val syncedEvent = prireRoRepository.event!!
                // The sync time is stamped on the event before the docs are mapped, so it is set
                // even when the mapping below fails.
                syncedEvent.lastParticipantsSync = DateTime.now().millis

                // runCatching keeps a throwing mapping from escaping; on failure neither the local
                // store nor onParticipantsSynced is touched.
                runCatching {
                    result.data.mapNotNull { doc ->
                        val id = doc["_id"] as? String
                        val fpExtId = doc["fp_ext_id"] as? String
                        // Docs without a string _id or fp_ext_id are dropped, and a missing
                        // fp_status defaults to "active".
                        if (id != null && fpExtId != null) {
                            EventParticipant(
                                id,
                                fpExtId,
                                doc,
                                doc["fp_status"] as? String ?: "active",
                                prireRoRepository.event!!.appEIDPID
                            )
                        } else {
                            null
                        }
                    }
                }.onSuccess {
                    participantsLocalDataSource.updateParticipants(it)
                    prireRoRepository.onParticipantsSynced(syncedEvent)
                }
            }
            else -> {}
        }
    }

    fun getParticipants(appEidPid: String) = participantsLocalDataSource.getParticipantsFlow(appEidPid)

    /**
     * Dashboard always comes first, followed by QrScanner and then Search when their flags are
     * true.
     */
    fun getTabs(): List<SessionScannerTab> {
        val settings = sessionCheckInSettings
        return listOf(
            SessionScannerTab.Dashboard,
            if (settings?.scanQrCode == true) SessionScannerTab.QrScanner else null,
            if (settings?.search == true) SessionScannerTab.Search else null,
        ).filterNotNull()
    }

    fun findParticipantById(pid: String, participants: List<EventParticipant>) = participants.firstOrNull { it.paxId == pid }

    /**
     * Compares the doc's external_qr_value exactly and returns the first match; a value that is
     * not a string never matches.
     */
    fun findParticipantByExternalQrValue(qrValue: String, participants: List<EventParticipant>) = participants.firstOrNull {
        it.doc["external_qr_value"] as? String == qrValue
    }

    suspend fun searchParticipants(searchString: String, searchMatchingMode: SearchMatchingMode): List<EventParticipant> {
        // Empty input, no event or no stored participants each give an empty list before any
        // metadata is built.
        if (searchString.isEmpty()) return emptyList()

        if (prireRoRepository.event == null) {
            return emptyList()
        }
        val event = prireRoRepository.event!!

        val eventParticipants = participantsLocalDataSource.getParticipants(event.appEIDPID)

        if (eventParticipants.isEmpty()) return emptyList()

        val lowercaseSearch = searchString.lowercase(Locale.getDefault())
        // Splitting is on single spaces, and empty pieces such as the one in "ann  lee" are dropped.
        val searchStrings = lowercaseSearch.split(" ").map { it.trim() }.filter { it.isNotEmpty() }
        // For each participant, values are built from the configured keys and the event's metadata
        // definitions, and the participant is kept if any value matches.
        return eventParticipants.filter { eventParticipant ->
            val metadata = metadataManager.buildMetaDataWithValue(
                sessionCheckInSettings?.metadataToSearchBy ?: emptyList(),
                eventParticipant.doc,
                prireRoRepository.event!!.metadata,
                MetadataSource.Person.value,
            )

            metadata.any { data -> data.matchesSearch(searchMatchingMode, lowercaseSearch, searchStrings) }
        }
    }

    /**
     * Clears only the settings; cached sessions and participants stay in the local sources.
     */
    fun stop() {
        sessionCheckInSettings = null
    }
}

/**
 * Contains mode matches when any keyword occurs in the value, ignoring case, so "ann lee" matches
 * "Leeds" through "lee". Exact mode compares the whole query to the value, so "ann  lee" with two
 * spaces fails against "Ann Lee".
 */
internal fun MetadataParam.matchesSearch(
    searchMode: SearchMatchingMode,
    searchString: String,
    keywords: List<String>,
) = when (searchMode) {
    SearchMatchingMode.Contains -> keywords.any { value.contains(it, ignoreCase = true) }
    SearchMatchingMode.Exact -> searchString.equals(value, ignoreCase = true)
}
