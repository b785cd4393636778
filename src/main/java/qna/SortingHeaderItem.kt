/*
 * Unless MetadataSource is taken, draws QnaComposables.sortingHeader with remapped flags and then
 * passes writer's second background color to the call beneath it.
 */
package qna

import o.OutlinedTextFieldKtOutlinedTextFieldLayout2
import o.b3
import o.isSetterVisible

class SortingHeaderItem(
    private val binding: QnaState,
    private val changed: Boolean,
    private val flags: Int,
    private val writer : ThemeColors
) : Function3<isSetterVisible, b3, Int, Unit> {
    override fun invoke(visible: isSetterVisible, b: b3, i: Int) {
        // Same skip rule as SortMenuItems: i and 0x51 must equal 16 and accessget_navViewp must
        // return true.
        if (i and 0x51 == 16 && b.accessget_navViewp()) {
            b.MetadataSource()
        } else {
            // Bits 7 to 9 of flags move down to bits 1 to 3 and bits 1 to 3 move up to bits 4 to
            // 6; flags 0x82 gives (2 and 0xe) or (0x410 and 0x70) = 0x12.
            QnaComposables.sortingHeader(
                binding,
                changed,
                b,
                (flags shr 6 and 0xe) or ((flags shl 3) and 0x70)
            )
            // Divider below the header
            OutlinedTextFieldKtOutlinedTextFieldLayout2.native_onBookmarkMouseUpEvent(
                null,
                writer.backgroundColors[1].color,
                0.0f,
                0.0f,
                b,
                0,
                13
            )
        }
    }
}
