package o

/**
 * A view's padding, taken once before window insets are applied.
 */
data class PaddingSnapshot(val left: Int, val top: Int, val right: Int, val bottom: Int)
