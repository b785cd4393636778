/*
 * Immutable snapshot of a live question session: flags, the current question, pending and answered
 * lists, tags and header text.
 */
package o

import com.prirero.android.ui.livestream.model.Question

data class LiveQuestionState(
    val showIcon: Boolean,
    val isLive: Boolean,
    val isMuted: Boolean,
    val currentQuestion: Question?,
    val questions: List<Question>,
    val answeredQuestions: List<Question>,
    val tags: List<String>,
    val title: String,
    val subtitle: String
) {

    /**
     * Each property is printed under a label unlike its own name, so log output cannot be matched
     * to properties by name; only the constructor order is kept.
     */
    override fun toString(): String =
        "accessgetEnhancedNullability(setIconSize=$showIcon, findIgnoreUnknownProperties=$isLive, " +
            "ProtoBufTypeBuilder=$isMuted, native_onBookmarkMouseUpEvent=$currentQuestion, " +
            "onScreenBlur=$questions, OverwritingInputMerger=$answeredQuestions, " +
            "removeAppearanceStreamGenerator=$tags, effectTypeIsVoIP=$title, " +
            "BuiltInFictitiousFunctionClassFactory=$subtitle)"
}
