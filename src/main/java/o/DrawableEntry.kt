/*
 * Holds a drawable together with a boolean animate flag, as data.
 */
package o

import android.graphics.drawable.Drawable

data class DrawableEntry(
    val drawable: Drawable,
    val animate: Boolean
)
