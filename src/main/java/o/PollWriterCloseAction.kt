/*
 * Draws a close icon, described as "close" and tinted with the first palette colour, unless the
 * masked changed bits equal 2 and the composer can skip.
 */
package o

import com.prirero.android.R
import kotlin.Unit
import kotlin.jvm.functions.Function2

class PollWriterCloseAction(
    private val colors: PollColors
) : Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, changed: Int) {
        // For example, changed 3 masks to 3, so the icon is drawn again.
        if ((changed and 0b1011) == 0b0010 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            IconViews.icon(
                PainterResources.painterOf(R.drawable.close, composer, 0),
                "close",
                null,
                colors.palette[0].color,
                composer,
                56,
                4
            )
        }
    }
}
