/*
 * Waits a random delay, loads the initial state for the event and stream, and publishes it into
 * the UI state. A current poll with an execution id first triggers live-result handling when its
 * type calls for it, then is kept only if the view model judges it visible, and is filtered before
 * publishing. On a network error the failure is only logged and the UI state is left unchanged.
 */
package o

import android.util.Log
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Type
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Pull of initial data.
 *
 * The request is sent after a random delay of up to [durationMs] and its result is published into the UI state.
 *
 * @param durationMs upper bound of the random delay before the request.
 */
private class LiveStreamPollRefresh (
    private val durationMs: Long,
    private val viewModel: LiveStreamViewModel
) {
    suspend fun run() {
        // The range is inclusive, so durationMs 500 gives a wait from 0 to 500 ms and durationMs 0
        // gives none; a negative value makes the range empty, and random() then throws.
        val delayMs = (0..durationMs).random()
        delay(delayMs)

        when (val result = viewModel.repository.loadInitialState(viewModel.config.event, viewModel.streamId)) {
            is NetworkResult.Success -> {
                val initialState = result.data
                val questions = initialState.questions
                val currentPoll = initialState.poll

                val pollExecution = currentPoll?.pollExecution

                val pollId = pollExecution?.id

                var poll: Poll? = null

                // Catch live results
                if (initialState.poll != null &&
                    pollExecution != null &&
                    pollId != null
                ) {
                    // Multiple choice polls are watched only when they show results live, word
                    // clouds always, and any other type gets neither call.
                    if (pollExecution.type == Type.MULTIPLE_CHOICE && pollExecution.showResultsLive) {
                        viewModel.pollActions.onMultipleChoiceResults(pollId)
                    } else if (pollExecution.type == Type.WORD_CLOUD) {
                        viewModel.pollActions.onWordCloud(pollId)
                    }

                    // A poll that is not visible stays null, which also sets pollAvailable to
                    // false below.
                    poll = if (viewModel.isPollVisible(initialState.poll)) {
                        initialState.poll
                    } else {
                        null
                    }
                }

                // Only the first highlighted question is featured; this is null when questions is
                // null or none is highlighted.
                val featuredQuestion = questions?.firstOrNull { it.safeStatus == Question.Status.highlighted }

                viewModel._uiState.update {
                    // Any successful load marks the stream online.
                    it.copy(
                        questions = questions,
                        questionsSorted = initialState.questionsSortedByUpvotes,
                        upvoted = initialState.upvotedQuestionsIds,
                        featuredQuestion = featuredQuestion,
                        interaction = Interaction(
                            onlineCount = initialState.viewers
                        ),
                        poll = poll?.let {
                            viewModel.filterPoll(it)
                        },
                        streamOnline = true,
                        pollAvailable = poll != null,
                    )
                }
            }

            is NetworkResult.Error -> {
                Log.w("LiveStreamPollRefresh", "Loading initial state failed (${result.httpCode}): ${result.exception}")
            }
        }
    }
}
