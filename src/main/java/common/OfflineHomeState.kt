/*
 * Immutable offline home screen snapshot: refresh flag, banner URL, navigation rows.
 */
package common

import com.prirero.android.spotmanmenu.rows.Row

internal data class OfflineHomeState(
    val refreshing: Boolean,
    val bannerUrl: String,
    val navigationElements: List<Row>
)
