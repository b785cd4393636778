/*
 * Sets a Paint's blend mode from an integer code converted by h7.yp_.
 */
package app

import android.graphics.Paint
import o.h7

object PaintBlendModes {
    fun setBlendMode(paint: Paint, blendMode: Int) {
        paint.blendMode = h7.yp_(blendMode)
    }
}
