package o

import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse

/** The rows of the event list and the invitation categories that group them. */
data class EventRowsData(
    val rows: List<EventRowInfo>,
    val categories: List<InvitationResponse.Category>
)
