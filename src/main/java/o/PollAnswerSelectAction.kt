package o

import com.prirero.android.ui.livestream.model.PollAnswer
import kotlin.Unit
import kotlin.jvm.functions.Function0

class PollAnswerSelectAction(
    private val multipleChoice: Boolean,
    private val ignoreLimit: Boolean,
    private val selectedIds: MutableList<String>,
    private val state: PollState,
    private val answer: PollAnswer
) : Function0<Unit> {
    override fun invoke() {
        if (multipleChoice) {
            val canAddAnswer =
                (ignoreLimit || selectedIds.size < state.maxAnswers)
            // Tapping a selected answer removes it, tapping another adds it; an answer is only
            // added while the limit check passes.
            if (!selectedIds.remove(answer.id) && canAddAnswer) {
                selectedIds.add(answer.id)
            }
        } else {
            // Single choice always replaces any earlier selection.
            selectedIds.clear()
            selectedIds.add(answer.id)
        }
    }
}
