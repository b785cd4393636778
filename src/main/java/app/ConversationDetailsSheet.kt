/*
 * Shows a conversation's details sheet: a rename field, an add-participant field with search
 * suggestions, a leave button, and a member list with profile, avatar and, for admins, kick
 * actions. The constructor renders at once with an empty member map. loadParticipants then fills
 * that map from the navDoc's source loader and calls render again for each emitted details object,
 * so render must be safe to run many times; it replaces its listeners, search watcher and member
 * rows each time. User actions flow through sendAction into runAppScript, and detach removes what
 * render attached.
 */
package app

import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.prirero.android.R
import com.prirero.android.fragments.conversation.ConversationDetailsNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import common.ColorPalette
import common.ErrorReporter as Logger
import common.InitialsDrawable
import common.TranslationHelper
import o.AppServices
import o.Injection
import o.PersonItemView as ParticipantItemView
import o.addDebouncedTextWatcher
import shared.BaseNavView as NavSheet
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.launch

/**
 * Details sheet for a conversation: rename, add, view and kick participants, and leave. Every user
 * action is forwarded to the navDoc's participantInteractions app script.
 */
class ConversationDetailsSheet(fragment: ConversationDetailsNavFragment, doc: MessageNavDoc, view: View) : NavSheet<MessageNavDoc, ConversationDetailsNavFragment>(fragment, doc, view) {
    /**
     * Holds the most recent details object collected in loadParticipants; later emissions
     * overwrite it.
     */
    private var conversationDetails: MessageNavDoc.ConversationDetails? = null
    private val contrastModeHelper: ContrastModeHelper = Injection.contrastModeHelper
    private val translator: TranslationHelper = Injection.trHelper()
    /**
     * Told true when the rename text is modified and false when it returns to unchanged, so a host
     * can react to pending edits.
     */
    var focusListener: FocusListener? = null
    val holder: SheetHolder = SheetHolder(view)
    /**
     * Set to a query whose search returned no recipients, so longer queries containing it can be
     * skipped; null means no such query is known.
     */
    var lastSearchQuery: String? = null
    var participantSearchJob: Job? = null
    /**
     * Keyed by participant pid. It is empty until loadParticipants collects details, so the first
     * render shows zero members.
     */
    private var participants: MutableMap<String, MessageNavDoc.ParticipantDetails> = mutableMapOf()
    /**
     * The current session's pid. It is sent when leaving and is checked against adminPidList to
     * decide whether kick menus are shown.
     */
    var pid: String = Injection.currentSession().event!!.pid
    /**
     * Assigned on every render; because init calls render, it is always set before detach reads
     * it.
     */
    private lateinit var searchWatcher: TextWatcher
    private var suggestionAdapter: ArrayAdapter<Recipient>? = null

    init {
        // Runs before any participants are loaded, so this first pass builds the controls with an
        // empty member list.
        render()
    }

    interface FocusListener {
        fun onFocusChanged(hasFocus: Boolean)
    }

    companion object {}

    override fun getViewHolder(): NavSheet.ViewHolder {
        return this.holder
    }

    fun render() {
        holder.renameField.setHint(translator.translate("conversation_nav.details.rename_hint"))
        holder.renameField.contentDescription = fragment.getString(R.string.rename_conversation_description)
        holder.renameField.setText(navDoc!!.chatName)
        holder.renameField.setTextStateListener(object : PrireRoEditText.TextStateListener {
            override fun onTextModified() {
                AppServices.checkpoint()
                focusListener?.onFocusChanged(true)
                AppServices.checkpoint()
            }

            override fun onTextUnchanged() {
                focusListener?.onFocusChanged(false)
            }
        })
        val requireContext = fragment.requireContext()
        // The suggestion row layout follows the dark appearance; every other appearance uses the
        // regular row.
        val layout = if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) R.layout.autocomplete_row_dark else R.layout.autocomplete_row
        suggestionAdapter = ArrayAdapter(requireContext, layout, coil.gif.R.id.text)
        val maxUsers = navDoc.maxUsers ?: 20
        // The add field is hidden once the member count reaches maxUsers, which defaults to 20
        // when the navDoc gives none.
        ViewUtils.setVisibleOrGone(holder.addParticipantField, participants.size < maxUsers)
        holder.addParticipantField.setThreshold(1)
        holder.addParticipantField.setAdapter(suggestionAdapter)
        holder.addParticipantField.setHint(translator.translate("conversation_nav.details.add_participants"))
        holder.addParticipantField.setDropDownAnchor(holder.addParticipantField.id)
        holder.addParticipantField.setOnItemClickListener { parent, _, position, _ ->
            val recipient = parent.getItemAtPosition(position) as Recipient
            val id: String = recipient.id
            // The pid is wrapped in a one-element list. Kick also sends a list, while leave and
            // view_profile send a single pid.
            sendAction("add_participant", ArrayList(setOf(id)))
            holder.addParticipantField.setText("")
        }
        // render runs again for every loaded details object, so the previous watcher is removed
        // first; otherwise each re-render would stack another search on every keystroke.
        if (::searchWatcher.isInitialized) {
            holder.addParticipantField.editText.removeTextChangedListener(searchWatcher)
        }
        // Fires once typing pauses for 1000 ms. Empty queries are ignored and leave any running
        // search untouched.
        searchWatcher = holder.addParticipantField.editText.addDebouncedTextWatcher(1000L) { query: String ->
            if (!TextUtils.isEmpty(query)) {
                // The earlier search is cancelled even when this query is skipped below, so stale
                // results never replace newer ones.
                participantSearchJob?.cancel()
                val lastQuery = lastSearchQuery
                // A query that contains one that found nothing is assumed to find nothing too. For
                // example, if "ann" returned nothing, "anna" is skipped, but "an" still searches
                // because it does not contain "ann".
                if (lastQuery != null && query.contains(lastQuery)) {
                    return@addDebouncedTextWatcher
                }
                lastSearchQuery = null
                participantSearchJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val recipients = Injection.appScriptsExecutor
                        .executeAppScriptFlow<List<Map<String, Any>>>(AppScriptInfo("chats/participants_search", mapOf("searchTerm" to query)))
                        .singleOrNull().orEmpty().map { Recipient(it, navDoc.mustacheTemplates) }
                    if (recipients.isEmpty()) {
                        lastSearchQuery = query
                    }
                    // The adapter is replaced, not merged, so only the latest search's recipients
                    // are offered.
                    suggestionAdapter?.clear()
                    suggestionAdapter?.addAll(recipients)
                }
            }
        }
        holder.leaveButton.setText(translator.translate("conversation_nav.details.leave_group"))
        holder.leaveButton.setOnClickListener {
            AppServices.checkpoint()
            DialogBuilder(fragment.requireContext())
                .setTitle(translator.translate("conversation_nav.leaving_alert.title"))
                .setMessage(translator.translate("conversation_nav.leaving_alert.message"))
                .setNegativeButton(translator.translate("general.dismiss"), null)
                .setPositiveButton(translator.translate("conversation_nav.details.leave")) { _, _ ->
                    sendAction("leave_conversation", pid)
                }
                .create().show()
            AppServices.checkpoint()
        }
        holder.membersLabel.text = translator.translate("conversation_nav.details.members")
        // Old rows are dropped before the rows are rebuilt from the map, so repeated renders do
        // not duplicate members.
        holder.participantsContainer.removeAllViews()
        holder.membersCount.text = participants.size.toString()
        val participantsContainer: ViewGroup = holder.participantsContainer
        for ((key, value) in participants) {
            val fullName: String = value.fullName
            val item = ParticipantItemView(holder.rootView.context)
            item.applyContrastMode(contrastModeHelper)
            item.setName(fullName)
            if (!TextUtils.isEmpty(value.description)) {
                item.setDescription(value.description)
            }
            item.setOnClickListener { sendAction("view_profile", key) }
            loadAvatar(item.avatarView, key)
            item.setDividerVisibility(true)
            // A kick menu is added only when the current user is an admin, and never on the user's
            // own row. The pid comparison ignores case.
            if (navDoc.adminPidList.contains(pid) && !key.equals(pid, ignoreCase = true)) {
                val popupMenu = PopupMenu(holder.rootView.context, item.overflowView)
                popupMenu.menu.add(0, 1, 0, translator.translate("conversation_nav.details.kick_participant"))
                popupMenu.setOnMenuItemClickListener { menuItem ->
                    if (menuItem.itemId == 1) {
                        // "{0}" in the translated message is replaced with the member's name. For
                        // example, "Remove {0}?" becomes "Remove Ana?".
                        val message = translator.translate("conversation_nav.kick_participant_alert.message").replace("{0}", fullName)
                        DialogBuilder(fragment.requireContext())
                            .setMessage(message)
                            .setNegativeButton(translator.translate("general.dismiss"), null)
                            .setPositiveButton(translator.translate("conversation_nav.details.remove")) { _, _ ->
                                sendAction("kick_participant", ArrayList(setOf(key)))
                            }
                            .create().show()
                        // Returning true marks the menu item as handled; other item ids fall
                        // through as unhandled.
                        true
                    } else {
                        false
                    }
                }
                item.setOverflowMenu(popupMenu)
            }
            participantsContainer.addView(item)
        }
        applyContrastColors()
    }

    /**
     * Under the Default appearance nothing is changed, and the colors from the layout stay in
     * place.
     */
    private fun applyContrastColors() {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            holder.renameField.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
            holder.renameField.setHintColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
            holder.membersLabel.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
            holder.membersCount.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
            holder.addParticipantField.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
        }
    }

    fun loadParticipants() {
        // The map is cleared synchronously, before the coroutine starts, so nothing from an
        // earlier load survives.
        participants.clear()
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Without a source loader the coroutine ends and the sheet keeps showing no members.
            val sourceLoader = navDoc?.details?.sourceLoader ?: return@launch
            sourceLoader.load<MessageNavDoc.ConversationDetails>()
                ?.catch { e -> Logger.error(e) }
                ?.collect { details ->
                    conversationDetails = details
                    // Entries with the same pid replace older ones, and each emission triggers a
                    // full re-render.
                    participants.putAll(details.participants)
                    render()
                }
        }
    }

    /**
     * The pid selects the palette color, so the same member always gets the same initials color.
     * The initials drawable is set first, and the image URL is then handed to ImageLoader for the
     * same view.
     */
    private fun loadAvatar(view: ImageView, pid: String) {
        val color = ColorPalette.MATERIAL.getColor(pid)
        val avatar = if (participants[pid] == null) {
            null
        } else {
            val fullName: String = participants[pid]!!.fullName
            val initial = fullName.substring(0, 1)
            InitialsDrawable.Builder().build(initial, color)
        }
        view.setImageDrawable(avatar)
        val imageUrl: String = participants[pid]!!.imageUrl
        ImageLoader.loadImage(imageUrl, view)
    }

    private fun sendAction(action: String, value: Any?) {
        // Every user action goes to this one script; the action name becomes the parameter key.
        val participantInteractions: AppScriptInfo = navDoc!!.actions.participantInteractions
        runAppScript(participantInteractions, action, value)
    }

    /**
     * Builds parameters from the script's own params plus conversation_id and key=value. The
     * action params are added last, so they override matching script params. For example, script
     * params {mode: a, conversation_id: x} with key leave_conversation produce {mode: a,
     * conversation_id: <fragment id>, leave_conversation: pid}.
     */
    fun runAppScript(info: AppScriptInfo, key: String, value: Any?) {
        AppServices.checkpoint()
        val actionParams = HashMap<String, Any?>()
        val conversationId: String = fragment!!.conversationId
        actionParams["conversation_id"] = conversationId
        actionParams[key] = value
        try {
            val scriptParams = HashMap<String, Any?>()
            if (info.params != null) {
                scriptParams.putAll(info.params ?: emptyMap())
            }
            scriptParams.putAll(actionParams)
            Injection.appScriptsExecutor.executeAppScript(info.path, scriptParams)
        } catch (e: IOException) {
            Logger.error(e)
        } finally {
            AppServices.checkpoint()
        }
    }

    /**
     * Removes the listeners render attached, including the search watcher, before the base class
     * detaches.
     */
    override fun detach() {
        holder.leaveButton.setOnClickListener(null)
        holder.addParticipantField.setOnClickListener(null)
        holder.addParticipantField.editText.removeTextChangedListener(searchWatcher)
        super.detach()
    }

    /**
     * Looks up the sheet's views once; getViewHolder hands this holder to the base class.
     */
    inner class SheetHolder(view: View) : NavSheet.ViewHolder(view) {
        val renameField: PrireRoEditText = view.findViewById(R.id.rename)
        val addParticipantField: PrireRoEditText = view.findViewById(R.id.addParticipant)
        val leaveButton: TextView = view.findViewById(R.id.leave)
        val membersLabel: TextView = view.findViewById(R.id.membersLabel)
        val membersCount: TextView = view.findViewById(R.id.membersCount)
        val participantsContainer: LinearLayout = view.findViewById(R.id.participantsContainer)
    }
}
