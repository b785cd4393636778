package core

import com.prirero.android.domain.data.model.PrireRoEvent

/** The extra information of an event that native calls hand to web pages: its metadata. */
class ExtraInfo(private val event: PrireRoEvent) {
    fun getExtraValue(): Any = event.metadata
}
