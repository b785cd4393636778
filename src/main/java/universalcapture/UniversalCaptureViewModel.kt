package universalcapture

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import common.AppLog
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/** What the capture sheet is asked to do; each event is consumed once, by its id. */
sealed class UniversalCaptureEvent(val id: Long) {
    class ExpandSheet(id: Long) : UniversalCaptureEvent(id)
    class CollapseSheet(id: Long) : UniversalCaptureEvent(id)
}

/** The capture screen: what was captured (scanned codes, recognised text), and the sheet's pending events. */
data class UniversalCaptureUiState(
    val items: List<String> = emptyList(),
    val events: List<UniversalCaptureEvent> = emptyList(),
    val peekHeight: Int = 120,
    val tab: UniversalCaptureTab = UniversalCaptureTab.QrScanner,
)

/**
 * Universal capture (the showUniversalCapture function's screen): a QR code, the text of scanned
 * document pages (ML Kit text recognition) or typed text become the captured items, which the
 * sheet below the capture shows.
 */
class UniversalCaptureViewModel(@Suppress("UNUSED_PARAMETER") savedStateHandle: SavedStateHandle) : ViewModel() {
    private val eventIds = AtomicLong()
    private val state = MutableStateFlow(UniversalCaptureUiState())
    val uiState: StateFlow<UniversalCaptureUiState> = state.asStateFlow()

    fun onQRCodeScanned(code: String) {
        if (state.value.items.lastOrNull() == code) return
        capture(listOf(code))
    }

    fun onManualEntry(text: String) {
        if (text.isNotBlank()) capture(listOf(text.trim()))
    }

    /** Recognises the text of each page; pages without text add nothing. */
    fun recognize(pages: List<InputImage>) {
        viewModelScope.launch {
            val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            val texts = recognizer.use { pages.mapNotNull { page ->
                runCatching { recognizer.process(page).await().text }
                    .onFailure { AppLog.error(it, "Text recognition failed") }
                    .getOrNull()?.takeIf { it.isNotBlank() }
            } }
            if (texts.isNotEmpty()) capture(texts)
        }
    }

    fun onTabSelected(tab: UniversalCaptureTab) = state.update { it.copy(tab = tab) }

    fun onEventConsumed(id: Long) = state.update { current -> current.copy(events = current.events.filterNot { it.id == id }) }

    /** Shows each tab that is selected here in the navigator, until the screen leaves the composition. */
    suspend fun observeNavigation(navigator: CaptureNavigator) {
        state.collect { navigator.show(it.tab) }
    }

    private fun capture(texts: List<String>) = state.update {
        it.copy(items = it.items + texts, events = it.events + UniversalCaptureEvent.ExpandSheet(eventIds.incrementAndGet()))
    }

    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            UniversalCaptureViewModel(handle) as T
    }
}
