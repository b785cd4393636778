/*
 * Shows one conversation: it builds a ConversationAdapter and a ConversationNavView, loads message
 * rows through the nav doc's source loader and sends replies through ChatViewModel. Loaded lists
 * first pass tagLatestCallStartForUI, then displayPosts turns each map into a row off the main
 * thread and hands the rows to the adapter. Outgoing messages from the view model are turned into
 * rows, marked as sending and appended at once. Incoming messages, changed documents and
 * notifications all lead to a reload of the source loader. onCreateView must create the adapter
 * and the view before subscribe and onViewCreated use navView.
 */
package com.prirero.android.fragments.conversation

import common.AppLog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.utils.RenderValues
import app.ConversationNavView
import common.NavReloadReceiver as AppReloadReceiver
import common.PictureInPictureManager
import o.ActionEditText
import o.ChatViewModel
import o.DeviceUtils
import o.ErrorReporter
import o.Injection
import o.PrireRoApplication
import common.NavDocArgs
import o.RowInfoCalculator
import o.VideoCallActivity
import org.joda.time.DateTime
import java.util.HashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConversationNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationNavView>() {

    /**
     * Uses the chat name only when it is neither null nor empty; otherwise the base class sets the
     * title.
     */
    override fun setTitle() {
        if (!TextUtils.isEmpty(navDoc.chatName)) {
            setTitle(navDoc.chatName)
        } else {
            super.setTitle()
        }
    }

    /**
     * Hides the soft keyboard for this fragment's view before the base class stops the fragment.
     */
    override fun onStop() {
        DeviceUtils.hideSoftInput(activity, view)
        super.onStop()
    }

    /**
     * Read from navDoc on every access, so rows are always calculated with the calculator the nav
     * doc holds at that moment.
     */
    private val rowInfoCalculator: RowInfoCalculator<ConversationRowInfo>
        get() = navDoc.rowInfoCalculator

    /**
     * Created once per fragment instance; a later onCreateView reuses it with its rows, which is
     * why loading is skipped when it already has items.
     */
    internal lateinit var adapter: ConversationAdapter
    /**
     * Scoped to this fragment and built lazily on first access, from navDoc and conversationId.
     */
    private val viewModel: ChatViewModel
        by viewModels {
            ChatViewModel.Factory(
                navDoc
                ,
                conversationId
            )
        }
    /**
     * Id of the adapter's last row, or an empty string when the adapter has no last item; it is
     * read each time a message is sent.
     */
    private val previousMessageId: String
        get() = adapter.lastItem?.id ?: ""

    private val contrastModeHelper: ContrastModeHelper


    init {
        // Taken at construction, so setNavMenu can use it before or after any view exists.
        contrastModeHelper = Injection.contrastModeHelper
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflateFragmentView(inflater, container, R.layout.fragment_conversation_nav)

        if (!::adapter.isInitialized) {
            adapter = ConversationAdapter(navDoc, viewModel, allParticipants)
        }

        ChatViewModel.onConversationOpened(viewModel)

        NotificationHelper.InstanceHolder.getInstance()
        // The system notification whose id is this conversation id's hashCode is cancelled when
        // the conversation opens.
        val conversationId = conversationId
        if (!TextUtils.isEmpty(conversationId)) {
            (PrireRoApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .cancel(conversationId.hashCode())
        }

        // the view is created here and becomes this fragment's navView
        ConversationNavView(this, navDoc, rootView)

        // init adapterView
        navView.adapter = adapter

        // With an empty id no reply listener is attached, so the reply action does nothing; the
        // failure is logged and shown as a toast.
        if (this.conversationId.isEmpty()) { // skip mutation requests due to invalid identifier
            AppLog.error("No conversation_id found: ${navDoc.dsContext}")
            ErrorReporter.toast(1283, "conversation_nav.send_message_failed")
        } else {
            navView.setListener(object : ActionEditText.ActionListener {
                override fun onAction() {
                    // The reply text and previousMessageId are both read when the action fires,
                    // not when the listener is set.
                    viewModel.sendMessage((navView as ConversationNavView).replyText, allParticipants, previousMessageId)
                }
            })
        }

        // Only an empty adapter shows progress and starts loading; a reused adapter keeps its
        // rows.
        if (adapter.itemCount == 0) {
            navView.showProgress()

            // The block runs only while the view lifecycle is at least STARTED; the job is kept in
            // sourceLoaderJob.
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                val sourceLoader = navDoc.sourceLoader ?: return@launchWhenStarted

                // On the home screen, when delayed preload applies, loading waits for the
                // configured preload delay.
                if (isHome && sourceLoader.delayedPreloadManager.shouldDelayPreload()) {
                    delay(sourceLoader.configurationManager.getPreloadDelay())
                }

                // Each emitted list is tagged before it is observed; an error is logged and ends
                // the flow. The observer is bound to the view lifecycle, so it stops when the view
                // is destroyed.
                sourceLoader.load<List<MutableMap<String, Any>>>()
                    ?.onEach { tagLatestCallStartForUI(it) }
                    ?.catch { AppLog.exception(it) }
                    ?.asLiveData()
                    ?.observe(viewLifecycleOwner, Observer {
                        displayPosts(it)
                    })
            }
        }

        // Must follow the creation of ConversationNavView, since the observers cast navView to it.
        subscribe()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navView is set in onCreateView, so the reply input can be set up here.
        navView.setupReplyInput()

        toolbar?.let { Themer.styleToolbar(it) }
    }

    private fun subscribe() {

        // Every stream is observed with viewLifecycleOwner and is dropped when the view is
        // destroyed.
        viewModel.errors.flow.asLiveData().observe(
            viewLifecycleOwner,
            Observer { t -> (navView as ConversationNavView).onError(t) }
        )
        viewModel.outgoingMessages.flow.asLiveData().observe(
            viewLifecycleOwner,
            Observer { map -> map?.let { onMessageDispatching(it) } }
        )
        viewModel.incomingMessages.flow.asLiveData().observe(
            viewLifecycleOwner,
            Observer {
                // The emitted value is not used; any incoming message triggers a full reload.
                displayIncomingMessageDoc()
            }
        )
        viewModel.videoCallRequests.observe(
            viewLifecycleOwner,
            Observer { openOnBoardingDialog() }
        )
    }

    /**
     * Shows an outgoing message at once: the map becomes a row, is marked as sending, is appended
     * and the list scrolls to the adapter's item count.
     */
    private fun onMessageDispatching(messageData: Map<String, Any?>) {
        with(navView) {
            messagesAdapter.addMessage(
                messageData
                    .preCalculateRow()
                    .markAsSending()
            )
            scrollToPosition(messagesAdapter.itemCount)
        }
    }

    /**
     * Marks this row info as being sent.
     */
    private fun ConversationRowInfo.markAsSending(): ConversationRowInfo {

        // The sender pid comes from the view model's signature and the creation time is the local
        // clock when the message is dispatched.
        sending = true

        this.senderPid = viewModel.signature.prireRoEvent.pid
        this.createdAt = DateTime.now()

        return this
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Forwards notify, document-changed and notification-data callbacks to this fragment;
        // onReceive only calls the base implementation.
        return object : AppReloadReceiver() {
            override fun onNotify() {
                this@ConversationNavFragment.onNotify()
            }

            override fun onDocumentChanged(changedDoc: HashMap<String, Any?>) {
                this@ConversationNavFragment.onDocumentChanged(changedDoc)
            }

            override fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any?>) {
                this@ConversationNavFragment.onNotificationData(notificationType, notificationData)
            }

            override fun onReceive(context: Context?, intent: Intent?) {
                super.onReceive(context, intent)
            }
        }
    }

    fun onDocumentChanged(changedDoc: HashMap<String, Any?>?) {
        // A null map or a missing fp_type returns early; only "mail" reloads, and any other type
        // is ignored.
        val fp_type = changedDoc?.get("fp_type") ?: return // do nothing if no fp_type

        when (fp_type) {
            "mail" -> displayIncomingMessageDoc()
        }
    }

    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any?>?) {
        // Only a conversation_update with non-null data reloads; every other notification type is
        // ignored.
        if ("conversation_update" == notificationType) {
            if (notificationData == null) {
                return
            }

            displayIncomingMessageDoc()
        }
    }

    fun updateConversation(data: DisplayMessageContent.MessageData) {
        // With notificationJsInfo, a notificationData map whose event_type is "callstart" or
        // "callstop" reloads after fetchSession calls back, and any other event_type does nothing.
        // If params is null or notificationData is not a Map, the chain yields null and the elvis
        // reloads directly, as it also does when notificationJsInfo is null.
        data.notificationJsInfo?.let {

            it.params?.get("notificationData")?.let { it as? Map<*, *>}?.also {
                it["event_type"].let { it as? String }.also {
                    if ("callstart" == it || "callstop" == it) {
                        viewModel.fetchSession({displayIncomingMessageDoc()})
                    }
                }
            }
        } ?: displayIncomingMessageDoc()
    }

    fun displayIncomingMessageDoc() {
        // The reloaded list reaches displayPosts through the observer set up in onCreateView; with
        // no source loader nothing happens.
        navDoc.sourceLoader?.reload()
    }

    fun Map<String, Any?>.preCalculateRow(): ConversationRowInfo {
        // A row that fails, including a failed cast, is logged and replaced by a default
        // ConversationRowInfo, so one bad map does not drop the whole list.
        return try {
            rowInfoCalculator.preCalculateRow(RenderValues(this)) as ConversationRowInfo
        } catch (e: Exception) {
            AppLog.exception(e)
            ConversationRowInfo()
        }
    }

    protected fun onNotify() {
        reloadPostsList()
    }

    protected fun displayPosts(postSources: List<Map<String, Any?>>) {
        val handler = CoroutineExceptionHandler { _, exception ->
        }
        val rows = ArrayList<ConversationRowInfo>()
        // Rows are calculated on Dispatchers.Default; setItems runs after withContext returns,
        // back in lifecycleScope's context.
        lifecycleScope.launch {
            withContext(Dispatchers.Default + handler) {
                postSources.mapTo(rows) { it.preCalculateRow() }
            }
            adapter.setItems(rows)
        }
    }

    override fun onReloadTriggered() {
    }

    internal fun tagLatestCallStartForUI(postSources: List<MutableMap<String, Any>>) {
        // Only the last callstart map is tagged, in place: in [callstart A, text, callstart B]
        // only B gets "last" = true. A list with no callstart is left unchanged.
        val callStart = postSources.findLast { it["type"] == "callstart" }
        callStart?.put("last", true)
    }

    private fun logError(e: Throwable) {
        AppLog.log(e, "Unable to display message")
    }

    override fun setNavMenu() {
        val menu = toolbar!!.menu

        // A non-default contrast appearance uses the primary contrast color; otherwise the theme's
        // navigation_bar title font_color is parsed, with white passed as the fallback.
        val appearance = contrastModeHelper.appearance
        val color =
            ColorStateList.valueOf(
                if (appearance != ContrastModeHelper.Appearance.Default)
                    contrastModeHelper.colorOrDefault(ContrastModeColor.Primary)
                else
                    ThemeHelper.getInstance()
                        .parseColor(
                            navThemeDirectives.path("navigation_bar").path("title").path("font_color").asText(),
                            Color.WHITE
                        )
            )


        // The details item appears only when both participantInteractions and renameChatRoom
        // actions are set.
        if (hasDetailsScreen()) {

            val sendBtn = menu.add(0, 0, 1, "Details")
            sendBtn.iconTintList = color
            sendBtn.setIcon(R.drawable.ic_info)
            sendBtn.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            sendBtn.setOnMenuItemClickListener {
                openConversationDetails()
                true
            }
        }

        // Shown only when enableVideoCalls is exactly true, so null or false hides it; order 0
        // places it before the details item at order 1.
        navDoc?.enableVideoCalls.takeIf { it == true }?.let {
            val videoCall = menu.add(0, 0, 0, "Video call")
            videoCall.iconTintList = color
            videoCall.setIcon(R.drawable.ic_webcam_white)
            videoCall.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            videoCall.setOnMenuItemClickListener {
                openOnBoardingDialog()
                true
            }
        }

    }

    private fun openConversationDetails() {
        // The detail screen gets NavDocArgs built from this same navDoc.
        findNavController().navigate(
            R.id.to_fragment_conversation_detail,
            NavDocArgs.create(navDoc, false, true),
            null
        )
    }


    private fun hasDetailsScreen(): Boolean {
        return navDoc.actions.participantInteractions != null && navDoc.actions.renameChatRoom != null
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    fun reloadPostsList() {
        navDoc.sourceLoader?.reload()
    }

    private fun openOnBoardingDialog() {
        // VideoCall activities are registered with the picture-in-picture manager before the call
        // activity starts with the view model's session id and this conversation id.
        PictureInPictureManager.getInstance().setActivities(PictureInPictureActivities.VideoCall)
        startActivity(
            VideoCallActivity.createIntent(
                requireContext(),
                viewModel.sessionId,
                conversationId
            )
        )
    }
}
