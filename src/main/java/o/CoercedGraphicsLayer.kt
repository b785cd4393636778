/*
 * Extends ec with a layer whose alpha is clamped into 0..1, so 1.5 becomes 1.0.
 */
package o

fun ec.coercedGraphicsLayer(alpha: Float): ec {
    val valueRange = 0.0f..1.0f
    return s1.effectTypeIsVoIP(this, true) { mapping: getSpilledVariableFieldMapping ->
        s5.native_onBookmarkMouseUpEvent(mapping, _typeFromId(alpha.coerceIn(valueRange), valueRange, 0))
    }
}
