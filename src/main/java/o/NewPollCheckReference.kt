/*
 * Exposes the view model's poll check as a suspend function object taking the old and new stream
 * objects.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject

internal class NewPollCheckReference(
    private val receiver: LiveStreamViewModel,
) {
    suspend operator fun invoke(old: LiveStreamRepositoryObject, new: LiveStreamRepositoryObject): LiveStreamRepositoryObject {
        // Adds no logic of its own.
        return receiver.checkIfIsNewPoll(old, new)
    }
}
