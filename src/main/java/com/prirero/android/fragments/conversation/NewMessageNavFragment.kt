package com.prirero.android.fragments.conversation

import o.Injection
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull
import o.DeviceUtils
import common.EditTextFlows
import common.ErrorReporter
import common.MainApplication
import common.MessageInputView
import common.NewMessageNavView
import common.NewMessageViewModel
import common.RecipientFocusChangeListener
import common.RecipientItemClickListener

open class NewMessageNavFragment : NavFragment<MessageNavDoc, NewMessageNavView>() {

    /**
     * The factory receives navDoc, so the view model is built for this screen's document.
     */
    private val viewModel: NewMessageViewModel by viewModels {
        NewMessageViewModel.Factory(navDoc)
    }

    var recipientAdapter: ArrayAdapter<Recipient>? = null

    private val contrastModeHelper = Injection.contrastModeHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_new_message)
        navView = NewMessageNavView(this, navDoc, view)

        val autoCompleteLayout = if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
            R.layout.autocomplete_row_dark
        } else {
            R.layout.autocomplete_row
        }

        recipientAdapter = RecipientAdapter(requireActivity(), autoCompleteLayout)
        navView.adapter = recipientAdapter
        navView.views.recipientInput.setAdapter(navView.adapter)

        navView.views.recipientInput.contentDescription = navView.fragment
                .getString(R.string.new_conversation_receipt_description)

        navView.views.recipientInput.setHint(navView.localize("to"))
        navView.views.messageInput.setHint(navView.localize("message_body_placeholder"))
        navView.views.messageInput.setEditTextContentDescription(navView.fragment
                .getString(R.string.new_conversation_message_description))
        navView.views.messageInput.setButtonContentDescription(navView.fragment
                .getString(R.string.new_conversation_send_description))

        // A threshold of 1 lets the drop-down open after a single typed character.
        navView.views.recipientInput.setThreshold(1)
        navView.views.recipientInput.setOnItemClickListener(RecipientItemClickListener(navView))
        navView.views.recipientInput.setOnFocusChangeListener(RecipientFocusChangeListener(navView))

        navView.navDoc.recipients?.forEach {
            navView.addRecipient(Recipient(it, navView.navDoc.mustacheTemplates))
        }

        if (navView.navDoc.message != null) {
            navView.views.messageInput.setText(navView.navDoc.message)
        }

        if (navView.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            Themer.applyBackground(null, navView.views.scrollView, NullNode.instance, ContrastModeColor.Background3)

            navView.views.recipientInput.setIconColor(navView.contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
            navView.views.recipientInput.setTextColor(navView.contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
            navView.views.messageInput.setTextColors(navView.contrastModeHelper)
        }

        // Only text that stays unchanged for SEARCH_DELAY_MILLIS (1000 ms) reaches the search, so
        // typing "john" quickly sends one query instead of four.
        val query = EditTextFlows.textChangesFlow(navView.views.recipientInput.autoCompleteTextView)
                .debounce(SEARCH_DELAY_MILLIS)

        //Do not allow empty words to trigger searches
        query.filter { !it.isNullOrEmpty() }
                .onEach { performSearchOnServer(it?.toString()) }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        navView.views.messageInput.setListener(object : MessageInputView.Listener {
            override fun onSendClicked() {
                // Recipients are checked before the message text, so with both missing only the
                // recipients toast is shown.
                if (navView.recipients.isEmpty()) {
                    val message = navView.getString("please_add_recipients")
                    Toast.makeText(MainApplication.appContext.applicationContext, message, Toast.LENGTH_LONG).show()
                    return
                }
                if (TextUtils.isEmpty(getNavView()!!.views.messageInput.editText.text.toString())) {
                    val message = navView.getString("no_message_text")
                    Toast.makeText(MainApplication.appContext.applicationContext, message, Toast.LENGTH_LONG).show()
                    return
                }
                val text = navView.views.messageInput.editText.text.toString()
                viewModel.sendMessage(text, getAllParticipants())
            }
        })

        subscribe()

        return navView.getNavView()
    }

    private fun subscribe() {
        viewModel.errors.observe(viewLifecycleOwner) {
            navView.showError(it)
        }
        viewModel.recipientsChanged.observe(viewLifecycleOwner) {
            onMessageDispatching()
        }
        viewModel.sendSucceeded.observe(viewLifecycleOwner) {
            onMessageDispatched()
        }
    }

    override fun onResume() {
        super.onResume()

        //Keep the focus on the recipient input while recipients are being picked, otherwise move it to the message input
        if (navView.recipients.isEmpty() && !navView.views.recipientInput.autoCompleteTextView.adapter.isEmpty &&
                navView.views.messageInput.editText.text.toString().isEmpty() ||
                navView.views.recipientInput.autoCompleteTextView.text.toString().isNotEmpty()) {
            DeviceUtils.showSoftInput(navView.fragment.activity, navView.views.recipientInput)
        } else {
            DeviceUtils.showSoftInput(navView.fragment.activity, navView.views.messageInput)
        }
    }

    override fun onReloadTriggered() {
    }

    fun getPreviousMessageId() : String {
        // "root" is returned as the previous id of a conversation's first message.
        return PREVIOUS_OF_1ST_MESSAGE
    }

    fun getAllParticipants(): Map<String, String> {
        val all = mutableMapOf<String, String>()
        val pid = Injection.eventSession().event.pid
        val user = Injection.eventSession().event.user

        val sender = Recipient(user, navView.navDoc.mustacheTemplates)
        // The sender is keyed by pid and uses senderName when it is non-empty, otherwise name.
        // Recipients are written afterwards, so one with the same id replaces the sender's entry.
        all[pid] = if (!TextUtils.isEmpty(sender.senderName)) sender.senderName else sender.name

        navView.recipients.forEach { recipient ->
            all[recipient.id] = recipient.name
        }

        return all
    }

    fun onMessageDispatching() {
        // The indefinite snackbar stays until onMessageDispatched replaces it with a short one.
        DeviceUtils.hideCurrentKeyboard(activity)
        val status = navView.getString("sending_message")
        navView.views.recipientInput.isEnabled = false
        navView.setStatus(status, Snackbar.LENGTH_INDEFINITE)
    }

    fun onMessageDispatched() {
        getNavView()!!.views.messageInput.setText("")

        navView.run {
            recipients.clear()
            views.recipientInput.setText("")
            views.recipientInput.isEnabled = true
            views.recipientInput.chipGroup.removeAllViews()
            DeviceUtils.showSoftInput(fragment.activity, views.recipientInput)
        }

        val statusMsg = navView.getString("message_sent")
        navView.setStatus(statusMsg, Snackbar.LENGTH_SHORT)

        // With an onMessageSent action the screen stays open and the script runs instead. An
        // IOException is logged and the screen still stays open.
        if (navDoc!!.actions.onMessageSent != null) {
            val action = navDoc!!.actions.onMessageSent
            try {
                val executor = Injection.appScriptsExecutor
                executor.executeAppScript(action)
            } catch (e: IOException) {
                ErrorReporter.log(e)
            }

        } else {
            closeFragment()
        }

    }

    private fun closeFragment() {
        NavHostFragment.findNavController(this).onScreenBlur()
    }

    private var currentTask: Job? = null
    private var lastServerSearch: String? = null

    /**
     * With lastServerSearch "jo", the token "john" gives true. A null token always gives false.
     */
    fun isOldSearch(token: String?): Boolean =
            token != null &&
            lastServerSearch?.let { token.contains(it) } == true

    inner class RecipientAdapter(context: Context, autoCompleteLayout: Int)
        : ArrayAdapter<Recipient>(context, autoCompleteLayout, R.id.text) {

        private val filter = object : Filter() {

            override fun performFiltering(sequence: CharSequence?): FilterResults {
                // Returning empty results keeps AutoCompleteTextView from narrowing the server
                // list by the typed text, so every row the search added stays visible.
                return FilterResults() // We don't want to filter on our local adapter
            }

            override fun publishResults(sequence: CharSequence?, filterResults: FilterResults?) {}

        }

        override fun getFilter(): Filter {
            return filter
        }

    }

    fun performSearchOnServer(token: String?) {
        if (TextUtils.isEmpty(token)) {
            return
        } else {
            // Each new token cancels the search still running, so an older, slower reply can never
            // fill the adapter after a newer one.
            currentTask?.cancel()
        }

        // The recipient input stays disabled while a search runs.
        navView.views.recipientInput.isEnabled = false

        currentTask = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val query = AppScriptInfo("chats/participants_search", mapOf("searchTerm" to (token ?: "")))

            val action = Injection.appScriptsExecutor

            val cancelableConverted = action
                    .executeAppScriptFlow<List<Map<String, Any>>>(query)
                    .onEach { recipientAdapter?.clear() }
                    .singleOrNull()

            if (cancelableConverted != null) {
                for (person in cancelableConverted) {
                    val recipient = Recipient(person, navDoc!!.mustacheTemplates)
                    // People already picked as recipients are left out of the suggestions.
                    if (!navView.recipientIds().contains(recipient.id)) {
                        recipientAdapter?.add(recipient)
                    }
                }
                recipientAdapter?.notifyDataSetChanged()
                // The filter is a no-op, so this call is only a way to get a callback once
                // filtering finishes and then open the drop-down over the fresh rows.
                recipientAdapter?.filter?.filter(null) {
                    navView.views.recipientInput.autoCompleteTextView.showDropDown()
                }
                navView.views.recipientInput.isEnabled = true
            }

        }
    }

    override fun onDestroyView() {
        // Without this, an indefinite "sending" snackbar could outlive the view.
        navView.snackbar?.let {
            if (it.isShownOrQueued) {
                it.dismiss()
            }
        }

        // Send clicks no longer reach this fragment once its view is destroyed.
        navView.views.messageInput.setListener(null)

        super.onDestroyView()
    }

    companion object {

        protected const val SEARCH_DELAY_MILLIS = 1000L
        protected val mApp = MainApplication.getInstance()

        var PREVIOUS_OF_1ST_MESSAGE = "root"
    }
}
