/*
 * Stores a copy of the question as the updated question, then emits flag on the event flow.
 */
package o

import com.prirero.android.ui.livestream.model.Question
import kotlinx.coroutines.flow.update

class QuestionUpvoteTask(
    private val viewModel: LiveStreamViewModel,
    private val flag: Boolean,
    private val question: Question?
) {
    suspend fun run() {
        // Upvotes come from the state's question with the same id, if any; a null question clears
        // updatedQuestion.
        viewModel.stateFlow.update { state ->
            state.copy(
                updatedQuestion = question?.copy(
                    upvotes = state.questions?.firstOrNull { it.id == question.id }?.upvotes ?: question.upvotes
                )
            )
        }
        viewModel.eventFlow.emit(flag)
    }
}
