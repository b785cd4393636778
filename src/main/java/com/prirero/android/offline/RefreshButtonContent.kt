/*
 * Draws a refresh control as a text label followed by an icon, both in the given color. The label
 * is looked up by key on every run. The icon's angle is animated toward 0 or 360 on a transition
 * remembered through the composer, so it turns while the video state asks for rotation.
 */
package com.prirero.android.offline

import com.prirero.android.R
import o.AnimationSpecs
import o.Animations
import o.Dimensions
import o.Easings
import o.ElementModifier
import o.IconImage
import o.ItemScope
import o.LabelText
import o.Paddings
import o.Painters
import o.Rotations
import o.StateValue
import o.StringResources
import o.UiComposer
import o.VideoState

/**
 * Renders the refresh label followed by a refresh icon that spins while the state asks for it.
 */
internal class RefreshButtonContent(
    private val resources: StringResources,
    private val color: Long,
    private val video: VideoState,
) : (ItemScope, UiComposer, Int) -> Unit {
    override fun invoke(binding: ItemScope, composer: UiComposer, changed: Int) {
        // Skips when the masked change bits equal 16 and the composer allows it. Otherwise both
        // the label and the icon are drawn.
        if ((changed and 0x51) == 16 && composer.canSkip()) {
            composer.skipRemaining()
        } else {
            val text = resources.getString("offline.notification.refresh")
            LabelText.show(
                text,
                Paddings.padding(ElementModifier.EMPTY, 0.0f, 0.0f, Dimensions.dp(8.0f), 0.0f, 11),
                color,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                48,
                0,
                131064,
            )
            val transition = Animations.rememberTransition(composer)
            // The target angle follows video.rotate: 360 while rotating and 0 otherwise, so
            // clearing the flag animates the icon back to its rest angle.
            val targetAngle = if (video.rotate) {
                360.0f
            } else {
                0.0f
            }
            // Each pass is a linear tween of length 1000 with zero delay, wrapped in a repeat
            // spec.
            val spec = AnimationSpecs.repeat(
                AnimationSpecs.tween(1000, 0, Easings.linear(), 2),
                null,
                0L,
                6,
            )
            val rotation: StateValue<Float> = Animations.animateFloat(transition, targetAngle, spec, composer)
            // rotation.read() is taken while drawing, so the icon gets the current animated angle
            // each time this content runs.
            IconImage.show(
                Painters.fromResource(R.drawable.ic_offline_refresh, composer, 0),
                null,
                Rotations.rotate(ElementModifier.EMPTY, rotation.read()),
                color,
                composer,
                56,
                0,
            )
        }
    }
}
