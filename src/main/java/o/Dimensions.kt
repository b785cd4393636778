package o

import android.content.res.Resources

/**
 * This many dp in pixels, at the system display density.
 */
fun Float.dp(): Float = this * Resources.getSystem().displayMetrics.density
