/*
 * Builds the offline home screen. It picks a background from the dark flag, then gives
 * ScreenScaffold a title block (RefreshTitleText) and a body block (OfflineHomeContent).
 * BlockFactory wraps each block under its own key. The constructor values are only passed through
 * to these two blocks, and the fragment and capture state go to the body.
 */
package com.prirero.android.offline

import o.BlockFactory
import o.CaptureState
import o.PackedValues
import o.ScreenScaffold
import o.StringResources
import o.UiComposer
import o.VideoState

/**
 * Lays out the offline home screen with its title bar and content on a dark or light background.
 */
internal class OfflineHomeLayoutContent(
    private val isDark: Boolean,
    private val resources: StringResources,
    private val color: Long,
    private val fontSize: Long,
    private val video: VideoState,
    private val color2: Long,
    private val color3: Long,
    private val fragment: OfflineHomeFragment,
    private val capture: CaptureState,
) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        // Skips all work when the masked change bits equal 2 and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.canSkip()) {
            composer.skipRemaining()
            return
        }
        val backgroundColor = if (
            isDark
        ) {
            // The background is made from a 32-bit value shifted into the upper half of a 64-bit
            // word. The dark and light branches differ only in that value.
            PackedValues.fromBits((0xFFFFFFFFuL and 4279769370uL) shl 32)
        } else {
            PackedValues.fromBits((0xFFFFFFFFuL and 4294111986uL) shl 32)
        }

        // Only the title slot, the background color and the content slot get real values here.
        // Every other argument is null, zero or false.
        ScreenScaffold.render(
            null,
            null,
            BlockFactory.create(
                composer,
                138029218,
                RefreshTitleText(resources, color, fontSize),
            ),
            null,
            null,
            null,
            0,
            false,
            null,
            false,
            null,
            0.0f,
            0L,
            0L,
            0L,
            backgroundColor,
            0L,
            BlockFactory.create(
                composer,
                1227661257,
                OfflineHomeContent(video, isDark, resources, color2, color3, fragment, capture),
            ),
            composer,
            384,
            12582912,
            98299,
        )
    }
}
