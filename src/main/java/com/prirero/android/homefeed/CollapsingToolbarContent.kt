/*
 * Draws the toolbar's clear icon, tinted with the colour read from label on each composition;
 * CollapsingToolbarBlock places it as the content of its icon button.
 */
package com.prirero.android.homefeed

import o.Composer
import o.BooleanProvider
import o.ColorValue
import o.Painters
import o.ToolbarIcons
import o.IconComposable

internal class CollapsingToolbarContent(
    private val label: BooleanProvider<ColorValue>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        // Draws the icon unless the composer can skip this group
        if (((i and 0x0000000b) != 2 || !composer.isSkipping()))

            IconComposable.icon(
                Painters.of(ToolbarIcons.Clear),
                "very empty",
                null,
                label.value,
                composer,
                48,
                4
            )
        else composer.skipToGroupEnd()
    }
}
