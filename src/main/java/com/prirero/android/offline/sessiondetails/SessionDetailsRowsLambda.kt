/*
 * Renders each session tag as a text label, taking its text and background colours from the tag's
 * colour strings as parsed by ThemeHelper. The whole body is skipped when the change bits masked
 * with 0x51 equal 16 and the composer allows skipping.
 */
package com.prirero.android.offline.sessiondetails

import com.prirero.android.helpers.ThemeHelper
import o.Backgrounds
import o.ColorValues
import o.Dps
import o.Paddings
import o.RoundedShapes
import o.RowsScope
import o.SessionDetailsState
import o.TextComposables
import o.TextUnits
import o.UiComposer
import o.UiModifier

/** Draws each tag of the session as a coloured label on a rounded background. */
internal class SessionDetailsRowsLambda(
    private val tags: List<SessionDetailsState.Tag>
) : (RowsScope, UiComposer, Int) -> Unit {

    override fun invoke(scope: RowsScope, composer: UiComposer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.shouldSkip()) {
            composer.skipToGroupEnd()
        } else {
            tags.map { tag ->
                val label = tag.label
                // 13 sp, packed as a text unit
                val fontSize = TextUnits.ofPacked((13.0F.toBits().toLong() and 0xffffffffL) or 0x100000000L)
                // The parsed ARGB int is shifted into the high 32 bits of a 64-bit packed colour,
                // which leaves the low 32 bits zero. Bits above the int, including any sign
                // extension from toULong, are shifted out.
                val textColor = ColorValues.fromPacked(
                    (ThemeHelper.getInstance().parseColor(tag.textColor, -16777216).toULong() shl 32).toLong()
                )
                // The modifier order sets the layout: 4 dp of outer padding first, then the
                // background with a 14 dp rounded shape, then 8 dp of padding inside it around the
                // text.
                TextComposables.text(
                    label,
                    Paddings.all(
                        Backgrounds.background(
                            Paddings.all(UiModifier, Dps.of(4.0F)),
                            ColorValues.fromPacked(
                                (ThemeHelper.getInstance().parseColor(tag.backgroundColor, -16777216).toULong() shl 32).toLong()
                            ),
                            RoundedShapes.rounded(Dps.of(14.0F))
                        ),
                        Dps.of(8.0F)
                    ),
                    textColor,
                    fontSize,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 3072, 0, 131056
                )
            }
        }
    }
}
