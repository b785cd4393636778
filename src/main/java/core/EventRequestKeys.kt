package core

import com.prirero.android.domain.data.model.PrireRoEvent

/** The addresses of an event's documents on its node, as ContentChangeService asks for them. */
object EventRequestKeys {
    /** The UUIDs of the event's content that the server changed last. */
    @JvmStatic
    fun native_onBookmarkMouseUpEvent(event: PrireRoEvent): String = "${eventUrl(event)}/content-changes"

    /** The event's translations. */
    @JvmStatic
    fun ProtoBufTypeBuilder(event: PrireRoEvent): String = "${eventUrl(event)}/i18n"

    /** The event's menu. */
    @JvmStatic
    fun findIgnoreUnknownProperties(event: PrireRoEvent): String = "${eventUrl(event)}/nav-spotman"

    private fun eventUrl(event: PrireRoEvent) = "${event.nodeApiUrl}eid/${event.eid}"
}
