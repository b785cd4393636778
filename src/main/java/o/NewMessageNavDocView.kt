/*
 * A navigation view for starting a new conversation that keeps chosen recipients in a list and
 * shows each one as a removable chip at the front of the input's container. A recipient moves
 * between recipientAdapter and recipients: adding takes it out of the adapter, and tapping a
 * chip's icon puts it back. recipientAdapter must be set before addRecipient runs. Status messages
 * go through a single Snackbar slot, and errors are reported through ErrorReporter after the
 * ErrorHandler default.
 */
package o

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.R
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import common.AppLog
import common.currentEventSession
import shared.BaseNavView

open class NewMessageNavDocView(
    owner: NewMessageNavFragment,
    doc: MessageNavDoc,
    rootView: View
) : BaseNavView<MessageNavDoc, NewMessageNavFragment>(owner, doc, rootView), ErrorHandler {

    var holder: Holder =
            Holder(rootView)

    val contrastHelper = Injection.contrastModeHelper

    inner class Holder(view: View) : BaseNavView.ViewHolder(view) {

        val scroll: ScrollView = rootView.findViewById<View>(R.id.newMessageSV) as ScrollView

        val input: PrireRoEditText = rootView.findViewById<View>(R.id.autocompleteContainer) as PrireRoEditText

        val container: ActionEditText = rootView.findViewById<View>(R.id.action_edit_text) as ActionEditText

    }

    final override fun applyTheme() {
        super.applyTheme()
        // Logs only, after the base theming has run.
        AppLog.log(TAG, "Trying to use theming, but expected no theming for : ${javaClass.simpleName}")
    }

    final override fun refresh() {
        super.refresh()
    }

    /**
     * Rebuilt from recipients on each call, so equal ids collapse into one entry.
     */
    fun selectedIds(): Set<String> {
        val result = HashSet<String>()
        for (recipient in recipients) {
            result.add(recipient.id)
        }
        return result;
    }

    var recipients: MutableList<Recipient> = ArrayList<Recipient>()
    var recipientAdapter: ArrayAdapter<Recipient>? = null

    open fun addRecipient(recipient: Recipient) {
        // The current event session's own participant is never added as a recipient.
        if (recipient.id == currentEventSession().event.pid) {
            return
        }
        // A recipient already chosen is ignored, so recipients holds each id at most once.
        if (selectedIds().contains(recipient.id)) {
            return
        }

        // The chip is inflated with attachToRoot false and attached later at index 0, so the
        // newest chip comes first.
        var chip = LayoutInflater.from(rootView.context)
                .inflate(R.layout.selected_participant_row, holder.input, false) as ViewGroup
        val text = chip.findViewById<TextView>(R.id.text)
        text.text = recipient.token
        Themer.applyTextStyle("", text, NullNode.instance, ContrastModeColor.Foreground1)
        chip.findViewById<ImageView>(R.id.icon)
                .imageTintList = ColorStateList.valueOf(contrastHelper.colorOrDefault(ContrastModeColor.Foreground2, Color.WHITE))

        // Removing a chip undoes addRecipient: it drops the recipient from the list and returns it
        // to the adapter so it can be picked again.
        chip.findViewById<View>(R.id.icon).setOnClickListener {
            holder.input.container.removeView(chip)
            val chipRecipient = chip.tag as Recipient

            recipients.remove(chipRecipient)
            recipientAdapter?.add(chipRecipient)
        }
        recipients.add(recipient)
        // The tag lets the icon's click handler find the recipient for this chip.
        chip.tag = recipient
        holder.input.container.addView(chip, 0)
        // Taking the recipient out of the adapter stops it from being offered twice.
        recipientAdapter!!.remove(recipient)
        holder.input.setText("")
    }

    /** The status bar of the screen, while one shows. */
    var snackbar: Snackbar? = null

    /** Shows [text] for [duration] (a Snackbar length), in place of the status before it. */
    fun setStatus(text: String, duration: Int) {
        // The previous message is dismissed first, so only one Snackbar shows at a time.
        snackbar?.dismiss()
        snackbar = Snackbar.make(holder.scroll, text, duration).also { it.show() }
    }

    companion object {
        private var TAG = "NewMessageFragmentView"
    }

    final override fun onError(e: Throwable) {
        // The default ErrorHandler handling runs first. Then the start_conversation_failed error
        // is shown through the parent fragment manager.
        super<ErrorHandler>.onError(e)
        ErrorReporter.showError(fragment.parentFragmentManager, 1281, "conversation_nav.start_conversation_failed")
    }

    final override fun getViewHolder(): BaseNavView.ViewHolder? {
        return holder
    }

}
