/*
 * Builds a live stream's reactions URL from the open event's node URL and eid, then reads or posts
 * that stream's claps through networkCall on the event repository's API service. Both calls return
 * an Error without using the network when no event is open. sendClaps also sends the event's
 * server auth headers.
 */
package o

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Reactions
import app.networkCall
import common.TranslationHelper
import kotlinx.coroutines.CoroutineScope

/** What the clapping view uses: the app's scope, its translations and the stream's clap counter on the server. */
object ClapsServices {
    val scope: CoroutineScope get() = Injection.appScope

    fun translations(): TranslationHelper = TranslationHelper.getInstance()

    fun runtime(): ClapsServices = this

    private fun reactionsUrl(streamId: String): String? = Injection.eventRepository().event?.let {
        "${it.nodeUrl}/api/v1/eid/${it.eid}/log/live-stream/$streamId/reactions"
    }

    suspend fun fetchReactions(streamId: String): NetworkResult<Reactions> {
        val url = reactionsUrl(streamId) ?: return NetworkResult.Error(IllegalStateException("no active event"))
        return networkCall { Injection.eventRepository().apiService.getReactions(url) }
    }

    suspend fun sendClaps(claps: Int, streamId: String): NetworkResult<Map<String, Any>> {
        val url = reactionsUrl(streamId) ?: return NetworkResult.Error(IllegalStateException("no active event"))
        // The event was non-null when the URL was just built, so the !! relies on it still being
        // set.
        val headers = Injection.eventRepository().event!!.getServerAuthHeaders()
        return networkCall { Injection.eventRepository().apiService.postResponse(url, mapOf("claps" to claps), headers) }
    }
}
