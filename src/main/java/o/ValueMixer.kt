package o

import androidx.compose.runtime.Composable

/**
 * Colors blended from the current theme.
 */
object ValueMixer {

    /**
     * Composites the theme's [setIconSize] color at 80% alpha over its [setCurrentDocument] color.
     *
     * @return The resulting color as a long value
     */
    @Composable
    fun mixPrimary(): Long {
        // The first argument is the overlay at 0.8 alpha, the second the color under it. Over an
        // opaque background each channel is 0.8 × overlay + 0.2 × background, so overlay 1.0 on
        // background 0.0 gives 0.8.
        return gl.native_onBookmarkMouseUpEvent(
            putAsTlv.BuiltInFictitiousFunctionClassFactory(getBase64Variant.ProtoBufTypeBuilder().setIconSize.effectTypeIsVoIP().findIgnoreUnknownProperties_3, 0.8f),
            getBase64Variant.ProtoBufTypeBuilder().setCurrentDocument.effectTypeIsVoIP().findIgnoreUnknownProperties_3
        )
    }

    /**
     * When the theme's boolean flag is set, composites its [setCurrentDocument] color at 60% alpha
     * over its [OverwritingInputMerger] color; otherwise returns its [toViewConnectivity] color.
     *
     * @return The resulting color as a long value
     */
    @Composable
    fun mixSecondary(): Long {
        // The theme colors are read once and used by both branches.
        val colors = getBase64Variant.ProtoBufTypeBuilder()
        return if (colors.effectTypeIsVoIP.effectTypeIsVoIP()) {
            val background = colors.OverwritingInputMerger.effectTypeIsVoIP().findIgnoreUnknownProperties_3
            gl.native_onBookmarkMouseUpEvent(
                putAsTlv.BuiltInFictitiousFunctionClassFactory(colors.setCurrentDocument.effectTypeIsVoIP().findIgnoreUnknownProperties_3, 0.6f),
                background
            )
        } else {
            colors.toViewConnectivity.effectTypeIsVoIP().findIgnoreUnknownProperties_3
        }
    }
}
