/*
 * Draws the top bar: it reads the theme color and passes it, with a ScrollFilterCategoryLambda for
 * the owner as content, to LiveStreamScreenKtLiveStreamScreenonSendQuestion1.
 */
package o

import com.prirero.android.helpers.Themer

import kotlin.Unit

internal class ScrollBackButtonLambda(
    private val owner: NestedScrollOwner
) : Function2<b3, Int, Unit> {
    override fun invoke(composer: b3, index: Int) {
        // Mask 11 keeps bits 0, 1 and 3; for example 2 or 6 gives 2 and reaches the
        // accessget_navViewp() check, while 3 does not.
        if ((index and 11) == 2 && composer.accessget_navViewp()) {
            composer.MetadataSource()
        } else {
            // The color is converted to ULong and shifted left by 32 bits before it goes to
            // putAsTlv.
            val color = Themer.getThemeColor()
            LiveStreamScreenKtLiveStreamScreenonSendQuestion1.BuiltInFictitiousFunctionClassFactory(
                null, putAsTlv.native_onBookmarkMouseUpEvent(color.toULong() shl 32), 0L, 0.0f, null,
                SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(
                    composer, -2024451951, ScrollFilterCategoryLambda(
                        owner
                    )
                ), composer, 196608, 29
            )
        }
    }
}
