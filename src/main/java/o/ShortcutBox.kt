package o

import androidx.compose.runtime.Composable

/**
 * Draws [content] inside a container themed from [CompositionLocals].
 *
 * @param modifier Modifier applied to the container.
 * @param cornerRadius Shape of the container. Defaults to the theme's one.
 *
 * @param borderColor Color of the container. Defaults to the theme's one.
 * @param boxBackgroundColor Color for the content, derived from [borderColor] by default.
 *
 * @param elevation Elevation of the container.
 *
 * @param content Box's content block.
 */
@Composable
public fun ShortcutBox(
    modifier: ec = ec.native_onBookmarkMouseUpEvent_3,

    cornerRadius: hc = CompositionLocals.currentResetOverride.native_onBookmarkMouseUpEvent,

    borderColor: Long = ((CompositionLocals.currentWithKeyType.setCurrentDocument as bl).effectTypeIsVoIP() as putAsTlv).findIgnoreUnknownProperties_3,
    boxBackgroundColor: Long = addFocusables.native_onBookmarkMouseUpEvent(borderColor),

    elevation: Float = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(1.0F),

    content: @Composable () -> Unit,
) {
    // Arguments are passed by position, with null fixed in the fifth slot between background color
    // and elevation. Kotlin evaluates defaults left to right, so a caller's borderColor also
    // drives the default background.
    setRumActionEventMapper.ProtoBufTypeBuilder(
        modifier,
        cornerRadius,
        borderColor,
        boxBackgroundColor,
        null,
        elevation,
        content,
    )
}
