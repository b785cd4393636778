/*
 * Draws a VectorGroup scaled to fill the target size. draw records again only when the node is
 * dirty or the size differs from lastKey: it sets the scale of params to size over viewport,
 * records through the renderer with drawCallback, then clears dirty and saves the size. Every call
 * then draws through the renderer with the given alpha. The change listener on params marks the
 * node dirty and fires onInvalidated.
 */
package o

class VectorParams : DrawNode() {

    /**
     * The last listener replaces any earlier one, so later changes to params mark this node dirty.
     */
    val params = VectorGroup().apply {
        originX = 0.0F
    }.apply {
        needsUpdate = true

        changeListener()?.invoke()
    }.apply {
        originY = 0.0F
    }.apply {
        needsUpdate = true

        changeListener()?.invoke()
    }.apply {
        setChangeListener { markDirtyAndNotify() }
    }

    var dirty: Boolean = true

    private val renderer = VectorRenderer()

    var onInvalidated: () -> Unit = {}

    var viewportWidth = 0f
    var viewportHeight = 0f

    val state = StateFactory.create(null)

    private var lastKey = PackedSize.Defaults.initial()

    fun draw(
        contentScope: ContentScope,
        alpha: Float,
        processor: ProcessorState?
    ) {
        // An explicit processor wins; otherwise the value held in state is used.
        val processorState = processor ?: (state as StateHolder).value() as ProcessorState?
        if (dirty || !PackedSize.isEqual(lastKey, contentScope.size())) {
            // Example: a 48-pixel wide area over a viewportWidth of 24 gives scaleX 2.
            params.scaleX = (PackedSize.width(
                contentScope.size()
            ) / viewportWidth)
            params.needsUpdate = true
            params.changeListener()?.invoke()
            params.scaleY = (PackedSize.height(
                contentScope.size()
            ) / viewportHeight)
            params.needsUpdate = true
            params.changeListener()?.invoke()
            // A width of 10.3 and a height of 7.0 are packed as 11 and 7.
            renderer.record(
                // Rounded-up width in the high 32 bits, height in the low 32 bits.
                MeasureUtils.ofPacked(
                    Math.ceil(
                        PackedSize.width(
                            contentScope.size()
                        ).toDouble()
                    )
                        .toFloat().toInt().toLong() shl 32 or (Math.ceil(
                        PackedSize.height(
                            contentScope.size()
                        ).toDouble()
                    ).toFloat().toInt().toLong() and 0xFFFFFFFFL)
                ),
                contentScope,
                contentScope.direction(),
                drawCallback
            )
            // Clearing dirty here lets later draws at the same size skip recording until params
            // change again.
            dirty = false
            lastKey = contentScope.size()
        }
        renderer.drawInto(contentScope, alpha, processorState)
    }

    override fun render(contentScope: ContentScope) {
        // Draws at full opacity with the processor held in state.
        draw(contentScope, 1.0F, null)
    }

    override fun toString(): String {
        return "Params: " + "\tname: " + params.name + "\n" +
                "\tviewportWidth: " + viewportWidth + "\n" +
                "\tviewportHeight: " + viewportHeight + "\n"
    }

    companion object {
        private fun VectorParams.markDirtyAndNotify() {
            dirty = true
            onInvalidated.invoke()
        }
    }

    private val drawCallback: (ContentScope) -> Unit = {
        params.render(it)
    }
}
