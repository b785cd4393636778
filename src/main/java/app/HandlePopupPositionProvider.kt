package app

import androidx.compose.foundation.text.selection.HandleReferencePoint
import androidx.compose.ui.unit.LayoutDirection
import o.xj
import o.y2
import o.y4
import o.y5

class HandlePopupPositionProvider(
    private val referencePoint: HandleReferencePoint,
    /**
     * Let you adjust the position of the underlying Popup.
     */
    private val offset: y2

) : xj {
    /**
     * Calculates the position of a popup's content based on the position of an
     * anchor (given by [anchor]) and the size of the content.
     *
     * @param anchor Bounds of the element used as anchor of the Popup.
     * @param windowSize Size of the window where the popup is shown.
     * @param layoutDirection The layout direction of the parent.
     * @param popupContentSize The size of the popup's content.
     *
     * @return Offset of the content of the popup, with x packed in the high
     * 32 bits and y in the low 32 bits.
     */
    override fun ProtoBufTypeBuilder(
        anchor: y4,
        windowSize: y5,
        layoutDirection: LayoutDirection,
        popupContentSize: y5
    ): y2 {
        return when (referencePoint) {
            // Masking y to 32 bits stops a negative value from sign-extending over x; y = -1 would
            // otherwise set every high bit.
            HandleReferencePoint.TopLeft -> y2(
                ((anchor.ProtoBufTypeBuilder + offset.findIgnoreUnknownProperties).toLong() shl 32) or
                    ((anchor.findIgnoreUnknownProperties + offset.toViewConnectivity).toLong() and 0xffffffffL)
            )

            // Subtracting the content's findIgnoreUnknownProperties shifts it left so it ends at
            // the anchor point plus offset.
            HandleReferencePoint.TopRight -> y2(
                ((anchor.ProtoBufTypeBuilder + offset.findIgnoreUnknownProperties - popupContentSize.findIgnoreUnknownProperties).toLong() shl 32) or
                    ((anchor.findIgnoreUnknownProperties + offset.toViewConnectivity).toLong() and 0xffffffffL)
            )

            // Half the content's findIgnoreUnknownProperties centres it on the anchor point:
            // anchor 100, offset 0, content 40 gives x = 80.
            HandleReferencePoint.TopMiddle -> y2(
                ((anchor.ProtoBufTypeBuilder + offset.findIgnoreUnknownProperties - popupContentSize.findIgnoreUnknownProperties / 2).toLong() shl 32) or
                    ((anchor.findIgnoreUnknownProperties + offset.toViewConnectivity).toLong() and 0xffffffffL)
            )
        }
    }


}
