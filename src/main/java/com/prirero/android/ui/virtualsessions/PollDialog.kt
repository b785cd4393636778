package com.prirero.android.ui.virtualsessions

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.totalVotes

/**
 * The running poll of a virtual session: its question with one row per answer. Before the user has
 * voted a tap on a row sends that answer; after it, each row shows its share of the votes.
 */
class PollDialog(private val context: Context) {

    var poll: Poll? = null
        private set

    val hasVoted: Boolean get() = poll?.userAnswers?.isNotEmpty() == true

    private var dialog: AlertDialog? = null

    fun bind(viewModel: VirtualSessionViewModel, poll: Poll) {
        this.poll = poll
        val execution = poll.pollExecution ?: return
        val showing = dialog?.isShowing == true
        dialog?.dismiss()
        val total = execution.totalVotes().coerceAtLeast(1)
        val rows = execution.answers.map {
            if (hasVoted) "${it.text}  ${it.votes * 100 / total}%" else it.text
        }.toTypedArray()
        dialog = AlertDialog.Builder(context)
            .setTitle(execution.question)
            .setItems(rows) { _, which ->
                if (!hasVoted) viewModel.answerPoll(poll, listOf(execution.answers[which].id))
            }
            .create()
        if (showing) dialog?.show()
    }

    fun show() {
        dialog?.show()
    }

    fun hide() {
        dialog?.hide()
    }

    fun close() {
        dialog?.dismiss()
        dialog = null
    }
}
