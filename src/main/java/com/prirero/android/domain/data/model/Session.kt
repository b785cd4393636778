package com.prirero.android.domain.data.model

import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Locale
import org.joda.time.DateTimeZone

/** Representation of a sub event (Datatype: Session). */
data class Session(
        @JsonProperty("_id")
        val id: String = "", /* Identifier of the event */
        @JsonProperty("_rev")
        val revision: String? = null, /* Revision of the data object */
        @JsonProperty("description")
        val description: Map<String, Any> = emptyMap(),
        /* The description title of the event object */
        val languages: List<String> = emptyList(),
        private val allowedLocales: List<Locale> = emptyList(),
        @JsonProperty("test_event")
        var isTestEvent: Boolean = false, /* If this is event is just an test event*/
        @JsonProperty("parent_event")
        val parentEvent: String = "", /* Identifier of the parent event*/
        @JsonProperty("category_id")
        val categoryId: String = "", /* Identifier of the category*/
        @JsonProperty("stage")
        val stage: String = "", /* Stage of the event*/
        @JsonProperty("white_label_domain")
        val whiteLabelDomain: String = "" /* White label domain belonging to the event*/
) {

    /**
     * Ignored so Jackson never serializes the DateTimeZone object itself; the string accessors
     * below carry it.
     */
    @JsonIgnore
    var eventTimeZone: DateTimeZone? = null
        internal set

    /**
     * The zone travels as its id string under "timezone", and is null when no zone is set.
     */
    @JsonProperty("timezone")
    fun getEventTimeZonePersistent(): String? {
        return eventTimeZone?.id
    }

    fun setEventTimeZonePersistent(timeZoneId: String?) {
        // A null or empty id leaves the current zone unchanged instead of clearing it.
        if (!TextUtils.isEmpty(timeZoneId)) {
            // Joda throws IllegalArgumentException for an unrecognised id.
            this.eventTimeZone = DateTimeZone.forID(timeZoneId)
        }
    }
}
