package o

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

// Applies the value as layer alpha with clipping; 1f leaves the modifier unchanged.
internal fun Modifier.scaleBy(scale: Float): Modifier {
    // Exact float comparison: a value like 0.9999f still adds a layer.
    return if (scale == 1f) this
    else graphicsLayer(alpha = scale, clip = true)
}
