/*
 * Supplies a default color and a default click action for a composable. Each method opens a
 * replaceable group and reads the current content color from its composition local and the
 * palette's isLight flag. It passes both to FrameTimeSource.Defaults, then ends the group before
 * returning, so every start stays paired with its end.
 */
package o

internal object DefaultFrameTimeSource : FrameTimeSource {
    override fun defaultColor(composer: Composer): Long {
        composer.startReplaceableGroup(550536719)
        val contentColor = (composer.consume(
            ContentLocals.localContentColor()
        ) as ColorValue).value
        val variant = AppTheme.INSTANCE
        val result = FrameTimeSource.Defaults.defaultColor(
            contentColor,
            (AppTheme.palette(composer).isLightState as ObservableValue).current() as Boolean
        )
        composer.endReplaceableGroup()
        return result
    }

    override fun defaultAction(composer: Composer): ClickAction {
        composer.startReplaceableGroup(-1419762518)
        val contentColor = (composer.consume(
            ContentLocals.localContentColor()
        ) as ColorValue).value
        val variant = AppTheme.INSTANCE
        val action = FrameTimeSource.Defaults.defaultAction(
            contentColor,
            (AppTheme.palette(composer).isLightState as ObservableValue).current() as Boolean
        )
        composer.endReplaceableGroup()
        return action
    }
}
