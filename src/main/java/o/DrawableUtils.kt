package o

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

// The intrinsic width and height as a Size, which packs them as float bits into one long, or the unspecified size.
fun Drawable.getSize(): Size {
    // A negative intrinsic size means the drawable has none. For example, 24×16 packs to
    // 0x41C00000_41800000, with width bits high and height bits low.
    return if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
    } else {
        Size.Unspecified
    }
}

/**
 * NONE skips locking, so the first access must not race between threads.
 */
val mainHandler: Handler by lazy(
    mode = LazyThreadSafetyMode.NONE,
) { Handler(Looper.getMainLooper()) }
