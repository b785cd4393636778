/*
 * Renders two clickable sort options one after the other, labelled from the
 * "qna.sort_options.newest" and "qna.sort_options.upvotes" translation keys. Each option builds a
 * background modifier whose color depends on the contrast appearance, reuses or creates its click
 * action through b's stored value, and passes label, modifier, color and font size to the same
 * text call. A click writes a QnASorting value into binding.sorting and passes false to state. The
 * current binding.sorting decides which label takes writer.highlightColor.
 */
package qna

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.ui.livestream.state.QnASorting
import o.KCallableImpl_parameters1
import o.SendSignalMessage
import o.WrappedNativeVideoEncoder
import o.am
import o.b3
import o.bl
import o.ec
import o.enterFormEditingMode
import o.getOriginal
import o.includeValue
import o.putAsTlv
import o.setEndIconOnLongClickListener
import o.setErrorIconTintList
import o.v3
import o.withAdditionalKeyDeserializers

/**
 * Holds the contrast helper, the theme colors, the shared QnaState and the Boolean holder that
 * both click actions set to false.
 */
class SortMenuItems(
    private val helper: ContrastModeHelper,
    private val writer : ThemeColors,
    private val binding: QnaState,
    private val state : am<Boolean>,
    private val flags: Int
) : Function3<includeValue, b3, Int, Unit> {
    override fun invoke(scope: includeValue, b: b3, i: Int) {
        // Example: i = 16 gives 16 and 0x51 = 16, so drawing is skipped only if accessget_navViewp
        // also returns true; i = 17 gives 17 and always draws both options.
        if (i and 0x51 == 16 && b.accessget_navViewp()) {
            b.MetadataSource()
        } else {
            // "Newest" option
            val newestLabel = Translations.getInstance().translate("qna.sort_options.newest")
            // The inner call gets 100.0f, the background color is picked by appearance, and the
            // outer call gets 12.0f; upvotesModifier is built the same way.
            val newestModifier = getOriginal.ProtoBufTypeBuilder(
                setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
                    enterFormEditingMode.findIgnoreUnknownProperties(
                        ec.native_onBookmarkMouseUpEvent_3 as ec,
                        setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(100.0f),
                        0.0f,
                        2
                    ),
                    if (helper.appearance == ContrastModeHelper.Appearance.Dark) {
                        // Moves the color int into the high 32 bits, e.g. 0xFF112233 sign-extends
                        // and shifts to 0xFF11223300000000.
                        putAsTlv.native_onBookmarkMouseUpEvent(
                            helper.getColor(ContrastModeColor.Background1).toLong() shl 32
                        )
                    } else {
                        // Outside Dark appearance, the first theme background color is used
                        // instead of the helper's Background1.
                        writer.backgroundColors[0].color
                    },
                    SendSignalMessage.effectTypeIsVoIP()
                ),
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(12.0f)
            )
            // Each option opens with this call and closes with toViewConnectivity after its
            // handler lookup, so the two options' brackets mirror each other.
            b.ProtoBufTypeBuilder(511388516)
            val bindingChanged = b.effectTypeIsVoIP(binding)
            val stateChanged = b.effectTypeIsVoIP(state)
            var onNewestClick = b.isLayoutRequested()
            // The stored handler is reused unless binding or state changed or the stored value
            // equals the sentinel from b3.native_onBookmarkMouseUpEvent_3; then a new
            // SortNewestAction is created and stored.
            if (bindingChanged or stateChanged || onNewestClick === b3.native_onBookmarkMouseUpEvent_3.effectTypeIsVoIP()) {
                onNewestClick = SortNewestAction(binding, state)
                b.BuiltInFictitiousFunctionClassFactory(onNewestClick)
            }
            b.toViewConnectivity()
            // The cast relies on the stored value being the action created or kept above.
            val newestClickable = KCallableImpl_parameters1.findIgnoreUnknownProperties(
                newestModifier,
                false,
                onNewestClick as Function0<Unit>,
                7
            )
            // The low mask keeps the sign-extended bits of the 12.0f pattern out of the high word
            // before bit 32 is set.
            val newestFontSize = WrappedNativeVideoEncoder.findIgnoreUnknownProperties(
                java.lang.Float.floatToIntBits(12.0f).toLong() and 0xffffffffL or 0x100000000L
            )
            // The selected option is drawn in the highlight color
            val newestColor = if ((binding.sorting as bl<*>).effectTypeIsVoIP() == QnASorting.Upvotes) {
                // Any sorting other than Upvotes, TimeDescending included, takes the
                // highlightColor branch below.
                writer.secondaryColors[0].color
            } else {
                writer.highlightColor
            }
            // Only label, clickable modifier and color differ between this call and the upvotes
            // one.
            withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
                newestLabel, newestClickable, newestColor, newestFontSize,
                null, v3.effectTypeIsVoIP.setIconSize(), null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, b, 199680, 0, 131024
            )

            // "Upvotes" option
            val upvotesFontSize = WrappedNativeVideoEncoder.findIgnoreUnknownProperties(
                java.lang.Float.floatToIntBits(12.0f).toLong() and 0xffffffffL or 0x100000000L
            )
            val upvotesLabel = Translations.getInstance().translate("qna.sort_options.upvotes")
            val upvotesModifier = getOriginal.ProtoBufTypeBuilder(
                setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
                    enterFormEditingMode.findIgnoreUnknownProperties(
                        ec.native_onBookmarkMouseUpEvent_3 as ec,
                        setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(100.0f),
                        0.0f,
                        2
                    ),
                    if (helper.appearance == ContrastModeHelper.Appearance.Dark) {
                        putAsTlv.native_onBookmarkMouseUpEvent(
                            helper.getColor(ContrastModeColor.Background1).toLong() shl 32
                        )
                    } else {
                        writer.backgroundColors[0].color
                    },
                    SendSignalMessage.effectTypeIsVoIP()
                ),
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(12.0f)
            )
            b.ProtoBufTypeBuilder(511388516)
            val bindingChanged1 = b.effectTypeIsVoIP(binding)
            val stateChanged1 = b.effectTypeIsVoIP(state)
            var onUpvotesClick = b.isLayoutRequested()
            // Same reuse rule as the newest option, but the stored value becomes a
            // SortUpvotesAction.
            if (bindingChanged1 or stateChanged1 || onUpvotesClick === b3.native_onBookmarkMouseUpEvent_3.effectTypeIsVoIP()) {
                onUpvotesClick = SortUpvotesAction(binding, state)
                b.BuiltInFictitiousFunctionClassFactory(onUpvotesClick)
            }
            b.toViewConnectivity()
            val upvotesClickable = KCallableImpl_parameters1.findIgnoreUnknownProperties(
                upvotesModifier,
                false,
                onUpvotesClick as Function0<Unit>,
                7
            )
            // This test is the inverse of the newest one, so exactly one label is highlighted at
            // any time.
            val upvotesColor = if ((binding.sorting as bl<*>).effectTypeIsVoIP() == QnASorting.Upvotes) {
                writer.highlightColor
            } else {
                writer.secondaryColors[0].color
            }
            withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
                upvotesLabel, upvotesClickable, upvotesColor, upvotesFontSize,
                null, v3.effectTypeIsVoIP.setIconSize(), null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, b, 199680, 0, 131024
            )
        }
    }
}
