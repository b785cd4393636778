/*
 * Shared tile styling: fixed padding and a shape that rounds only the top-start and bottom-end
 * corners.
 */
package o

object TileStyle {
    val padding = Dimens.dpToPx(4f)

    init {
        Dimens.dpToPx(8f)
    }

    val shape = cornerShape(topStart = CornerDefaults.radius(), bottomEnd = CornerDefaults.radius())
}
