/*
 * Turns diagnostics screen actions into one-shot UI events and exposes the repository's item list
 * unchanged. onAction dispatches by action type: key actions map directly to navigation, reload or
 * message events, while flag and error results write through the repository and then report
 * success or failure. All events share one flow, and the repository is refreshed once on creation.
 */
package o

import com.prirero.android.ui.diagnostics.Destination
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DiagnosticsViewModel(
    private val repository: DiagnosticsRepository = DefaultDiagnosticsRepository()
) : BaseViewModel() {

    /**
     * tryEmit never suspends, so once the single extra slot holds an undelivered event, later
     * tryEmit calls return false and their events are lost.
     */
    private val _eventFlow = MutableSharedFlow<DiagnosticsEvent>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<DiagnosticsEvent> = _eventFlow.asSharedFlow()

    val items: StateFlow<List<DiagnosticsItem>> = repository.observeItems

    init {
        // Initial refresh
        repository.refresh()
    }
    fun onAction(action: DiagnosticsAction) {
        when (action) {
            is DiagnosticsAction.KeyAction -> handleKeyAction(action)
            is DiagnosticsAction.FlagResult -> handleFlagResult(action)
            is DiagnosticsAction.ErrorResult -> handleErrorResult(action)
        }
    }

    private fun handleKeyAction(action: DiagnosticsAction.KeyAction) {
        when (action.key) {
            DiagnosticsKey.AppSettings -> {
                _eventFlow.tryEmit(DiagnosticsEvent.NavigateToSettings(Destination.Settings))
            }
            DiagnosticsKey.CreateDeviceStatusDoc -> {
                // Emitting inside a coroutine lets emit suspend until there is buffer space, so
                // both events arrive in order; for this key the follow-up is the creating-document
                // message.
                modelScope.launch {
                    _eventFlow.emit(DiagnosticsEvent.CreatingDeviceStatus)
                    messageFor(action.key)?.let { messageStatus ->
                        _eventFlow.emit(DiagnosticsEvent.ShowMessage(messageStatus))
                    }
                }
            }
            DiagnosticsKey.ReloadNotifications -> {
                _eventFlow.tryEmit(DiagnosticsEvent.ReloadEvent)
            }
            else -> {
                _eventFlow.tryEmit(DiagnosticsEvent.ShowMessage("Operation not supported"))
            }
        }
    }

    private fun handleFlagResult(action: DiagnosticsAction.FlagResult) {
        // updateValue reports success as a Boolean; on success only keys that have a hint, such as
        // EnableDebugging, show a message, and all other keys stay silent.
        if (repository.updateValue(action.key, action.flag)) {
            messageFor(action.key)?.let { messageStatus ->
                _eventFlow.tryEmit(DiagnosticsEvent.ShowMessage(messageStatus))
            }
        } else {
            _eventFlow.tryEmit(DiagnosticsEvent.ShowMessage("Unknown error"))
        }
    }

    private fun handleErrorResult(action: DiagnosticsAction.ErrorResult) {
        if (repository.updateValue(action.key, action.value)) {
            // ... and emit message on success
            messageFor(action.key)?.let { messageStatus ->
                _eventFlow.tryEmit(DiagnosticsEvent.ShowMessage(messageStatus))
            }
        } else {
            _eventFlow.tryEmit(DiagnosticsEvent.ShowMessage("Unknown error"))
        }
    }

    /**
     * Returns a user hint for keys whose change needs a restart or a progress note; null means no
     * message is shown.
     */
    private fun messageFor(key: DiagnosticsKey): String? {
        return when (key) {
            DiagnosticsKey.EnableDebugging -> "Restart the app to see the changes"
            DiagnosticsKey.DisableAppLock -> "Please close the app to apply the changes"
            DiagnosticsKey.CreateDeviceStatusDoc -> "Creating new DeviceStatus document..."
            else -> null
        }
    }
}
