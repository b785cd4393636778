/*
 * Drives a QR scanner screen that both shows the user's own QR code and reads scanned codes. The
 * init block reads the navigation document navDoc, chooses the QR value and image from
 * connectivity and the cached event, builds the tab list and initial sheet state, and keeps
 * isOnline in step with connectivity. The UI sends Event values to sendEvent. Scan and dismiss run
 * app scripts taken from navDoc actions, convert the first value each script yields into a
 * ScanResult, update the single state flow and emit results on scanResults. lastScannedCode and
 * isLoading together block repeated or overlapping scans, and borderResetJob clears the border
 * colour after each handled scan.
 */
package o

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.fasterxml.jackson.module.kotlin.convertValue
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.modules.qrscanner.BorderColor
import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.modules.qrscanner.ScannerScreen
import com.prirero.android.utils.ObjectMapperFactory
import common.AppLog as Logger
import core.PrireRoRepository
import kotlinx.coroutines.flow.map
import shared.QrViewModel
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The repository and executor default to Injection, but Factory passes all three dependencies
 * explicitly along with the saved-state handle.
 */
class ScannerViewModel(
    private val prireRoRepository: PrireRoRepository = Injection.prireRoRepository(),
    private val appScriptsExecutor: AppScriptsExecutor = Injection.appScriptsExecutor,
    private val connectionStateProvider: ConnectionStateProvider,
    savedStateHandle: SavedStateHandle
) : DelegateBase<ScannerNavDoc>(savedStateHandle), QrViewModel {

    /**
     * With replay = 1 a collector that subscribes late, such as after the init block has emitted
     * the initial content, still receives the latest result.
     */
    private val _scanResults = MutableSharedFlow<ScanResult>(replay = 1)
    val scanResults: SharedFlow<ScanResult> = _scanResults.asSharedFlow()

    private val _state: MutableStateFlow<SpotQrScannerState>
    val state: StateFlow<SpotQrScannerState>

    private val _isScanSelected = MutableStateFlow(true)
    val isScanSelected = _isScanSelected.asStateFlow()

    private var borderResetJob: Job? = null
    /**
     * Holds the code of the scan in progress or last handled. A successful scan leaves it set, so
     * the same code stays ignored until a dismiss or a failure resets it to null.
     */
    private var lastScannedCode: String? = null

    /**
     * Each read of this property builds a new mapped flow that carries only the QR value and image
     * URL from the full state.
     */
    override val qrState get() = state.map { QrViewModel.QrState(it.qr, it.qrImageUrl) }

    sealed class Event {
        class ScanCode(val code: String) : Event()
        object Dismiss : Event()
        object Expand : Event()
        object Collapse : Event()
        class TabSelected(val index: Int) : Event()
    }

    init {
        val eventHead = navDoc!!

        val title = eventHead.title

        // When connected, the document's qr is used. When offline with an initialized event, the
        // code is built from the event instead, so pid 7 with key "k" gives "DB7-k".
        val qr = when {
            connectionStateProvider.isConnected -> eventHead.qr
            prireRoRepository.isEventInitialized -> "DB${prireRoRepository.event!!.pid}-${prireRoRepository.event!!.privateKey}"
            else -> eventHead.qr
        }

        val qrImageUrl = when {
            connectionStateProvider.isConnected -> eventHead.qrImageUrl
            prireRoRepository.isEventInitialized -> "${prireRoRepository.event!!.userId}-photo/photo"
            else -> eventHead.qrImageUrl
        }

        // This reads the connectivity flow's current value, which is a separate check from
        // isConnected above. The two can disagree, so the chosen QR source and the tab list may
        // follow different answers.
        val isOnline = connectionStateProvider.connectivity.value == Connectivity.Online

        // Offline shows only the QR tab. Online with no qr shows only Scan. Otherwise both tabs
        // appear, ordered by isQrCodeFirst. Tab indexes sent later refer to this list.
        val screens = when {
            !isOnline -> listOf(ScannerScreen.QR)
            eventHead.qr.isNullOrEmpty() -> listOf(ScannerScreen.Scan)
            else -> {
                if (eventHead.isQrCodeFirst) {
                    listOf(ScannerScreen.QR, ScannerScreen.Scan)
                } else {
                    listOf(ScannerScreen.Scan, ScannerScreen.QR)
                }
            }
        }

        val initialContentOffset: BottomSheetVisibility

        // When initial content is present, the sheet starts collapsed and that content is
        // converted and emitted as if it were a scan result.
        if (eventHead.initialContentToExpand.isNullOrEmpty()) {
            initialContentOffset = BottomSheetVisibility.HIDDEN
        } else {
            initialContentOffset = BottomSheetVisibility.COLLAPSED
            viewModelScope.launch {
                val converted = ObjectMapperFactory.getMapper()
                    .convertValue<ScanResult>(navDoc!!.initialContentToExpand)
                _scanResults.emit(converted)
            }

        }

        _state = MutableStateFlow(
            SpotQrScannerState(
                title = title,
                qr = qr,
                qrImageUrl = qrImageUrl,
                screens = screens,
                visibility = initialContentOffset,
                isOnline = isOnline
            )
        )
        state = _state.asStateFlow()

        // The emitted value is ignored and the flow's current value is reread. Only isOnline is
        // copied into the state.
        connectionStateProvider.connectivity.onEach {
            _state.update {
                it.copy(
                    isOnline = connectionStateProvider.connectivity.value == Connectivity.Online
                )
            }
        }.launchIn(viewModelScope)
    }

    fun sendEvent(event: Event) {
        when (event) {
            is Event.ScanCode -> {
                scan(event.code)
            }

            Event.Dismiss -> dismissSheet()

            Event.Expand -> expandSheet()

            Event.Collapse -> collapseSheet()

            is Event.TabSelected -> onTabSelected(event.index)

        }
    }

    private fun onTabSelected(index: Int) {
        // The index must fall within screens. For screens [QR, Scan], index 1 sets true and index
        // 0 sets false.
        _isScanSelected.value = _state.value.screens[index] == ScannerScreen.Scan
    }

    private fun collapseSheet() {
        _state.update {
            it.copy(
                visibility = BottomSheetVisibility.COLLAPSED
            )
        }
    }

    private fun expandSheet() {
        _state.update {
            it.copy(
                visibility = BottomSheetVisibility.EXPANDED
            )
        }
    }

    private fun dismissSheet() {
        // Clearing the last code lets the same code be scanned again after the sheet is dismissed.
        lastScannedCode = null

        _state.update {
            it.copy(
                visibility = BottomSheetVisibility.HIDDEN
            )
        }

        // Without a dismiss action, dismissal only hides the sheet.
        val appScriptInfo =
            navDoc!!.actions.dismiss
                ?: return

        _state.update {
            it.copy(
                isLoading = true
            )
        }

        // This try covers only the work done before and while the coroutine is launched. Errors
        // inside the flow are handled by catch below.
        try {
            appScriptInfo.params = appScriptInfo.params ?: emptyMap()

            viewModelScope.launch {
                // Only the first value is used. When the flow fails, catch logs the error and
                // completes it, so firstOrNull returns null and the run branch clears isLoading. A
                // value that fails to convert still collapses the sheet but emits nothing.
                appScriptsExecutor.executeAppScriptFlow<Any>(appScriptInfo)
                    .catch {
                        _state.update {
                            it.copy(
                                isLoading = false
                            )
                        }

                        Logger.e(it, "Bottom sheet dismiss result error: ")

                        lastScannedCode = null
                    }
                    .firstOrNull()
                    ?.let { anyValue ->
                        val result = runCatching {
                            ObjectMapperFactory.getMapper()
                                .convertValue<ScanResult>(anyValue)
                        }.getOrNull()

                        _state.update { spotQrScannerState ->
                            spotQrScannerState.copy(
                                isLoading = false,
                                visibility = BottomSheetVisibility.COLLAPSED
                            )
                        }

                        if (result != null) {
                            _scanResults.emit(result)
                        }
                    } ?: run {
                    _state.update {
                        it.copy(
                            isLoading = false
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            _state.update {
                it.copy(
                    isLoading = false
                )
            }

            Logger.error("Bottom sheet dismiss result exception", ex)

            lastScannedCode = null
        }
    }

    private fun scan(code: String) {
        // The same code read repeatedly by the camera is ignored until lastScannedCode is reset.
        if (code == lastScannedCode) {
            return
        }

        // Only one scan script runs at a time.
        if (_state.value.isLoading) {
            return
        }

        // A pending reset is cancelled so that it cannot clear the border while the new scan is
        // running.
        borderResetJob?.cancel()
        borderResetJob = null

        _state.update {
            it.copy(
                isLoading = true,
                borderColor = BorderColor.None
            )
        }

        lastScannedCode = code

        val scan = navDoc!!.actions.scan

        try {
            // Existing params are copied, then "data" is set to the code, overwriting any earlier
            // value. The new map is stored back on the action, so it carries over into the next
            // scan.
            val params = HashMap<String, Any>()
            scan.params?.let { params.putAll(it) }
            params["data"] = code
            scan.params = params

            viewModelScope.launch {
                try {
                    appScriptsExecutor.executeAppScriptFlow<Any>(scan)
                        .catch {
                            Logger.e(it, "scanner_nav.scan result error")

                            _state.update {
                                it.copy(
                                    isLoading = false,
                                    borderColor = BorderColor.Red
                                )
                            }

                            lastScannedCode = null
                        }
                        .firstOrNull()
                        ?.let { anyValue ->
                            val result = runCatching {
                                ObjectMapperFactory.getMapper()
                                    .convertValue<ScanResult>(anyValue)
                            }.getOrNull()

                            // The sheet hides when the result is null or has neither
                            // headerCardBlock nor nav. The border turns red only when borderColor
                            // is exactly "red", and is green otherwise, including when conversion
                            // failed.
                            _state.update {
                                it.copy(
                                    isLoading = false,
                                    visibility = if (result?.headerCardBlock == null && result?.nav == null) {
                                        BottomSheetVisibility.HIDDEN
                                    } else {
                                        BottomSheetVisibility.COLLAPSED
                                    },
                                    borderColor = if (result?.borderColor == "red") {
                                        BorderColor.Red
                                    } else {
                                        BorderColor.Green
                                    }
                                )
                            }

                            if (result != null) {
                                _scanResults.emit(result)
                            }
                        } ?: run {
                        _state.update {
                            it.copy(
                                isLoading = false,
                                borderColor = BorderColor.Red
                            )
                        }
                    }

                    // This is reached on the success, empty and error paths alike, because catch
                    // does not rethrow. Every colour set above is therefore cleared three seconds
                    // later. The outer catch skips this step.
                    scheduleBorderReset()
                } catch (e: Exception) {
                    // failures while handling the scan result end the scan so later codes are read
                    Logger.e(e, "scanner_nav.scan exception")

                    _state.update {
                        it.copy(isLoading = false)
                    }

                    lastScannedCode = null
                }
            }
        } catch (ex: Exception) {
            _state.update {
                it.copy(isLoading = false)
            }

            lastScannedCode = null
        }
    }

    /**
     * Cancelling first keeps a single timer alive, so only the latest scan's border is cleared,
     * three seconds after that scan.
     */
    private fun scheduleBorderReset() {
        borderResetJob?.cancel()
        borderResetJob = null
        borderResetJob = viewModelScope.launch {
            delay(3.seconds)
            _state.update {
                it.copy(borderColor = BorderColor.None)
            }
        }
    }

    class Factory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        /**
         * Always builds a ScannerViewModel, whatever modelClass asks for, using dependencies from
         * Injection and the handle supplied by the saved-state factory.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            val repository = Injection.prireRoRepository()
            val appScriptsExecutor = Injection.appScriptsExecutor
            val connectionStateProvider = Injection.connectionStateProvider()

            return ScannerViewModel(
                prireRoRepository = repository,
                appScriptsExecutor = appScriptsExecutor,
                connectionStateProvider = connectionStateProvider,
                savedStateHandle = handle
            ) as T
        }
    }

}
