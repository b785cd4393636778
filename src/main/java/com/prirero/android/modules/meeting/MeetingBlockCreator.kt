/*
 * Fills a meeting block's views from a MeetingContent and styles them. setupBlockView works out
 * the time zone, writes the title, location, date and time text, and picks a status icon from the
 * status string. It then builds a row of participant avatars. Each participant either gets
 * initials at once or starts an image load, and the load's listener adds a round avatar to the
 * shared container while counting avatars against a cap. themeBlockView applies text and
 * background styles from the inherited blockDirectives.
 */
package com.prirero.android.modules.meeting

import o.PrireRoApplication
import android.graphics.Color
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.meeting.data.MeetingContent
import com.prirero.android.modules.meeting.data.MeetingParticipant

import java.util.concurrent.TimeUnit

import app.ImageLoader
import common.ParticipantsAvatarsContainer
import common.RoundableImageView
import common.currentEventSession
import o.BitmapUtils

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * blockContent, viewHolder and blockDirectives are not declared here; both entry points read them
 * as inherited state.
 */
class MeetingBlockCreator : NewBlockCreator<MeetingContent, MeetingBlockCreator.ViewHolder>() {

    /**
     * The base setup runs first and this is returned, so calls can be chained with themeBlockView.
     */
    override fun setupBlockView(): MeetingBlockCreator {
        super.setupBlockView()
        val app = PrireRoApplication.instance

        // The zone is worked out once and passed to both the date and the time formatter, so both
        // texts describe the same local day.
        val timeZone = getTimezone()

        viewHolder.titleView!!.text = blockContent.title
        viewHolder.statusImage.background = app.resources.getDrawable(R.drawable.circle, null)
        // Prefer the location title from the meeting location map, fall back to the plain location
        viewHolder.setTextOrHide(((blockContent.meetingLocation as? Map<String, Any?>)?.getOrDefault("title", "") as? String)?.takeIf { it.isNotEmpty() } ?: blockContent.location, viewHolder.locationView)
        viewHolder.setTextOrHide(getDateFormatted(blockContent, timeZone), viewHolder.dateView)
        viewHolder.setTextOrHide(getStartAndEndTimeFormatted(blockContent, timeZone), viewHolder.timeView)
        // The status string is matched without regard to case, and a value that matches nothing
        // shows the same gray question mark as MAYBE.
        updateStatusImage(MeetingStatusType.fromValue(blockContent.status))

        // A new container is built on every setup, and updateParticipantsContainerLayout swaps it
        // in for any earlier row.
        addParticipantsAvatar(ParticipantsAvatarsContainer(app), blockContent.participants)
        return this
    }

    /**
     * The event's date settings choose the zone: the string "device" gives the device zone and any
     * other value gives the event's own zone. With no event loaded, the device zone is used.
     */
    private fun getTimezone(): DateTimeZone {
        val session = currentEventSession()
        return if (session.isEventInitialized()) {
            val timezone = (session.event.eventSettings["date"] as? Map<*, *>)?.get("timezone") as? String
            if (timezone == "device") {
                DateTimeZone.getDefault()
            } else {
                session.event.timeZone
            }
        } else {
            DateTimeZone.getDefault()
        }
    }

    fun updateStatusImage(meetingStatusType: MeetingStatusType) {
        when (meetingStatusType) {
            MeetingStatusType.YES -> {
                setBackgroundTintAndImageDrawable(R.color.green, R.drawable.ic_check)
            }
            MeetingStatusType.NO -> {
                setBackgroundTintAndImageDrawable(R.color.red, R.drawable.ic_cross)
            }
            MeetingStatusType.MAYBE -> {
                setBackgroundTintAndImageDrawable(R.color.gray_mid, R.drawable.ic_question_mark)
            }
            else -> {
                setBackgroundTintAndImageDrawable(R.color.gray_mid, R.drawable.ic_question_mark)
            }

        }
    }

    /**
     * Tints the circle background set in setupBlockView and replaces the icon, resolving both
     * resource ids through the application's resources.
     */
    fun setBackgroundTintAndImageDrawable(backgroundColor: Int, drawableRes: Int) {
        val app = PrireRoApplication.instance
        viewHolder.statusImage?.backgroundTintList = ColorStateList.valueOf(app.resources.getColor(backgroundColor))
        viewHolder.statusImage?.setImageDrawable(app.resources.getDrawable(drawableRes, null))
    }

    /**
     * Returns null unless both times are positive. Times are stored in seconds and converted to
     * milliseconds; a start of 9:05 and an end of 10:30 in the zone give "09:05 - 10:30".
     */
    fun getStartAndEndTimeFormatted(blockContent: MeetingContent, timeZone: DateTimeZone): String? {
        var formattedTimes: String? = null

        (if (blockContent.startTime > 0 && blockContent.endTime > 0) blockContent else null)?.let { meeting ->
            val startDate = DateTime(TimeUnit.SECONDS.toMillis(meeting.startTime), timeZone)
            val endDate = DateTime(TimeUnit.SECONDS.toMillis(meeting.endTime), timeZone)
            formattedTimes = "${formatTime(startDate.hourOfDay, startDate.minuteOfHour)} - " +
                    "${formatTime(endDate.hourOfDay, endDate.minuteOfHour)}"
        }

        return formattedTimes
    }

    /**
     * Returns null when startTime is not positive; otherwise it prints the short weekday, the
     * two-digit day and the full month name.
     */
    fun getDateFormatted(blockContent: MeetingContent, timeZone: DateTimeZone): String? {
        var datePart: String? = null
        (if (blockContent.startTime > 0) blockContent else null)?.let {
            datePart = DateTimeFormat.forPattern("EEE dd MMMM").print(DateTime(TimeUnit.SECONDS.toMillis(it.startTime), timeZone))
        }
        return datePart
    }

    /**
     * Hours come from hourOfDay, so the output uses a 24-hour clock; 9 and 5 give "09:05".
     */
    fun formatTime(hours: Int, minutes: Int): String {
        return String.format("%02d:%02d", hours, minutes)
    }

    /**
     * A blank URL sets initials straight away; other participants depend on the listener. The
     * container is attached right after the load requests are made, and later avatars go into that
     * same object.
     */
    fun addParticipantsAvatar(participantsRowView: ParticipantsAvatarsContainer, participants: List<MeetingParticipant>) {
        participants.forEach { participant ->
            if (participant.imageUrl.isBlank()) {
                participantsRowView.setInitials(getNameAndLastNameInitials(participant))
            } else {
                val imageUrl = participant.imageUrl

                imageUrl.let {
                    ImageLoader.loadImage(it, participantsRowView.context, listener = ParticipantImageListener(participantsRowView, participant))
                }
            }
        }

        updateParticipantsContainerLayout(participantsRowView)
    }

    /**
     * Removing existing children first keeps only one avatar row in the container when the block
     * is set up again.
     */
    fun updateParticipantsContainerLayout(participantsRowView: ParticipantsAvatarsContainer) {
        viewHolder.participantsContainer?.removeAllViews()
        viewHolder.participantsContainer?.addView(participantsRowView)
    }

    /**
     * A name starting with "a" and a last name starting with "l" give "AL". With only fullName,
     * only its first letter is used. With all three blank, the result is "?".
     */
    fun getNameAndLastNameInitials(participant: MeetingParticipant): String {
        return if (participant.name.isNotBlank() && participant.lastName.isNotBlank()) {
            "${participant.name[0].uppercaseChar()}${participant.lastName[0].uppercaseChar()}"
        } else if (participant.fullName.isNotBlank()) {
            "${participant.fullName[0].uppercaseChar()}"
        } else {
            "?"
        }
    }

    /**
     * Keeps the participant so that a failed load can still show initials in the same container.
     */
    private class ParticipantImageListener(val container: ParticipantsAvatarsContainer, val participant: MeetingParticipant) : ImageLoader.Listener() {

        override fun onLoadingComplete(drawable: Drawable) {
            val bitmap = BitmapUtils.drawableToBitmap(drawable)
            // The counter goes up before the check, so the fifth successful load and every later
            // one call onAvatarLimitExceeded. This listener adds at most four avatars to a
            // container.
            container.avatarCount++
            // Only a limited number of avatars is shown in the row
            if (container.avatarCount > 4) {
                container.onAvatarLimitExceeded()
                return
            }
            val avatarView = RoundableImageView(container.containerContext)
            avatarView.id = View.generateViewId()
            avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
            avatarView.layoutParams = container.createAvatarLayoutParams()
            avatarView.setCornerRadius(30.0f)
            avatarView.setBorderWidth(2.0f)
            avatarView.setBorderColor(Color.WHITE)
            if (!avatarView.backgroundMutated) {
                avatarView.backgroundMutated = true
                avatarView.refreshBackgroundAttributes(true)
                avatarView.invalidate()
            }
            avatarView.setTileModeX(Shader.TileMode.CLAMP)
            avatarView.setTileModeY(Shader.TileMode.CLAMP)
            avatarView.setOval(true)
            // Records the generated id of the newest avatar in the container.
            container.lastAvatarId = avatarView.id
            avatarView.setImageBitmap(bitmap)
            container.addView(avatarView)
        }

        override fun onLoadingFailed(value: Exception?) {
            // The fallback uses only the first letter of name, unlike getNameAndLastNameInitials;
            // an empty name gives "?".
            container.setInitials(participant.name.firstOrNull()?.toString() ?: "?")
        }
    }

    override fun themeBlockView(): MeetingBlockCreator {
        Themer.applyTextStyle("title", viewHolder.titleView!!, blockDirectives, ContrastModeColor.Foreground1)
        // Bold is set after the style is applied and is built from the typeface that styling left
        // in place.
        viewHolder.titleView!!.setTypeface(viewHolder.titleView!!.typeface, Typeface.BOLD)
        Themer.applyTextStyle("title", viewHolder.locationView, blockDirectives, ContrastModeColor.Foreground1)
        Themer.applyTextStyle("title", viewHolder.dateView, blockDirectives, ContrastModeColor.Foreground1)
        Themer.applyTextStyle("title", viewHolder.timeView, blockDirectives, ContrastModeColor.Foreground1)
        // The whole block gets the Background3 style, while the four text views all take the
        // "title" text style.
        Themer.applyViewStyle(viewHolder.blockView, blockDirectives, ContrastModeColor.Background3)
        return this
    }

    class ViewHolder(private val blockViewGroup: ViewGroup) : BlockCreator.BlockViewHolder(blockViewGroup) {
        override fun getBlockTitleId(): Int = R.id.titleTextView
        val locationView: TextView = blockViewGroup.findViewById(R.id.locationTextView)
        val dateView: TextView = blockViewGroup.findViewById(R.id.dateTextView)
        val timeView: TextView = blockViewGroup.findViewById(R.id.timeTextView)
        val statusImage: ImageView = blockViewGroup.findViewById(R.id.statusImageView)
        val participantsContainer: LinearLayout = blockViewGroup.findViewById(R.id.rightLinearLayout)

        /**
         * A null or empty text makes the view INVISIBLE, which keeps its layout space, so the
         * other fields do not shift.
         */
        fun setTextOrHide(text: String?, view: TextView) {
            if (text?.takeIf(String::isNotEmpty) != null) {
                view.text = text
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.INVISIBLE
            }
        }
    }
}
