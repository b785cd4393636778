/*
 * Maps a row render type to the theme color roles for its background, title, subtitle and, in the
 * shared default set, divider. Callers look colors up by these string keys, so a type absent from
 * the when, or a key its map omits, yields no entry.
 */
package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeColor.Background2
import com.prirero.android.helpers.ContrastModeColor.Background3
import com.prirero.android.helpers.ContrastModeColor.Background4
import com.prirero.android.helpers.ContrastModeColor.Foreground1
import com.prirero.android.helpers.ContrastModeColor.Foreground2
import com.prirero.android.models.navdoc.RowRenderType

object RowColorMap {
    /**
     * Builds a new HashMap on every call. PersonRow, SpotManSectionHeaderRow and
     * SpotManNewProfileRow share identical values, while SponsorRow and ConversationMessageRow
     * have no subtitle.
     */
    @JvmStatic
    fun colorsFor(rowType: RowRenderType): Map<String, ContrastModeColor> {
        return when (rowType) {
            RowRenderType.PersonRow -> hashMapOf(
                "background" to Background4,
                "title" to Foreground1,
                "subtitle" to Foreground2
            )
            RowRenderType.SyncRow -> defaultColors()
            RowRenderType.SpotManSectionHeaderRow -> hashMapOf(
                "background" to Background4,
                "title" to Foreground1,
                "subtitle" to Foreground2
            )
            RowRenderType.SponsorRow -> hashMapOf(
                "background" to Background3,
                "title" to Foreground1
            )
            RowRenderType.SpotManNewProfileRow -> hashMapOf(
                "background" to Background4,
                "title" to Foreground1,
                "subtitle" to Foreground2
            )
            RowRenderType.TextRowApi -> hashMapOf(
                "background" to Background3,
                "title" to Foreground1,
                "subtitle" to Foreground2
            )
            RowRenderType.ConversationMessageRow -> hashMapOf(
                "background" to Background3,
                "title" to Foreground1
            )
            RowRenderType.SpotManItemRow -> defaultColors()

            // Only a background role is set here, so title and subtitle lookups for conversation
            // rows find nothing.
            RowRenderType.ConversationRow -> hashMapOf(
                "background" to Background2
            )
            else -> emptyMap()
        }
    }

    /**
     * Shared by SyncRow and SpotManItemRow; it alone adds a divider and also uses Foreground1 for
     * the subtitle.
     */
    private fun defaultColors() =
        hashMapOf(
            "title" to Foreground1,
            "subtitle" to Foreground1,
            "background" to Background4,
            "divider" to Background3
        )
}
