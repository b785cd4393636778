/*
 * Models one row of an event list, which is an event, an invitation or a section header, along
 * with the display data the list needs for it. Row identity comes only from a private key built in
 * the constructors, so equals and hashCode ignore every mutable field. getTimeStatus picks a
 * status from the row's type, the event the app has open, the stage status and the start and end
 * dates, and getCategory maps that status, or the row's categoryId, to an
 * InvitationResponse.Category.
 */
package com.prirero.android.eventlist.data

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel.EventTimeStatus
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import android.util.Pair
import com.prirero.android.eventlist.EventListViewModel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.LinkedHashMap

class EventRowInfo : RowInfo {

    enum class Type {
        EVENT,
        INVITATION,
        HEADER
    }

    enum class StageStatus private constructor(private val label: String) {
        PRODUCTION("PRODUCTION"),
        TESTING("TESTING"),
        UNKNOWN("UNKNOWN");


        companion object {
            @JvmStatic
            fun from(status: String?) =
                values().firstOrNull { input -> input.label.equals(status, ignoreCase = true) }
                    ?: UNKNOWN

            /** Like from, but an unknown or null label throws IllegalArgumentException. */
            @JvmStatic
            fun fromValue(status: String?) = values().first { it.label.equals(status, ignoreCase = true) }
        }

    }

    @JvmField var type: Type
    @JvmField var event: PrireRoEvent? = null
    @JvmField var title: String? = null
    @JvmField var timeZone: DateTimeZone? = null
    private var key: String
    @JvmField var subtitle: String? = null
    @JvmField var startDate: DateTime? = null
    @JvmField var endDate: DateTime? = null
    @JvmField var categoryId: String? = null
    @JvmField var stageStatus: StageStatus = StageStatus.UNKNOWN
    @JvmField var extra: String? = null
    @JvmField var highlighted: Boolean = false
    @JvmField var imgUrl: String? = null
    @JvmField var locked: Boolean = false
    @JvmField var invitation: Invitation? = null
    @JvmField var userName: String? = null

    @JvmField var order: Int = 0

    /**
     * The key joins both ids with a colon, so eventId "e1" and itemId "7" give "e1:7", and two
     * rows built from the same ids are equal.
     */
    constructor(type: Type, eventId: String, itemId: String) {
        this.type = type
        key = "$eventId:$itemId"
    }

    /**
     * Header rows use the given string as their key, and getTimeStatus reads that same key back as
     * a status label.
     */
    constructor(k: String) {
        type = Type.HEADER
        key = k
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EventRowInfo) {
            return false
        }
        return key == other.key
    }

    /**
     * The checks run in order and the first match wins, so a TESTING row that is also the open
     * event reports SELECTED.
     */
    fun getTimeStatus(): EventTimeStatus {
        // Header rows carry their status in the key
        if (type == Type.HEADER) {
            return EventTimeStatus.fromLabel(key)
        }
        // Compares by identity, so an equal but separate event instance is not SELECTED.
        if (event != null && currentEvent() != null && event === currentEvent()) {
            return EventTimeStatus.SELECTED
        }
        if (stageStatus == StageStatus.TESTING) {
            return EventTimeStatus.TESTING
        }
        // The dates are compared with UNKNOWN_DATE_TIME by identity, so only that exact instance
        // counts as unknown; a row whose end is in the past is PAST even if its start is too.
        return if (startDate !== PrireRoEvent.UNKNOWN_DATE_TIME && endDate !== PrireRoEvent.UNKNOWN_DATE_TIME) {
            if (endDate!!.isBeforeNow) {
                EventTimeStatus.PAST
            } else if (startDate!!.isAfterNow) {
                EventTimeStatus.UPCOMING
            } else {
                EventTimeStatus.CURRENT
            }
        } else EventTimeStatus.UNKNOWN
    }

    /**
     * Falls back to categoryMap keyed by the lowercased status name (PAST looks up "past") when
     * the row is the open event by eid, has no categoryId, or has no dateFieldMap entry; otherwise
     * it returns the category paired with categoryId.
     */
    fun getCategory(categoryMap: LinkedHashMap<String, InvitationResponse.Category>,
                    dateFieldMap: LinkedHashMap<String, Pair<InvitationResponse.Category, EventRowInfo>>): InvitationResponse.Category? {
        if (currentEvent() != null && event != null && event!!.eid == currentEvent()!!.eid) {
            return categoryMap[getTimeStatus().name.toLowerCase()]
        }
        if (categoryId == null) {
            return categoryMap[getTimeStatus().name.toLowerCase()]
        }
        return if (dateFieldMap[categoryId] != null) {
            dateFieldMap[categoryId]!!.first
        } else categoryMap[getTimeStatus().name.toLowerCase()]
    }

    // The event that the app has open, or null while none is.
    private fun currentEvent(): PrireRoEvent? = try {
        EventListViewModel.currentEvent()
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    companion object {
        private const val serialVersionUID = -4495443267116930104L
    }
}
