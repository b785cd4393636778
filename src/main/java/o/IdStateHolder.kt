package o

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntOffset

/**
 * Holds an [Animatable] started at [id], the raw value and a boolean state flag.
 */
public class IdStateHolder(id: IntOffset, var mode: Int) {
    val source = Animatable(id, IntOffset.VectorConverter)
    /**
     * A separate copy of the start value. Reassigning it does not move the Animatable.
     */
    var rawId = id

    /**
     * Starts false. Compose readers recompose when it changes.
     */
    val flag = mutableStateOf(false)
}
