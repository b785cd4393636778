/*
 * A note stored as a Jackson-mapped PrireRoDocument. Plain fields hold the raw values, while the
 * annotated accessors fill in defaults when they are read for JSON: the owner falls back to the
 * logged-in user's id, the type to NOTE_FP_TYPE, and both timestamps to the current time. The
 * rich-text body is a polymorphic list of NoteElement that is resolved through its "type" property
 * into text or image elements.
 */
package com.prirero.android.notes.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue
import com.prirero.android.api.PrireRoDocument
import org.joda.time.DateTime
import o.Injection
import java.io.Serializable

open class NoteDocument : PrireRoDocument() {
    @get:JsonProperty("body")
    var content: String? = null
    @get:JsonProperty("parent_doc_id")
    var parentDocId: String? = null
    /**
     * These stay null until set; null means "not set", and the matching accessors decide what is
     * actually read.
     */
    @JvmField
    protected var fpOwner: String? = null
    @JvmField
    protected var fpType: String? = null
    @JvmField
    protected var timestamp: Long? = null
    @JvmField
    protected var timestampEdited: Long? = null
    @JsonProperty("rich_text_body")
    var noteElements: MutableList<NoteElement>? = null

    /**
     * Returns owner of the note (user id), defaults to user issuing this request
     */
    @get:JsonProperty("fp_owner")
    internal var fpOwnerPersistent: String?
        get() {
            // default to user logged in
            fpOwner?.let { return it }
            // Without an explicit owner and with no event loaded, reading the owner throws, which
            // makes serialization fail.
            val event = Injection.provideEventRepository().event
                ?: throw UninitializedPropertyAccessException("")
            return event.userId
        }
        set(fpOwnerPersistent) {
            fpOwner = fpOwnerPersistent
        }

    @get:JsonProperty("fp_type")
    internal var fpTypePersistent: String?
        get() {
            return fpType ?: NOTE_FP_TYPE
        }
        set(fpTypePersistent) {
            this.fpType = fpTypePersistent
        }

    @get:JsonProperty("timestamp")
    var timestampPersistent: Long?
        get() {
            // The current-time default is not stored, so two reads of an unset timestamp can
            // return different values.
            return timestamp ?: DateTime.now().millis
        }
        set(timestampPersistent) {
            timestamp = timestampPersistent
        }

    @JsonProperty("timestamp_edited")
    fun getTimestampEdited(): Long? {
        // Same defaulting as timestampPersistent, exposed under "timestamp_edited" through an
        // explicit getter and setter pair.
        return timestampEdited ?: DateTime.now().millis
    }

    fun setTimestampEdited(timestampEdited: Long?) {
        this.timestampEdited = timestampEdited
    }

    /**
     * The subtype name travels in "type": "text" maps to TextNoteElement and "image" to
     * ImageNoteElement; visible = true also lets the value reach the type field on read.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        visible = true
    )
    @JsonSubTypes(value = arrayOf(JsonSubTypes.Type(value = NoteDocument.TextNoteElement::class, name = "text"), JsonSubTypes.Type(value = NoteDocument.ImageNoteElement::class, name = "image")))
    abstract class NoteElement : Serializable {

        // WRITE_ONLY fills this from JSON but never outputs it as a property, because the type id
        // written by JsonTypeInfo already carries it.
        @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY)
        var type: Type? = null

        enum class Type private constructor(private val value: String) {
            TEXT("text"),
            IMAGE("image");

            /**
             * Serializes each constant as its value, for example TEXT as "text", which matches the
             * subtype names.
             */
            @JsonValue
            override fun toString(): String {
                return value
            }
        }

        companion object {
            private const val serialVersionUID: Long = -2430624648327160822
        }

    }

    class TextNoteElement : NoteElement() {

        @JsonProperty("text")
        var text: String? = null

        companion object {
            private const val serialVersionUID: Long = -1724605849334832075
        }
    }

    class ImageNoteElement : NoteElement() {
        @JsonProperty("url")
        var url: String? = null
        @JsonProperty("image_data")
        var imageData: HashMap<String, Any>? = null
        @JsonProperty("timestamp")
        var timestamp: Long = 0

        companion object {
            private const val serialVersionUID: Long = -863052782545920317
        }

    }

    /**
     * Prints the raw fields, so unset values appear as null instead of their defaults.
     */
    override fun toString(): String {
        return "NoteDocument{" +
            "fpOwner='" + fpOwner + '\''.toString() +
            ", fpType='" + fpType + '\''.toString() +
            ", content='" + content + '\''.toString() +
            ", parentDocId='" + parentDocId + '\''.toString() +
            ", timestamp=" + timestamp +
            ", timestampEdited=" + timestampEdited +
            ", noteElements=" + noteElements +
            ", id='" + id + '\''.toString() +
            ", revision='" + revision + '\''.toString() +
            '}'.toString()
    }

    companion object {

        private val serialVersionUID = 809690689462935876L

        /**
         * Mutable and shared, so changing it alters the default type for every note read
         * afterwards.
         */
        @JvmField
        var NOTE_FP_TYPE = "note"
    }
}
