package common

import com.prirero.android.domain.data.model.PrireRoEvent

/** The image that stands for an event, as the event list shows it. */
object EventImages {
    fun imageUrl(event: PrireRoEvent): String = event.imgUrl
}
