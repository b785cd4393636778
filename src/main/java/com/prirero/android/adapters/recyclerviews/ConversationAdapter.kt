/*
 * Binds chat rows for a RecyclerView and merges incoming messages into the adapter's ordered list.
 * onBindViewHolder looks at the row before and after the current one, so setupViews can decide on
 * the sender header, the timestamp and the "sending" label. themeView then styles the bubble for
 * the row's kind: own message, other's message, call notification, date separator or system
 * notice. Binding an unread row sends a mark-as-read app script built from navDoc. addMessage
 * replaces a row with the same messageId, or inserts the new row by timestamp.
 */
package com.prirero.android.adapters.recyclerviews

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.annimon.stream.IntStream
import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import common.ErrorReporter
import common.TranslationHelper
import java.io.IOException
import o.ChatViewModel
import o.Injection
import o.makeGone
import o.setVisibleOrGone

class ConversationAdapter(
        navDocument: MessageNavDoc,
        private val viewModel: ChatViewModel,
        private val participantsPidAndNames: Map<String, String>,
        private val contrastModeHelper: ContrastModeHelper = Injection.contrastModeHelper
) : RecyclerModelAdapter<ConversationRowInfo, MessageNavDoc, ConversationAdapter.ConversationViewHolder>(navDocument) {

    /**
     * Translation key for the label shown in place of the time while a message is still being
     * sent.
     */
    private val SENDING_KEY = "newmessage_nav.sending"

    // Pid of the current user in the active event, empty while no event is set
    private val myPid: String
        get() {
            // takeIf drops a repository with no event, so the elvis yields the empty pid.
            val eventManager = Injection.provideEventRepository().takeIf { it.event != null }
            return eventManager?.event?.pid ?: ""
        }

    override fun onBindViewHolder(viewHolder: ConversationViewHolder, position: Int) {

        val data = list[position]
        // At either end of the list a default ConversationRowInfo is used, so the comparisons with
        // previous and next rows always have a row to compare against.
        val previousData = if (position != 0) list[position - 1] else ConversationRowInfo()
        val nextData = if (position != lastPosition) list[position + 1] else ConversationRowInfo()

        setupViews(viewHolder, data, previousData, nextData)

        // distinctSpacing is true when the sender changes or either row is a notification.
        // themeView uses it only to give call notifications a 16dp top margin instead of 8dp.
        themeView(viewHolder, data, data.senderPid != previousData.senderPid || isNotification(data) || isNotification(previousData))
    }

    fun setupViews(viewHolder: ConversationViewHolder, data: ConversationRowInfo, previousData: ConversationRowInfo, nextData: ConversationRowInfo) {
        // markAsRead sets readStatus to IN_PROGRESS before the script runs, so rebinding the same
        // row does not send it again. An IOException is reported instead of breaking the bind.
        if (data.readStatus == UNREAD) {
            try {
                markAsRead(data)
            } catch (e: IOException) {
                ErrorReporter.report(e)
            }

        }

        // Holders are recycled, so the join button is hidden on every bind and only themeView may
        // show it again.
        viewHolder.button.makeGone()

        val isMessageMine = isMessageMine(data)
        // True when this row starts a run from one sender. For example, with rows A, A, B, the
        // first A and the B get the name header and the second A does not.
        val isLastMessageForSender = data.senderPid != previousData.senderPid || isNotification(previousData)

        val senderName = participantsPidAndNames[data.senderPid]
        val notification = isNotification(data)

        // The name is bolded over its own characters only, followed by a newline. Messages from
        // senders missing from participantsPidAndNames show only their text.
        if (!notification && !isMessageMine && senderName != null) {
            val builder = SpannableStringBuilder()
            if (isLastMessageForSender) {
                builder.append(senderName)
                builder.setSpan(StyleSpan(Typeface.BOLD), 0, senderName.length, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.append("\n")
            }
            builder.append(data.message)
            viewHolder.body.text = builder
        } else if (isDateNotification(data)) {
            viewHolder.body.text = data.dateNotification
        } else if (isSystemNotification(data)) {
            viewHolder.body.text = data.systemNotification
        } else
            viewHolder.body.text = data.message

        if (!notification) {
            if (!data.sending) {
                viewHolder.time.text = data.time
            } else {
                val sendingTime = TranslationHelper.getInstance().translate(SENDING_KEY)
                val sendingMessage = if (sendingTime == SENDING_KEY) TranslationHelper.getInstance().translate(SENDING_KEY) else sendingTime
                viewHolder.time.text = sendingMessage

            }
        }
        // The time shows only on the last row of a run with equal times, or while sending. For
        // example, three messages stamped 10:02 show the time on the third only.
        viewHolder.time.setVisibleOrGone(!notification &&
                (data.time != nextData.time || data.sending))
    }

    /**
     * Every property that any branch changes is reset or set again here, because a recycled holder
     * keeps the styling of its last row.
     */
    fun themeView(viewHolder: ConversationViewHolder, data: ConversationRowInfo, distinctSpacing: Boolean) {
        super.themeView(viewHolder, data)

        val directives = rowDirectives

        val bodyLayoutParams = viewHolder.body.layoutParams as ConstraintLayout.LayoutParams

        val chatRowLayoutParams = viewHolder.chatRow.layoutParams as ConstraintLayout.LayoutParams
        // 16dp and 8dp are converted with the system display density. The 16dp value serves as the
        // larger top margin, not only as a left margin.
        val chatRowLeftMargin = (Resources.getSystem().displayMetrics.density * 16f).toInt()
        val chatRowSmallMargin = (Resources.getSystem().displayMetrics.density * 8f).toInt()
        chatRowLayoutParams.topMargin = chatRowSmallMargin

        //reset previously set values
        viewHolder.body.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // Adds 8dp of gap between a webcam icon and the text when one is set.
        viewHolder.body.compoundDrawablePadding = (Resources.getSystem().displayMetrics.density * 8f).toInt()
        (viewHolder.time.layoutParams as? ConstraintLayout.LayoutParams)?.horizontalBias = 0f


        // Every notification kind is centred and drawn at 12sp.
        if (isNotification(data)) {
            chatRowLayoutParams.horizontalBias = 0.5f
            viewHolder.body.textSize = 12f

            if (isChatNotification(data)) {
                chatRowLayoutParams.topMargin = if (distinctSpacing) chatRowLeftMargin else chatRowSmallMargin

                viewHolder.buildConversationMessage(data, chatRowLayoutParams)

                if (isMessageMine(data)) {
                    viewHolder.body.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_webcam_white, 0, 0, 0)
                } else {
                    viewHolder.body.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_webcam_black, 0, 0, 0)
                }
                // The join button needs a callstart row, video calls enabled and a call still
                // ongoing. The click listener is replaced on each bind.
                viewHolder.button.setVisibleOrGone(isChatStart(data) && viewModel.videoCallsEnabled && data.callOngoing)
                viewHolder.button.setOnClickListener {
                    viewModel.videoCallRequests.call()
                }
            } else if (isDateNotification(data)) {
                // Date separators have no bubble and get back the text colours captured when the
                // holder was created.
                viewHolder.chatRow.background = null
                viewHolder.body.setTextColor(viewHolder.defaultTextColors)
                chatRowLayoutParams.topMargin = chatRowLeftMargin
                (viewHolder.time.layoutParams as? ConstraintLayout.LayoutParams)?.horizontalBias = 0.5f
            } else if (isSystemNotification(data)) {
                // System notices get white text on the notification bubble, then the
                // "chat_notifications" label style from rowDirectives.
                viewHolder.body.setTextColor(Color.WHITE)
                viewHolder.chatRow.background = ContextCompat.getDrawable(viewHolder.itemView.context,
                        R.drawable.shape_chat_bubble_notification)
                Themer.applyLabelStyle("chat_notifications", viewHolder.body, directives)
            }

        } else {
            // Restores the pixel size captured in the holder, undoing the 12sp that notification
            // rows set.
            viewHolder.body.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultTextSize)
            viewHolder.buildConversationMessage(data, chatRowLayoutParams)
        }

        // Assigning the changed params back makes the views apply the new margins and bias.
        viewHolder.body.layoutParams = bodyLayoutParams
        viewHolder.chatRow.layoutParams = chatRowLayoutParams

        val width = getResources(viewHolder).getDimension(R.dimen.message_text_width).toInt()
        viewHolder.body.maxWidth = width
    }

    private fun ConversationViewHolder.buildConversationMessage(data: ConversationRowInfo, rowParams: ConstraintLayout.LayoutParams) {
        body.autoLinkMask = Linkify.ALL
        // Contrast mode is any appearance other than Default. It tints both bubble shapes with
        // Background2 and colours text with Foreground1 and links with Primary.
        val isContrastEnabled = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default
        if (isMessageMine(data)) {
            chatRow.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_chat_bubble_mine)?.also {
                if (isContrastEnabled) it.setTint(contrastModeHelper.colorOrDefault(ContrastModeColor.Background2))
            }
            body.setTextColor(if (isContrastEnabled) contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1)
            else ContextCompat.getColor(itemView.context, R.color.conversation_light_grey))
            // A bias of 1 pushes own bubbles to the right edge; others' bubbles use 0 for the left
            // edge.
            rowParams.horizontalBias = 1f
            body.setLinkTextColor(if (isContrastEnabled) contrastModeHelper.colorOrDefault(ContrastModeColor.Primary) else Color.WHITE)
        } else {
            chatRow.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_chat_bubble_others)?.also {
                if (isContrastEnabled) it.setTint(contrastModeHelper.colorOrDefault(ContrastModeColor.Background2))
            }
            body.setTextColor(if (isContrastEnabled) contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1)
            else ContextCompat.getColor(itemView.context, R.color.conversation_dark_grey))
            rowParams.horizontalBias = 0f
            body.setLinkTextColor(if (isContrastEnabled) contrastModeHelper.colorOrDefault(ContrastModeColor.Primary) else Color.BLACK)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): ConversationViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_conversation, viewGroup, false)
        return ConversationViewHolder(view)
    }

    fun getResources(viewHolder: ConversationViewHolder): Resources = viewHolder.itemView.context.resources

    /**
     * With no active event myPid is empty, so only a row whose senderPid is also empty counts as
     * mine.
     */
    private fun isMessageMine(data: ConversationRowInfo) = myPid == data.senderPid

    /**
     * A row is a notification if either notification text is non-empty. setupViews checks the date
     * text before the system text.
     */
    private fun isNotification(data: ConversationRowInfo) =
            !TextUtils.isEmpty(data.dateNotification) || !TextUtils.isEmpty(data.systemNotification)

    private fun isDateNotification(data: ConversationRowInfo) = !TextUtils.isEmpty(data.dateNotification)

    private fun isSystemNotification(data: ConversationRowInfo) = !TextUtils.isEmpty(data.systemNotification)

    /**
     * The four call event types that themeView draws as centred bubbles with a webcam icon.
     */
    private fun isChatNotification(data: ConversationRowInfo) = "callstart" == data.messageType
            || "callstop" == data.messageType || "calljoin" == data.messageType
            || "callpart" == data.messageType

    private fun isChatStart(data: ConversationRowInfo) = "callstart" == data.messageType

    /**
     * Marks the row as in progress first, then sends the message and conversation ids.
     */
    private fun markAsRead(conversationData: ConversationRowInfo) {
        conversationData.readStatus = IN_PROGRESS
        markAsRead(conversationData.messageId, conversationData.conversationId)
    }

    private fun markAsRead(messageId: String, conversationId: String) {
        // Payload keys read by the mark-as-read script.
        val messageReadInfo = hashMapOf("parent_mail" to messageId, "conversation_id" to conversationId)
        runMarkMessageReadAppScript(messageReadInfo)
    }

    private fun runMarkMessageReadAppScript(messageReadInfo: Map<String, Any>) {
        // The cloned params, with messageReadInfo and version 4, are assigned back to the action
        // held by navDoc, so each call overwrites the previous call's params. Any exception from
        // the executor is reported and swallowed.
        val markMessageAsReadScript = navDoc.actions.markMessageAsRead
        val newParams = markMessageAsReadScript.cloneParams()
        newParams["messageReadInfo"] = messageReadInfo
        newParams["version"] = 4
        markMessageAsReadScript.params = newParams
        try {
            Injection.appScriptsExecutor.executeAppScript(markMessageAsReadScript)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    fun addMessage(newRowInfo: ConversationRowInfo) {
        // Rows without a messageId are ignored, so they are never added or replaced.
        if (TextUtils.isEmpty(newRowInfo.messageId)) return

        // A row already in the list with the same messageId is updated in place rather than
        // duplicated.
        val indexPositionInRowInfoFromBackend = IntStream.range(0, list.size)
                .filter { list[it].messageId == newRowInfo.messageId }
                .findFirst()
                .orElse(-1)

        if (indexPositionInRowInfoFromBackend != -1) {
            replaceItem(newRowInfo, indexPositionInRowInfoFromBackend)
        } else {
            // keep the list ordered: insert before the first newer message
            val index = IntStream.range(0, list.size)
                    .filter { list[it].timestamp > newRowInfo.timestamp }
                    .findFirst()
                    .orElse(list.size)

            addItem(index, newRowInfo)
        }
    }

    /**
     * Null when the adapter holds no rows.
     */
    val lastItem: ConversationRowInfo?
        get() = if (isEmpty()) null else getItem(lastPosition)

    class ConversationViewHolder(view: View) : RecyclerModelAdapter.ViewHolder(view) {
        val chatRow = view.findViewById<View>(R.id.chat_row) as ConstraintLayout
        val body = view.findViewById<View>(R.id.body) as TextView
        // Captured before any theming, so themeView can later restore the layout's own size and
        // colours.
        val defaultTextSize = body.textSize
        val defaultTextColors = body.textColors
        val time = view.findViewById<View>(R.id.time) as TextView
        val button = view.findViewById<View>(R.id.join_video_chat) as MaterialButton

        init {
            // The join label is translated once when each holder is created.
            button.text = TranslationHelper.getInstance().translate("video_calls.labels.join")
        }

    }

    companion object {
        protected val TAG = "ConversationAdapter"
        const val READ_VALUE = "read"
        /**
         * UNREAD is the readStatus value that triggers marking on bind. IN_PROGRESS is set while
         * that request is pending.
         */
        private const val UNREAD = "unread"
        const val UNREAD_VALUE = "unread"
        private const val IN_PROGRESS = "in_progress"
    }
}
