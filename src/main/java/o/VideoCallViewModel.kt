/*
 * Holds the credentials for one video session and exposes the coordinator's errors and events to
 * the UI. It also offers a session LiveData and a one-shot pending signal. The nested Factory
 * passes the three strings through, because a bare ViewModelProvider cannot supply constructor
 * arguments.
 */
package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.opentok.android.Session
import common.SingleLiveEvent
import kotlinx.coroutines.flow.SharedFlow

public class VideoCallViewModel(
    public val token: String,
    public val apiKey: String,
    public val sessionId: String,
    public val videoCallCoordinator: VideoCallCoordinator = Injection.videoCallCoordinator(),
) : ViewModel() {

    public val sessionState: MutableLiveData<Session> = MutableLiveData()
    public val errors: LiveData<List<MlKitException>> = tTimeNoMillis.native_onBookmarkMouseUpEvent(videoCallCoordinator.errors)
    public val events: SharedFlow<VideoCallCoordinator.Event> =
        videoCallCoordinator.events

    public val pending: SingleLiveEvent<Void> = SingleLiveEvent()

    /**
     * The coordinator is left out here, so each model the factory creates uses
     * Injection.videoCallCoordinator().
     */
    internal class Factory(
        private val token: String,
        private val apiKey: String,
        private val sessionId: String,
    ): ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return VideoCallViewModel(token, apiKey, sessionId) as T
        }
    }
}
