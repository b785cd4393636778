/*
 * Runs the screen for starting a new conversation. The user picks recipients from a server-side
 * participant search and types a message body, which the view model then sends. onCreateView
 * builds the NewMessageNavDocView, shares one RecipientAdapter with it, restores recipients and
 * text from navDoc, and turns debounced typing in the recipient field into performSearchOnServer
 * calls. The send action checks its input and passes the body and getAllParticipants to the view
 * model. subscribe() links the view model's streams to onMessageDispatching and
 * onMessageDispatched, which lock and then reset the form. currentTask holds the search that is
 * running, and a new search cancels it.
 */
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
import androidx.lifecycle.asLiveData
import common.ErrorReporter
import common.RecipientFocusChangeListener
import common.RecipientItemClickListener
import common.currentEventSession
import o.ActionEditText
import o.ChatViewModel
import o.NewMessageNavDocView
import o.PrireRoApplication
import o.textChangesFlow

open class NewMessageNavFragment : NavFragment<MessageNavDoc, NewMessageNavDocView>() {

    /**
     * Created lazily with a factory that reads navDoc, so navDoc must already be set when
     * subscribe() first touches the view model.
     */
    private val viewModel: ChatViewModel by viewModels {
        ChatViewModel.Factory(navDoc)
    }

    /**
     * Stays null until onCreateView runs, which is why the search code reaches it through safe
     * calls.
     */
    var recipientAdapter: ArrayAdapter<Recipient>? = null

    private val contrastModeHelper = Injection.contrastModeHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_new_message)
        navView = NewMessageNavDocView(this, navDoc, view)

        // Only the Dark appearance picks the dark row layout; every other appearance uses the
        // regular one.
        val autoCompleteLayout = if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
            R.layout.autocomplete_row_dark
        } else {
            R.layout.autocomplete_row
        }

        // This single instance is held by both the fragment and navView. performSearchOnServer
        // fills it and the recipient field displays it.
        recipientAdapter = RecipientAdapter(requireActivity(), autoCompleteLayout)
        navView.recipientAdapter = recipientAdapter
        navView.holder.input.setAdapter(navView.recipientAdapter)

        navView.holder.input.contentDescription = navView.fragment
                .getString(R.string.new_conversation_receipt_description)

        navView.holder.input.setHint(navView.localize("to"))
        navView.holder.container.setHint(navView.localize("message_body_placeholder"))
        navView.holder.container.setEditTextContentDescription(navView.fragment
                .getString(R.string.new_conversation_message_description))
        navView.holder.container.setButtonContentDescription(navView.fragment
                .getString(R.string.new_conversation_send_description))

        // A threshold of 1 lets the dropdown show after a single typed character.
        navView.holder.input.setThreshold(1)
        navView.holder.input.setOnItemClickListener(RecipientItemClickListener(navView))
        navView.holder.input.setOnFocusChangeListener(RecipientFocusChangeListener(navView))

        // Rebuilds the recipients carried in navDoc, wrapping each one with the document's
        // mustache templates.
        navView.navDoc.recipients?.forEach {
            navView.addRecipient(Recipient(it, navView.navDoc.mustacheTemplates))
        }

        if (navView.navDoc.message != null) {
            navView.holder.container.setText(navView.navDoc.message)
        }

        // Colours are overridden only for a non-default appearance. White is used when the helper
        // has no Foreground1 colour.
        if (navView.contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
            Themer.applyViewBackground("", navView.holder.scroll, NullNode.instance, ContrastModeColor.Background3)

            navView.holder.input.setIconColor(navView.contrastHelper.colorOrDefault(ContrastModeColor.Foreground1, Color.WHITE))
            navView.holder.input.setTextColor(navView.contrastHelper.colorOrDefault(ContrastModeColor.Foreground1, Color.WHITE))
            navView.holder.container.applyContrastMode(navView.contrastHelper)
        }

        // With a 1000 ms debounce, typing "jo" and then "joh" within one second emits only "joh",
        // so only one search runs.
        val query = navView.holder.input.editText.textChangesFlow()
                .debounce(SEARCH_DELAY_MILLIS)

        //Do not allow empty words to trigger searches
        query.filter { !it.isNullOrEmpty() }
                .onEach { performSearchOnServer(it?.toString()) }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        // First requires at least one recipient, then a non-empty body. When either check fails it
        // shows a toast and returns without sending.
        navView.holder.container.setListener(object : ActionEditText.ActionListener {
            override fun onAction() {
                if (navView.recipients.isEmpty()) {
                    val message = navView.localize("please_add_recipients")
                    Toast.makeText(requireContext().applicationContext, message, Toast.LENGTH_LONG).show()
                    return
                }
                if (TextUtils.isEmpty(getNavView()!!.holder.container.editText.text.toString())) {
                    val message = navView.localize("no_message_text")
                    Toast.makeText(requireContext().applicationContext, message, Toast.LENGTH_LONG).show()
                    return
                }
                val text = navView.holder.container.editText.text.toString()
                // The participant map includes the sender as well as the chosen recipients.
                viewModel.sendMessage(text, getAllParticipants())
            }
        })

        subscribe()

        return view
    }

    private fun subscribe() {
        // Each observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // a recreated view subscribes again.
        viewModel.errors.flow.asLiveData().observe(viewLifecycleOwner) {
            navView.onError(it)
        }
        // Any outgoing emission moves the form into the sending state. Any incoming emission
        // resets it as sent.
        viewModel.outgoingMessages.flow.asLiveData().observe(viewLifecycleOwner) {
            onMessageDispatching()
        }
        viewModel.incomingMessages.flow.asLiveData().observe(viewLifecycleOwner) {
            onMessageDispatched()
        }
    }

    override fun onResume() {
        super.onResume()

        //Keep the focus on the recipient input while recipients are being picked, otherwise move it to the message input
        if (navView.recipients.isEmpty() && !navView.holder.input.editText.adapter.isEmpty &&
                navView.holder.container.editText.text.toString().isEmpty() ||
                navView.holder.input.editText.text.toString().isNotEmpty()) {
            DeviceUtils.showSoftInput(navView.fragment.activity, navView.holder.input)
        } else {
            DeviceUtils.showSoftInput(navView.fragment.activity, navView.holder.container)
        }
    }

    override fun onReloadTriggered() {
    }

    /**
     * Always returns the companion value, which starts as "root".
     */
    fun getPreviousMessageId() : String {
        return PREVIOUS_OF_1ST_MESSAGE
    }

    /**
     * Maps participant id to display name. The sender is keyed by the session event's pid and uses
     * senderName when it is non-empty, otherwise name. Recipients are added afterwards, so a
     * recipient whose id equals pid replaces the sender's entry, and for duplicate ids the last
     * one wins.
     */
    fun getAllParticipants(): Map<String, String> {
        val all = mutableMapOf<String, String>()
        val pid = currentEventSession().event.pid
        val user = currentEventSession().event.user

        val sender = Recipient(user, navView.navDoc.mustacheTemplates)
        all[pid] = if (!TextUtils.isEmpty(sender.senderName)) sender.senderName else sender.name

        navView.recipients.forEach { recipient ->
            all[recipient.id] = recipient.name
        }

        return all
    }

    /**
     * Hides the keyboard and disables the recipient field. The status bar stays up indefinitely
     * until onMessageDispatched sets a new status.
     */
    fun onMessageDispatching() {
        DeviceUtils.hideCurrentKeyboard(activity)
        val status = navView.localize("sending_message")
        navView.holder.input.isEnabled = false
        navView.setStatus(status, Snackbar.LENGTH_INDEFINITE)
    }

    /**
     * Clears the body, the recipient list and the recipient chips, then re-enables and focuses the
     * recipient field so another message can be composed.
     */
    fun onMessageDispatched() {
        getNavView()!!.holder.container.setText("")

        navView.run {
            recipients.clear()
            holder.input.setText("")
            holder.input.isEnabled = true
            holder.input.container.removeAllViews()
            DeviceUtils.showSoftInput(fragment.activity, holder.input)
        }

        val statusMsg = navView.localize("message_sent")
        navView.setStatus(statusMsg, Snackbar.LENGTH_SHORT)

        // When an onMessageSent action is defined it runs and the fragment stays open. Without
        // one, the fragment pops itself off the back stack. An IOException from the script is only
        // logged.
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
        NavHostFragment.findNavController(this).popBackStack()
    }

    /**
     * Holds the running search job so the next search can cancel it before starting.
     */
    private var currentTask: Job? = null
    private var lastServerSearch: String? = null

    /**
     * True only when both the token and lastServerSearch are non-null and the token contains the
     * last search. For example, a last search of "jo" with token "john" gives true, while a null
     * lastServerSearch always gives false.
     */
    fun isOldSearch(token: String?): Boolean =
            token != null &&
            lastServerSearch?.let { token.contains(it) } == true

    /**
     * Its filter returns empty results and publishes nothing. Local filtering therefore never
     * removes entries, and the list shows exactly what the server search added.
     */
    inner class RecipientAdapter(context: Context, autoCompleteLayout: Int)
        : ArrayAdapter<Recipient>(context, autoCompleteLayout, R.id.text) {

        private val filter = object : Filter() {

            override fun performFiltering(sequence: CharSequence?): FilterResults {
                return FilterResults() // We don't want to filter on our local adapter
            }

            override fun publishResults(sequence: CharSequence?, filterResults: FilterResults?) {}

        }

        override fun getFilter(): Filter {
            return filter
        }

    }

    /**
     * An empty token returns at once and leaves any running search alone. Any other token cancels
     * the previous job and disables the recipient field while the new one runs.
     */
    fun performSearchOnServer(token: String?) {
        if (TextUtils.isEmpty(token)) {
            return
        } else {
            currentTask?.cancel()
        }

        navView.holder.input.isEnabled = false

        currentTask = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Runs the "chats/participants_search" app script, sending the token as searchTerm.
            val query = AppScriptInfo("chats/participants_search", mapOf("searchTerm" to (token ?: "")))

            val action = Injection.appScriptsExecutor

            // onEach clears old suggestions when a result arrives. singleOrNull gives null if the
            // flow emits nothing or more than one list, and in that case nothing is added.
            val cancelableConverted = action
                    .executeAppScriptFlow<List<Map<String, Any>>>(query)
                    .onEach { recipientAdapter?.clear() }
                    .singleOrNull()

            if (cancelableConverted != null) {
                for (person in cancelableConverted) {
                    val recipient = Recipient(person, navDoc!!.mustacheTemplates)
                    // People who are already selected are left out of the suggestions.
                    if (!navView.selectedIds().contains(recipient.id)) {
                        recipientAdapter?.add(recipient)
                    }
                }
                recipientAdapter?.notifyDataSetChanged()
                // The filter does nothing here. Its completion callback is used to open the
                // dropdown after the new items are in place.
                recipientAdapter?.filter?.filter(null) {
                    navView.holder.input.editText.showDropDown()
                }
            }
            // Reached whether or not results came back, so the field is re-enabled after every
            // search that finishes.
            navView.holder.input.isEnabled = true

        }
    }

    /**
     * Dismisses any pending status bar and detaches the send listener before the view goes away,
     * so neither acts on a destroyed view.
     */
    override fun onDestroyView() {
        navView.snackbar?.let {
            if (it.isShownOrQueued) {
                it.dismiss()
            }
        }

        navView.holder.container.setListener(null)

        super.onDestroyView()
    }

    companion object {

        /**
         * The debounce window used for recipient search typing.
         */
        protected const val SEARCH_DELAY_MILLIS = 1000L
        protected val mApp = PrireRoApplication.instance

        /**
         * Mutable, and getPreviousMessageId returns its current value.
         */
        var PREVIOUS_OF_1ST_MESSAGE = "root"
    }
}
