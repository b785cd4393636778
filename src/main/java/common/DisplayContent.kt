/*
 * Fills in any argument whose bit is set in defaults, reads the current loader from the composer,
 * then passes everything to ImageRenderer.render inside one group. The change flags are masked and
 * shifted before being passed on, and when endGroup returns a scope the call is scheduled to run
 * again.
 */
package common

fun DisplayContent(
    appState: Any?,
    language: String?,
    modifier: UiModifier?,
    requestListener: ((ImageRequestPainter.State) -> ImageRequestPainter.State)?,
    completeListener: ((ImageRequestPainter.State) -> Unit)?,
    imageOptions: ImageOptions?,
    contentScale: ScaleType?,
    alpha: Float,
    colorFilter: ProcessorState?,
    filterQuality: Int,
    composer: UiComposer,
    changed: Int,
    defaults: Int
) {
    // Opens the group that endGroup closes at the end, so the two must stay paired; every nested
    // call uses groupComposer.
    val groupComposer = composer.startGroup(-941517612)
    // Each set bit in [defaults] replaces one argument with its default value
    val resolvedModifier: UiModifier? = if ((defaults and 0x4) != 0) UiModifier else modifier
    var changedMask = changed
    val resolvedRequestListener: ((ImageRequestPainter.State) -> ImageRequestPainter.State)? =
        if ((defaults and 0x8) != 0) {
            // Starts from changed and clears its 0x1c00 bits; the quality branch below clears
            // further bits from this result.
            changedMask = changed and 0x1c00.inv()
            ImageRequestPainter.defaultTransform()
        } else {
            requestListener
        }
    val resolvedCompleteListener: ((ImageRequestPainter.State) -> Unit)? =
        if ((defaults and 0x10) != 0) null else completeListener
    val resolvedOptions: ImageOptions? =
        if ((defaults and 0x20) != 0) ImageOptions.defaultOptions() else imageOptions
    val resolvedScale: ScaleType? =
        if ((defaults and 0x40) != 0) ScaleType.defaultScale() else contentScale
    // With defaults = 0x84, modifier becomes UiModifier and alpha becomes 1.0f, while the other
    // arguments pass through as given.
    val resolvedAlpha = if ((defaults and 0x80) != 0) 1.0f else alpha
    val resolvedFilter: ProcessorState? = if ((defaults and 0x100) != 0) null else colorFilter
    var resolvedQuality = filterQuality
    if ((defaults and 0x200) != 0) {
        resolvedQuality = ContentScope.defaultFilterQuality()
        changedMask = changedMask and 0x70000000.inv()
    }

    val loader = LoaderLocalAccess.currentValue(LoaderLocals.loaderLocal(), groupComposer)
    // Each flag moves three bits left before masking, so 0x380 in changedMask becomes 0x1c00,
    // which the mask keeps.
    val shifted = changedMask shl 3
    ImageRenderer.render(
        appState,
        language,
        loader,
        resolvedModifier,
        resolvedRequestListener,
        resolvedCompleteListener,
        resolvedOptions,
        resolvedScale,
        resolvedAlpha,
        resolvedFilter,
        resolvedQuality,
        groupComposer,
        (changedMask and 0x70) or 0x208 or (shifted and 0x1c00) or (shifted and 0xe000) or
            (shifted and 0x70000) or (shifted and 0x380000) or (shifted and 0x1c00000) or
            (shifted and 0xe000000) or (shifted and 0x70000000),
        (changedMask shr 27) and 0xe,
        0
    )

    // Lets the composer run this call again with the resolved arguments
    groupComposer.endGroup()?.scheduleRestart { nextComposer: UiComposer, _: Int ->
        DisplayContent(
            appState,
            language,
            resolvedModifier,
            resolvedRequestListener,
            resolvedCompleteListener,
            resolvedOptions,
            resolvedScale,
            resolvedAlpha,
            resolvedFilter,
            resolvedQuality,
            nextComposer,
            changed or 1,
            defaults
        )
    }
}
