package o

import kotlin.math.abs
import o.`s0$1`
import o.h2
import o.s2
import o.s7

/**
 * Checks whether the node's configuration holds a value for either of two keys.
 *
 * @param node
 * @return true when a value is found
 */
internal fun hasLookupValue(node: s2): Boolean {
    // When both flags hold, a derived configuration is read and handed back to the node before the
    // lookup.
    val config = if (node.findIgnoreUnknownProperties_3 && node.OverwritingInputMerger.native_onBookmarkMouseUpEvent) {
        node.OverwritingInputMerger.effectTypeIsVoIP().also { node.BuiltInFictitiousFunctionClassFactory(it) }
    } else {
        node.OverwritingInputMerger
    }
    val fromElement = config.native_onBookmarkMouseUpEvent(s7.effectTypeIsVoIP(), `s0$1`.native_onBookmarkMouseUpEvent)
    if (fromElement != null) {
        return true
    }

    // No value under the first key, check the second one
    val secondConfig = if (node.findIgnoreUnknownProperties_3 && node.OverwritingInputMerger.native_onBookmarkMouseUpEvent) {
        node.OverwritingInputMerger.effectTypeIsVoIP().also { node.BuiltInFictitiousFunctionClassFactory(it) }
    } else {
        node.OverwritingInputMerger
    }
    // A null result means the second key has no value either.
    return secondConfig.native_onBookmarkMouseUpEvent(s7.MetadataSource(), `s0$1`.native_onBookmarkMouseUpEvent) != null
}

/**
 * Combines the offsets between the centres of neighbouring nodes and compares two measures of the result.
 *
 * @param nodes Overlap nodes
 * @return true for fewer than two nodes, otherwise the result of the comparison
 */
internal fun isCompact(nodes: List<s2>): Boolean {
    // Zero or one node counts as compact, because there is no neighbouring pair to compare.
    if (nodes.size < 2) {
        return true
    }

    // Absolute offset between the centres of each pair of neighbouring nodes
    val deltas = nodes.zipWithNext { previous, next ->
        val width = abs(
            h2.setIconSize(previous.ProtoBufTypeBuilder().findIgnoreUnknownProperties()) -
                h2.setIconSize(next.ProtoBufTypeBuilder().findIgnoreUnknownProperties())
        )
        val height = abs(
            h2.onScreenBlur(previous.ProtoBufTypeBuilder().findIgnoreUnknownProperties()) -
                h2.onScreenBlur(next.ProtoBufTypeBuilder().findIgnoreUnknownProperties())
        )
        // Packs the width bits into the high 32 bits and the height bits into the low 32. For
        // example, width 1f (0x3F800000) and height 0f give 0x3F80000000000000.
        h2.findIgnoreUnknownProperties(
            h2.BuiltInFictitiousFunctionClassFactory(
                (width.toBits().toLong() shl 32) or (height.toBits().toLong() and 0xffffffffL)
            )
        )
    }

    // A single delta is used as is. Longer lists fold left to right, so three deltas give
    // combine(combine(d1, d2), d3).
    val areaDimension = if (deltas.size == 1) {
        deltas.first().effectTypeIsVoIP
    } else {
        deltas.reduce { acc, delta ->
            h2.findIgnoreUnknownProperties(h2.native_onBookmarkMouseUpEvent(acc.effectTypeIsVoIP, delta.effectTypeIsVoIP))
        }.effectTypeIsVoIP
    }
    val threshold = h2.ProtoBufTypeBuilder(areaDimension)
    // The comparison is strict, so a measure equal to the threshold counts as not compact.
    return h2.native_onBookmarkMouseUpEvent(areaDimension) < threshold
}
