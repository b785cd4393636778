/*
 * Answers list layout queries from values captured at construction, while the layout result
 * members read through to owner on every access, so those track owner's current state rather than
 * a snapshot taken when this object was built.
 */
package ui

import androidx.compose.foundation.gestures.Orientation

/**
 * Layout info of a measured list; the layout result members forward to [owner].
 */
class ListLayoutResult(
    val scale      : FlowState?,
    val width      : Int,
    val count     : Boolean,
    val maxCount    : Float,
    private val owner    : LayoutResult,
    private val itemList : List<Item>,
    private val startOffset : Int,
    private val endOffset : Int,
    val totalCount : Int,
    private val reversed  : Boolean,
    private val orientation : Orientation,
    private val trailing : Int,
    private val spacing : Int,
): ListLayoutInfo, LayoutResult {
    /**
     * A getter rather than a stored copy, so each read returns whatever owner reports at that
     * moment.
     */
    override val tags: Map<Key, Int>
        get() = owner.tags
    override val annotationCount: Int
        get() = owner.annotationCount
    override val size: Int
        get() = owner.size

    override fun items(): List<Item>  = itemList
    override fun start(): Int = startOffset
    override fun end(): Int = endOffset
    override fun total(): Int = totalCount
    override fun trailing(): Int = trailing

    /**
     * Every field of this class is a val, so owner.update() cannot reassign the captured item list
     * or offsets.
     */
    override fun update() = owner.update()
}
