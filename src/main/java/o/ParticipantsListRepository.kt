/*
 * Turns a listener-based participants source into a cold Flow. Each collection registers its own
 * listener, relays updates through a bounded channel and unregisters when collection stops.
 */
package o

import android.app.Activity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ParticipantsListRepository(
    private val backEventHandler: BackEventHandler,
    private val dataSource: ParticipantsDataSource,
) : ParticipantsRepository {

    override fun observeParticipants(activity: Activity): Flow<Participant> {
        return flow<Participant> {
            // Holds 10 participants, and the oldest one is dropped when full, so trySend never
            // fails on capacity. A slow collector loses older updates instead of blocking the
            // source.
            val channel = Channel<Participant>(capacity = MAX_BUFFERED_PARTICIPANTS, onBufferOverflow = BufferOverflow.DROP_OLDEST)

            val participantListener = ValueListener<Participant> { participant ->
                channel.trySend(participant)
            }

            // The executor runs each command right away on the calling thread.
            dataSource.register(
                activity,
                { command -> command.run() },
                participantListener,
            )

            // The channel is never closed, so this loop runs until the collector is cancelled. The
            // finally block then unregisters the listener.
            try {
                for (participant in channel) {
                    emit(participant)
                }
            } finally {
                dataSource.unregister(participantListener)
            }
        }
    }

    companion object {
        private const val MAX_BUFFERED_PARTICIPANTS = 10
    }
}
