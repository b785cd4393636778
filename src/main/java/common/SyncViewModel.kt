/*
 * Runs an event sync once per view model and reports its steps through observeEvents as
 * SyncEvents. With load_offline_data set and an active event stored, it reports OfflineSync with
 * that event's home nav doc and stops. Otherwise it reports START_ACTIVATION and activates by the
 * code in the arguments through EventSyncManager. On success it reports EVENT_LOADING, loads the
 * session with SessionLoader, saves the loaded event as active and reports LoadingCompleteSync.
 * Activation and load errors become an ErrorSync chosen by HTTP status.
 */
package common

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.EventRepository
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.ErrorSync
import com.prirero.android.fragments.sync.data.LoadingCompleteSync
import com.prirero.android.fragments.sync.data.OfflineSync
import com.prirero.android.fragments.sync.data.SyncEvent
import com.prirero.android.fragments.sync.data.SyncEventType
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import java.net.HttpURLConnection
import kotlinx.coroutines.launch
import o.EventSyncManager
import o.Injection
import o.SessionLoader

/**
 * Runs the sync that SyncFragment shows: the event's activation by its code, then the download of
 * its session, navs and data into the database, reported step by step as SyncEvents. With
 * load_offline_data, the stored active event opens offline instead.
 */
class SyncViewModel(
    private val arguments: Bundle?,
    private val repository: EventRepository = Injection.eventRepository(),
    private val syncManager: EventSyncManager = EventSyncManager()
) : ViewModel() {

    private val events = MutableLiveData<SyncEvent>()

    fun observeEvents(): LiveData<SyncEvent> = events

    init {
        // Launched from init, so the sync starts when the factory builds the view model and is
        // cancelled with viewModelScope when the model is cleared.
        viewModelScope.launch { sync() }
    }

    private suspend fun sync() {
        // Null arguments act as an empty Bundle: every flag reads false and the activation code
        // becomes "".
        val args = arguments ?: Bundle()
        // Carried into every ErrorSync this sync reports.
        val hasAccount = args.getBoolean(SyncFragment.OPEN_FROM_LOGIN_SCREEN_ARG, false)
        if (args.getBoolean(SyncFragment.LOAD_OFFLINE_DATA, false) && repository.hasActiveEvent()) {
            events.value = OfflineSync(homeNavDoc(repository.activeEvent))
            return
        }
        events.value = StepSync(SyncEventType.START_ACTIVATION)
        // postValue rather than setValue, so the callbacks can report from any thread.
        val onError: (Throwable?, Int?) -> Unit = { _, httpCode -> events.postValue(errorFor(httpCode, hasAccount)) }
        syncManager.joinByCode(
            args.getString("activation_code_arg") ?: "",
            args.getString("pax_field_label_arg"),
            args.getString("pax_field_value_arg"),
            false,
            onSuccess = { event ->
                events.postValue(StepSync(SyncEventType.EVENT_LOADING))
                viewModelScope.launch { load(event, onError) }
            },
            onError = onError
        )
    }

    private suspend fun load(event: PrireRoEvent, onError: (Throwable?, Int?) -> Unit) {
        // The flag is true while the load runs, and the finally block clears it even when the load
        // throws.
        EventSyncManager.syncing.postValue(true)
        try {
            // Load errors with a null throwable are dropped, and the loaded event is handled in a
            // new coroutine.
            SessionLoader(
                event,
                NodeInfo(event.nodeUrl, event.eid, event.manifest),
                syncManager,
                { error, httpCode -> if (error != null) onError(error, httpCode) },
                true
            ) { loaded ->
                viewModelScope.launch {
                    // The event is saved before LoadingCompleteSync, so it is stored as active
                    // when the screen moves on.
                    repository.saveActiveEvent(loaded)
                    events.value = LoadingCompleteSync(homeNavDoc(loaded))
                }
            }.run(viewModelScope)
        } finally {
            EventSyncManager.syncing.postValue(false)
        }
    }

    /**
     * Jackson converts the event's "home" nav into a NavDoc.
     */
    private fun homeNavDoc(event: PrireRoEvent): NavDoc =
        ObjectMapperFactory.getMapper().convertValue(event.allNavs["home"], NavDoc::class.java)

    /** A step of the sync that carries nothing but its type. */
    private class StepSync(override val type: SyncEventType) : SyncEvent()

    /**
     * Ignores modelClass and always builds a SyncViewModel with the given arguments, which is why
     * the cast is unchecked.
     */
    class Factory(private val arguments: Bundle?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SyncViewModel(arguments) as T
    }

    companion object {
        // The dialog codes and i18n keys of a failed activation, by HTTP status, as activation
        // shows them.
        private fun errorFor(httpCode: Int?, hasAccount: Boolean) = when (httpCode) {
            // For example, a 401 gives code 1152 with the invalid-code text, and a null code (no
            // HTTP status) falls through to 1154.
            HttpURLConnection.HTTP_BAD_REQUEST -> ErrorSync(1150, "instantiation.invalid_activation_code", hasAccount)
            HttpURLConnection.HTTP_UNAUTHORIZED -> ErrorSync(1152, "instantiation.invalid_activation_code", hasAccount)
            HttpURLConnection.HTTP_BAD_METHOD, HttpURLConnection.HTTP_PRECON_FAILED -> ErrorSync(1151, "instantiation.manifest_incompatibility", hasAccount)
            HttpURLConnection.HTTP_INTERNAL_ERROR -> ErrorSync(1158, "instantiation.activation_assistance", hasAccount)
            HttpURLConnection.HTTP_BAD_GATEWAY -> ErrorSync(1157, "instantiation.activation_assistance", hasAccount)
            HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> ErrorSync(1156, "instantiation.activation_assistance", hasAccount)
            else -> ErrorSync(1154, "instantiation.activation_assistance", hasAccount)
        }
    }
}
