/*
 * Builds a card that shows a highlighted question and switches between two states with an animated
 * transition. Expanded, it shows avatar, participant name and question text at full width.
 * Collapsed, it shows only the answering-now label at wrap-content width. Tapping the card or its
 * expand control toggles the state. setQuestion fills the fields and forces the expanded state.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.transition.ChangeBounds
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.prirero.android.R
import com.prirero.android.databinding.ViewHighlightedQuestionCardBinding
import com.prirero.android.ui.livestream.model.Question
import common.TranslationHelper as Translations

class AnnotationsCompanion @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding: ViewHighlightedQuestionCardBinding

    init {
        // The card is inflated with no parent, so the XML root's layout params are not applied. It
        // is attached with explicit params in addView below.
        binding =
            ViewHighlightedQuestionCardBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.view_highlighted_question_card, null, false)
            )
        binding.answeringNowText.text = Translations.getInstance().getString("qna.answering_now")

        addView(
            binding.root,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )
        // Both click targets pass null, which toggles rather than sets a state.
        binding.root.setOnClickListener { applyExpanded(null) }
        binding.expand.setOnClickListener { applyExpanded(null) }
    }

    // A null argument toggles the current state
    private fun applyExpanded(expanded: Boolean?) {
        // expand.isSelected holds the inverse of the shown state, since it is set at the end.
        // After setQuestion the card is expanded with isSelected false. A click collapses it and
        // sets isSelected true, and the next click expands it again.
        val showExpanded = expanded ?: binding.expand.isSelected

        val visibilityItems: TransitionSet = AutoTransition()
        visibilityItems.addTarget(binding.participantImage)
            .addTarget(binding.participantName)
            .addTarget(binding.questionText)
            .addTarget(binding.answeringNowText)
            .addTarget(binding.expand).setOrdering(0)
        val selfBounds: ChangeBounds = ChangeBounds()
        selfBounds.addTarget(this)
        val rootBounds: ChangeBounds = ChangeBounds()
        rootBounds.addTarget(binding.root)
        val transition = TransitionSet()
        transition.addTransition(rootBounds).addTransition(selfBounds).addTransition(visibilityItems)
            .setOrdering(0)
        // This must run before the changes below, so the current layout is captured as the start
        // state and the new one as the end state. Ordering 0 on both sets runs their transitions
        // together.
        TransitionManager.beginDelayedTransition(this, transition)
        // The card root fills the width when expanded and wraps its content when collapsed.
        binding.root.layoutParams.width = if (showExpanded) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT
        binding.apply {
            participantImage.setVisibleOrGone(showExpanded)
            participantName.setVisibleOrGone(showExpanded)
            questionText.setVisibleOrGone(showExpanded)
            // The answering-now label takes the opposite flag from the other three views, so it
            // appears only while collapsed.
            answeringNowText.setVisibleOrGone(!showExpanded)
            expand.isSelected = !showExpanded
        }
    }

    fun setQuestion(question: Question) {
        binding.apply {
            participantImage.background = AvatarDrawables.forQuestion(question)
            // A null participant falls back to the translated anonymous label.
            participantName.text = question.participant
                ?: Translations.getInstance().getString("qna.input.anonymous")
            questionText.text = question.question
            // A newly set question always opens expanded.
            applyExpanded(true)
        }
    }
}
