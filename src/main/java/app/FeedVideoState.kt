package app

import com.prirero.android.spotmanmenu.rows.Row

/** What the offline home shows: its banner, its rows, and whether a connection check is running. */
data class FeedVideoState(
    val loading: Boolean,
    val bannerUrl: String,
    val rows: List<Row>,
)
