/*
 * Backs a conversation screen, a message list above a reply field, for a ConversationNavFragment
 * and a MessageNavDoc. Construction finds the views through the holder and adds a version
 * parameter to the doc's data source. setupReplyInput wires the reply field and then runs
 * onBindView to theme and refresh. replyText hands out the typed text and clears the field. Errors
 * passed to onError are logged as a failed send.
 */
package app

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import common.AppLog
import o.ErrorHandler
import common.TranslationHelper
import o.ActionEditText
import o.Injection
import shared.BaseNavView

class ConversationNavView(fragment: ConversationNavFragment, doc: MessageNavDoc, view: View) :
    BaseNavView<MessageNavDoc, ConversationNavFragment>(fragment, doc, view), ErrorHandler {

    /**
     * Built in init from the inflated view. Every method here reaches the list and the reply field
     * through it.
     */
    private val holder: ConversationNavHolder

    /**
     * Assigning also attaches the adapter to the list. Assigning null detaches it, and
     * messagesAdapter then throws.
     */
    var adapter: ConversationAdapter? = null
        set(adapter) {
            field = adapter

            holder.recyclerView.setAdapter(adapter)
        }

    /** The list's adapter, once the fragment has set it. */
    val messagesAdapter: ConversationAdapter
        get() = adapter!!

    private val contrastModeHelper: ContrastModeHelper = Injection.contrastModeHelper

    init {
        holder = ConversationNavHolder(view)
        // Sets the data source's "version" parameter to 3 at construction.
        navDoc.getDataSource().params.put("version", 3)
    }

    fun setupReplyInput() {
        holder.replyField.setHint(TranslationHelper.getInstance().translate("wv.mail.write_a_reply"))
        holder.replyField.applyContrastMode(contrastModeHelper)
        // Keeps the reply button enabled only while the field holds text. Typing "a" gives length
        // 1 and enables it; deleting back to length 0 disables it.
        val t: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val hasText = s.length > 0

                holder.replyField.setButtonEnabled(hasText)
            }

            override fun afterTextChanged(s: Editable) {}
        }
        holder.replyField.editText.addTextChangedListener(t)
        // Theming and refresh run last, after the hint, contrast mode and watcher are in place.
        onBindView()
    }

    /**
     * Reading this has a side effect: it returns the typed text and then calls setText("") on the
     * reply field, so read it once per send.
     */
    val replyText: String
        get() {
            val text: String? = holder.replyField.editText.getText().toString()

            holder.replyField.setText("")

            return text ?: ""
        }

    override fun onError(e: Throwable) {
        // Runs the interface's default handling first, then logs the translated send-failure text
        // under the fragment's view name.
        super<ErrorHandler>.onError(e)
        AppLog.logError(
            fragment.viewName,
            "1282 " + TranslationHelper.getInstance().translate("conversation_nav.send_message_failed")
        )
    }

    /**
     * Applies the theme and refreshes first. It then gives the reply field no nav style data, and
     * gives the list the theme's "list" background for this doc; both use Background3 for contrast
     * mode.
     */
    fun onBindView() {
        applyTheme()

        refresh()

        val nav: JsonNode = ThemeHelper.getInstance().defaultTheme.getNav(navDoc)
        Themer.applyViewStyle(
            holder.replyField,
            NullNode.instance,
            ContrastModeColor.Background3
        )
        Themer.applyViewBackground(
            "list",
            holder.recyclerView,
            nav,
            ContrastModeColor.Background3
        )
    }

    override fun detach() {
        super.detach()
    }

    fun scrollToPosition(position: Int) {
        // Negative positions are ignored.
        if (position >= 0) {
            // Animates the scroll rather than jumping.
            holder.recyclerView.smoothScrollToPosition(position)
        }
    }

    fun setListener(listener: ActionEditText.ActionListener) {
        holder.replyField.setListener(listener)
    }

    override fun getViewHolder(): BaseNavView.ViewHolder? {
        return holder
    }

    /**
     * Looks up the list, image and reply field by id in the given view. Its layout manager stacks
     * from the end, so short lists sit at the bottom.
     */
    inner class ConversationNavHolder(view: View) : BaseNavView.ViewHolder(view) {
        val recyclerView: RecyclerView
        val replyField: ActionEditText

        private val imageView: ImageView
        private val layoutManager: LinearLayoutManager

        init {
            this.recyclerView = view.findViewById<RecyclerView>(R.id.list)
            this.imageView = view.findViewById<ImageView>(R.id.image)
            this.replyField = view.findViewById<ActionEditText>(R.id.action_edit_text)
            layoutManager = LinearLayoutManager(view.getContext())

            layoutManager.setStackFromEnd(true)
            recyclerView.setLayoutManager(layoutManager)
        }
    }
}
