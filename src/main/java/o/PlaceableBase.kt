/*
 * Clamps a placeable's packed size to its constraints and turns placement requests into calls to
 * the subclass's placeWithLayer. Setting position or constraints recomputes width and height,
 * which feed centerOffset. Every place method adds that offset to its target before packing it.
 * The relative variants first mirror x for non-Ltr directions. The companion scope keeps mutable
 * shared state: the width and direction that mirroring reads, plus the coordinates and dimension
 * that syncBinding refreshes from a node.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

// Offsets are packed into a Long: x in the high 32 bits, y in the low 32 bits.
abstract class PlaceableBase : Labeled {

    var width: Int = 0
    /**
     * Derived from position through MeasureUtils on every read rather than stored, and open so
     * subclasses may report another value.
     */
    open val x: Int
        get() = MeasureUtils.widthOf(position)
    var height: Int = 0
    open val y: Int
        get() = MeasureUtils.heightOf(position)

    var position: Long = MeasureUtils.fromLong(0L)
        set(value) {
            // An assignment equal to the current value under MeasureUtils.equal skips the
            // recomputation, so repeating a position costs nothing.
            if (!MeasureUtils.equal(field, value)) {
                field = value
                recalculateBounds()
            }
        }

    protected var constraints: Long = PlacementDefaults.defaultConstraints()
        set(value) {
            if (!ConstraintUtils.equal(field, value)) {
                field = value
                recalculateBounds()
            }
        }

    /**
     * Coerces each packed dimension into its constraint range. For example, packed width 150 with
     * min 0 and max 100 gives width 100. Both fields are overwritten here, so a direct write to
     * width or height lasts only until the next real position or constraints change. coerceIn
     * throws IllegalArgumentException if a minimum exceeds its maximum.
     */
    private fun recalculateBounds(){
        width = MeasureUtils.widthOf(position).coerceIn(ConstraintUtils.minWidth(constraints), ConstraintUtils.maxWidth(constraints))
        height = MeasureUtils.heightOf(position).coerceIn(ConstraintUtils.minHeight(constraints), ConstraintUtils.maxHeight(constraints))
    }

    protected abstract fun placeWithLayer(
        position: Long,
        zIndex: Float,
        layerBlock: (LayerScope.() -> Unit)?
    )

    /**
     * Half the gap between the clamped size and the packed size, per axis. Width 100 against
     * packed width 150 gives (100 - 150) / 2 = -25. With 151, integer division truncates -51 / 2
     * to -25.
     */
    protected val centerOffset : Long
        get() {
            val offsetX = (width - MeasureUtils.widthOf(position)) / 2
            // Masking y to its low 32 bits keeps a negative y from sign-extending into the high
            // half that holds x. Unmasked, y = -1 would set every x bit.
            return OffsetUtils.fromLong(
                ((height - MeasureUtils.heightOf(position)) / 2).toLong() and 0xffffffffL or (offsetX.toLong() shl 32)
            )
        }

    abstract class PlacementScope {
        protected abstract val parentWidth: Int
        protected abstract val layoutDirection: LayoutDirection

        /**
         * Shifts position by centerOffset and places without a layer. For example, position (10,
         * 20) with offset (-25, 0) becomes (-15, 20).
         */
        fun placeAt(
            placeable: PlaceableBase,
            position: Long,
            zIndex: Float = 0f
        ) {
            val offset = placeable.centerOffset
            val x = OffsetUtils.xOf(position) + OffsetUtils.xOf(offset)
            placeable.placeWithLayer(
                OffsetUtils.fromLong((OffsetUtils.yOf(position) + OffsetUtils.yOf(offset)).toLong() and 0xffffffffL or (x.toLong() shl 32)),
                zIndex,
                null
            )
        }

        /**
         * Packs x and y into one position, then applies the same offset as placeAt.
         */
        fun placeAtXY(
            placeable: PlaceableBase,
            x: Int,
            y: Int,
            zIndex: Float = 0f
        ) {
            val position = OffsetUtils.fromLong(y.toLong() and 0xffffffffL or (x.toLong() shl 32))
            val offset = placeable.centerOffset
            val targetX = OffsetUtils.xOf(position) + OffsetUtils.xOf(offset)
            placeable.placeWithLayer(
                OffsetUtils.fromLong((OffsetUtils.yOf(position) + OffsetUtils.yOf(offset)).toLong() and 0xffffffffL or (targetX.toLong() shl 32)),
                zIndex,
                null
            )
        }

        /**
         * Like placeAt, but passes layerBlock instead of null. layerBlock defaults to
         * PlacementDefaults.defaultLayerBlock().
         */
        fun placeAtLayer(
            placeable: PlaceableBase,
            position: Long,
            zIndex: Float = 0f,
            layerBlock: LayerScope.() -> Unit = PlacementDefaults.defaultLayerBlock()
        ) {
            val offset = placeable.centerOffset
            val x = OffsetUtils.xOf(position) + OffsetUtils.xOf(offset)
            placeable.placeWithLayer(
                OffsetUtils.fromLong((OffsetUtils.yOf(position) + OffsetUtils.yOf(offset)).toLong() and 0xffffffffL or (x.toLong() shl 32)),
                zIndex,
                layerBlock
            )
        }

        fun placeAtXYLayer(
            placeable: PlaceableBase,
            x: Int,
            y: Int,
            zIndex: Float = 0f,
            layerBlock: LayerScope.() -> Unit = PlacementDefaults.defaultLayerBlock()
        ) {
            val position = OffsetUtils.fromLong(y.toLong() and 0xffffffffL or (x.toLong() shl 32))
            val offset = placeable.centerOffset
            val targetX = OffsetUtils.xOf(position) + OffsetUtils.xOf(offset)
            placeable.placeWithLayer(
                OffsetUtils.fromLong((OffsetUtils.yOf(position) + OffsetUtils.yOf(offset)).toLong() and 0xffffffffL or (targetX.toLong() shl 32)),
                zIndex,
                layerBlock
            )
        }

        /**
         * zIndex is always 0 here, and no layer block is passed.
         */
        fun placeRelative(
            placeable: PlaceableBase,
            position: Long
        ) {
            var target = position
            // mirror the x coordinate for right-to-left layouts
            if (layoutDirection != LayoutDirection.Ltr && parentWidth != 0) {
                // parentWidth 300, placeable width 100 and x 20 give x 180, putting the right edge
                // 20 from the parent's right edge. The clamped width is used, and a parentWidth of
                // 0 skips mirroring.
                val mirroredX = parentWidth - placeable.width - OffsetUtils.xOf(target)
                target = OffsetUtils.fromLong(OffsetUtils.yOf(target).toLong() and 0xffffffffL or (mirroredX.toLong() shl 32))
            }
            val offset = placeable.centerOffset
            val x = OffsetUtils.xOf(target) + OffsetUtils.xOf(offset)
            placeable.placeWithLayer(
                OffsetUtils.fromLong((OffsetUtils.yOf(target) + OffsetUtils.yOf(offset)).toLong() and 0xffffffffL or (x.toLong() shl 32)),
                0f,
                null
            )
        }

        fun placeRelative(
            placeable: PlaceableBase,
            x: Int,
            y: Int
        ) {
            var target = OffsetUtils.fromLong(y.toLong() and 0xffffffffL or (x.toLong() shl 32))
            // mirror the x coordinate for right-to-left layouts
            if (layoutDirection != LayoutDirection.Ltr && parentWidth != 0) {
                val mirroredX = parentWidth - placeable.width - OffsetUtils.xOf(target)
                target = OffsetUtils.fromLong(OffsetUtils.yOf(target).toLong() and 0xffffffffL or (mirroredX.toLong() shl 32))
            }
            val offset = placeable.centerOffset
            val targetX = OffsetUtils.xOf(target) + OffsetUtils.xOf(offset)
            placeable.placeWithLayer(
                OffsetUtils.fromLong((OffsetUtils.yOf(target) + OffsetUtils.yOf(offset)).toLong() and 0xffffffffL or (targetX.toLong() shl 32)),
                0f,
                null
            )
        }

        /**
         * Mirrors like placeRelative, but forwards the caller's zIndex and layerBlock.
         */
        fun placeRelativeWithLayer(
            placeable: PlaceableBase,
            position: Long,
            zIndex: Float = 0f,
            layerBlock: LayerScope.() -> Unit = PlacementDefaults.defaultLayerBlock()
        ) {
            var target = position
            // mirror the x coordinate for right-to-left layouts
            if (layoutDirection != LayoutDirection.Ltr && parentWidth != 0) {
                val mirroredX = parentWidth - placeable.width - OffsetUtils.xOf(target)
                target = OffsetUtils.fromLong(OffsetUtils.yOf(target).toLong() and 0xffffffffL or (mirroredX.toLong() shl 32))
            }
            val offset = placeable.centerOffset
            val x = OffsetUtils.xOf(target) + OffsetUtils.xOf(offset)
            placeable.placeWithLayer(
                OffsetUtils.fromLong((OffsetUtils.yOf(target) + OffsetUtils.yOf(offset)).toLong() and 0xffffffffL or (x.toLong() shl 32)),
                zIndex,
                layerBlock
            )
        }

        fun placeRelativeWithLayer(
            placeable: PlaceableBase,
            x: Int,
            y: Int,
            zIndex: Float = 0f,
            layerBlock: LayerScope.() -> Unit = PlacementDefaults.defaultLayerBlock()
        ) {
            var target = OffsetUtils.fromLong(y.toLong() and 0xffffffffL or (x.toLong() shl 32))
            // mirror the x coordinate for right-to-left layouts
            if (layoutDirection != LayoutDirection.Ltr && parentWidth != 0) {
                val mirroredX = parentWidth - placeable.width - OffsetUtils.xOf(target)
                target = OffsetUtils.fromLong(OffsetUtils.yOf(target).toLong() and 0xffffffffL or (mirroredX.toLong() shl 32))
            }
            val offset = placeable.centerOffset
            val targetX = OffsetUtils.xOf(target) + OffsetUtils.xOf(offset)
            placeable.placeWithLayer(
                OffsetUtils.fromLong((OffsetUtils.yOf(target) + OffsetUtils.yOf(offset)).toLong() and 0xffffffffL or (targetX.toLong() shl 32)),
                zIndex,
                layerBlock
            )
        }

        companion object : PlacementScope(){

            /**
             * Backs parentWidth. Its default of 0, with currentLayoutDirection's default of Ltr,
             * means no mirroring until a caller sets these.
             */
            var currentParentWidth = 0

            var currentLayoutDirection: LayoutDirection = LayoutDirection.Ltr

            /**
             * Written only by syncBinding. It is null when the node is null, pinned after
             * propagation, or hidden.
             */
            var nodeCoordinates: NodeCoordinates? = null

            var scaledDimension: ScaledDimension? = null

            override val parentWidth: Int
                get() = currentParentWidth

            override val layoutDirection: LayoutDirection
                get() = currentLayoutDirection

            /**
             * Refreshes the scope's shared fields from this node and reports whether the node was
             * pinned before the call. A null receiver clears both fields and returns false.
             */
            fun PlacementNode?.syncBinding(): Boolean {
                val isPinned: Boolean
                if(this == null){
                    val pinned = false
                    nodeCoordinates = null
                    scaledDimension = null
                    return pinned
                }
                isPinned = this.isPinned
                // a node counts as pinned when its parent is pinned
                val parent = getObservable()
                // Propagation only ever sets pinned. An unpinned or absent node from
                // getObservable() leaves this node's flag unchanged.
                if(parent != null && parent.isPinned){
                    this.isPinned = true
                }
                // Updated whenever the node is non-null, even when it is pinned or hidden.
                scaledDimension = ownerView.dimension
                if(!this.isPinned && !isHidden){
                    nodeCoordinates = resolveItem()
                } else {
                    nodeCoordinates = null
                }
                // Returns the flag read before propagation. A node pinned only through its parent
                // therefore yields false on the call that pins it, and true on the next call.
                return isPinned
            }
        }
    }
}
