/*
 * Decides whether an earlier text layout result can be reused, by checking that its measurer is
 * not stale and that every layout input matches the cached one.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

fun canReuseTextLayout(
    previous: TextSpanEvent,
    text: InlineLabelResource,
    style: TextFormatter,
    spans: List<InlineLabelResource.Span<AnnotationState>>,
    maxLines: Int,
    softWrap: Boolean,
    overflow: FontSource,
    density: ScreenDensity,
    layoutDirection: LayoutDirection,
    resourceResolver: TextLayoutConfig.Builder,
    constraints: LayoutConstraints,
): Boolean {
    val cached = previous.layout
    // A stale measurer forces a new layout even when every input is equal.
    if (previous.paragraphs.measurer.isStale) return false
    // Style is compared with matches rather than equality; for example, with softWrap false and
    // overflow not Ellipsis, maxWidth 200 against a cached 300 still allows reuse, but with
    // softWrap true both widths must match.
    return cached.text == text &&
            cached.style.matches(style) &&
            cached.spans == spans &&
            cached.maxLines == maxLines &&
            cached.softWrap == softWrap &&
            cached.overflow == overflow &&
            cached.density == density &&
            cached.direction == layoutDirection &&
            cached.builder == resourceResolver &&
            constraints.minWidth == cached.constraints.minWidth &&
            // The maximum size only matters when the text can wrap or be ellipsized
            ((!softWrap && overflow != FontSource.Ellipsis) ||
                    (constraints.maxWidth == cached.constraints.maxWidth &&
                            constraints.maxHeight == cached.constraints.maxHeight))
}
