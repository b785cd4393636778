/*
 * Pointer-input helpers that report how far a pointer moved since the previous event, test whether
 * its position lies outside a given size, and detect the moment a press begins. For touch
 * pointers, the bounds test can be widened by padding. Each function reads only the passed change
 * and its consumed flags, and none of them changes state.
 */
package o

/**
 * Returns how far the pointer moved since the previous event. When the change was
 * already consumed and [ignoreConsumed] is false, zero is returned instead.
 */
fun positionDelta(change: LayoutParams, ignoreConsumed: Boolean): Long
{
    val previousPosition = change.previousPosition
    val delta = Dimension.subtract(change.position, previousPosition)
    // With ignoreConsumed true, the raw delta is returned even after consumption. For example, a
    // move from (10,10) to (13,14) yields (3,4).
    return if
            (!ignoreConsumed && (change.consumed.downConsumed || change.consumed.positionConsumed))
    {
        Dimension.Companion.zero()
    }
    else
    {
        delta
    }
}

@Deprecated(
    message = "Use isOutOfBounds() that supports minimum touch target",
    replaceWith = ReplaceWith(expression = "this.isOutOfBounds(size, extendedTouchPadding)")
)
fun isOutOfBounds(change: LayoutParams, size: Long): Boolean
{
    val position = change.position
    val x = Dimension.getX(position)
    val y = Dimension.getY(position)
    val width = MeasureUtils.getWidth(size)
    val height = MeasureUtils.getHeight(size)

    // The edges are inclusive, so x equal to 0 or to the width still counts as inside.
    return x < 0f || x > width || y < 0f || y > height
}

/**
 * Like the two-argument check, but touch pointers get [extendedTouchPadding] added
 * around the bounds on every side.
 */
fun isOutOfBounds(
    change: LayoutParams,
    size: Long,
    extendedTouchPadding: Long
): Boolean
{
    // Pointers of any kind other than touch skip the padding and use the plain check.
    return if
            (!PointerKind.areEqual(
                change.type,
                PointerKind.Companion.touch()
            ))
    {
        isOutOfBounds(change, size)
    }
    else
    {
        val position = change.position
        val x = Dimension.getX(position)
        val y = Dimension.getY(position)
        val minX = -TouchPadding.getWidth(extendedTouchPadding)
        val width = MeasureUtils.getWidth(size)
        val paddingX = TouchPadding.getWidth(extendedTouchPadding)

        val minY = -TouchPadding.getHeight(extendedTouchPadding)
        val height = MeasureUtils.getHeight(size)
        val paddingY = TouchPadding.getHeight(extendedTouchPadding)
        // For example, width 100 with padding width 10 accepts x from -10 to 110, so x=105 is
        // inside here but outside the two-argument check.
        x < minX || x > width + paddingX || y < minY || y > height + paddingY
    }
}

fun changedToDown(change: LayoutParams): Boolean
{
    // This is true only on the event where pressed turns from false to true, and only while
    // neither down nor position is consumed.
    return !change.consumed.downConsumed && !change.consumed.positionConsumed && change.pressed && !change.previousPressed
}
