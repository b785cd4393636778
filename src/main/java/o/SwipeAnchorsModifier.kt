/*
 * Layout modifier that measures its child unchanged, places it at the origin, and passes density
 * changes and the measured size to the two callbacks given at construction.
 */
package o

/**
 * Reports density changes through [updateDensity] and the measured size through [onSizeChanged].
 */
class SwipeAnchorsModifier(
    private val updateDensity: (wn) -> Unit,
    private val onSizeChanged: (PackedPoint) -> Unit,
    inspectorInfo: (ModelHolder) -> Unit
) : BaseModifier(inspectorInfo), MeasuringModifier, RemeasureListener {

    /**
     * The -1 start makes the first measurement with a positive density or font scale report to
     * updateDensity.
     */
    private var lastDensity = -1f
    private var lastFontScale = -1f

    override fun measureContent(scope: LayoutScope, source: TextLayoutSource, constraints: Long): JavaAnnotationOwner {
        // Only a change since the last measure triggers updateDensity, so repeated measures with
        // the same values skip it.
        if (scope.density() != lastDensity || scope.fontScale() != lastFontScale
        ) {
            updateDensity(glGetVertexAttribiv(scope.density(), scope.fontScale()))
            lastDensity = scope.density()
            lastFontScale = scope.fontScale()
        }
        val placeable = source.measureWith(constraints)
        // The result takes the child's own width and height, so this modifier adds no size or
        // offset.
        return scope.createResult(placeable.width, placeable.height) {
            MeasuredElement.Positioner.placeAt(placeable, 0, 0)
        }
    }

    override fun onSizeMeasured(size: Long) {
        // The size arrives packed in a Long and is unpacked into a PackedPoint for the callback.
        onSizeChanged(PackedPoint.fromPacked(size))
    }

    override fun toString(): String = "SwipeAnchorsModifierImpl(" +
        "updateDensity=$updateDensity, " +
        "onSizeChanged=$onSizeChanged)"
}
