/*
 * A RecyclerView adapter for Q&A questions: ListAdapter diffs each submitted list with Diff and
 * onBindViewHolder fills one RowQnaBinding from the question at that position.
 */
package o

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.RowQnaBinding
import com.prirero.android.ui.livestream.model.Question
import common.TranslationHelper
import java.text.DateFormat
import java.util.Date

/** One row per question: its author (or the anonymous label), its text and when it was approved. */
class QnaAdapter : ListAdapter<Question, QnaAdapter.Holder>(Diff) {

    class Holder(val binding: RowQnaBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(RowQnaBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The answering-now label is always hidden in these rows, and a null participant shows the
     * translated anonymous label.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) = with(holder.binding) {
        val question = getItem(position)
        answeringNowText.setVisibleOrGone(false)
        participantImage.background = AvatarDrawables.forQuestion(question)
        participantName.text = question.participant ?: TranslationHelper.getInstance().getString("qna.input.anonymous")
        questionText.text = question.question
        /**
         * safeApprovedTime is taken as seconds, so 1700000000 becomes Date(1700000000000) and is
         * shown in the device's date and time format.
         */
        questionTime.text = DateFormat.getDateTimeInstance().format(Date(question.safeApprovedTime * 1000L))
    }

    private object Diff : DiffUtil.ItemCallback<Question>() {
        /**
         * An equal id means the same row, so an edited question is redrawn in place;
         * areContentsTheSame then compares the questions with equals.
         */
        override fun areItemsTheSame(oldItem: Question, newItem: Question) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Question, newItem: Question) = oldItem == newItem
    }
}
