/*
 * Draws the search button's icon. When hasText is true it shows a close icon; otherwise it shows
 * the ic_search drawable, parsed into a vector and remembered in the composition. Each branch
 * opens its own replaceable group with a distinct key, so the composer keeps the two layouts apart
 * when hasText flips.
 */
package com.prirero.android.homefeed

import android.content.Context
import android.util.TypedValue
import com.prirero.android.R
import o.AndroidLocals
import o.CloseIcon
import o.ComposeResources
import o.Composer
import o.IconComponent
import o.LocalValue
import o.MaterialIcons
import o.UiColor
import o.VectorImage
import o.VectorResources
import o.XmlParsers

internal class HomeFeedComposeFragmentSearchButton2(private val hasText: Boolean) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // The body runs unless the incoming flags and the composer both allow skipping; in that
        // case the whole group is skipped and the previous output is kept.
        if (((p2 and 11) != 2 || !p1.skipping)) {
            if (hasText) {
                p1.startReplaceableGroup(-887008914)
                IconComponent.icon(CloseIcon.get(MaterialIcons.getDefault()), "Close", null, 0L, p1, 48, 12)
                p1.endReplaceableGroup()
            } else {
                p1.startReplaceableGroup(-887008748)
                p1.startReplaceableGroup(44534090)
                val context = p1.consume(AndroidLocals.getLocalContext() as LocalValue) as Context
                val resources = ComposeResources.resources(p1)
                val theme = context.theme
                // These four values are the cache keys. A new theme or configuration, such as a
                // rotation or dark mode switch, makes at least one of them report a change.
                val keys = arrayOf<Any?>(R.drawable.ic_search, resources, theme, resources.configuration)
                // The vector is parsed again only when the resource, theme or configuration changes
                p1.startReplaceableGroup(-568225417)
                var changed = false
                for (key in keys) {
                    changed = changed or p1.changed(key)
                }
                var vector = p1.rememberedValue()
                // The Empty sentinel marks the first composition, when no vector has been stored
                // in this slot yet.
                if (changed || vector === Composer.Companion.getEmpty()) {
                    val value = TypedValue()
                    resources.getValue(R.drawable.ic_search, value, true)
                    val xml = resources.getXml(R.drawable.ic_search)
                    // The parser is moved to the first start tag before the vector loader reads
                    // it.
                    XmlParsers.seekToStartTag(xml)
                    vector = VectorResources.loadVector(theme, resources, xml, value.changingConfigurations).imageVector
                    p1.updateRememberedValue(vector)
                }
                p1.endReplaceableGroup()
                val icon = vector as VectorImage
                p1.endReplaceableGroup()
                UiColor.Companion.getUnspecified()
                IconComponent.icon(icon, "Search", null, 0L, p1, 0, 12)
                p1.endReplaceableGroup()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
