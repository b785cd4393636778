package app

/**
 * One blink period: value 1 until 499 ms, then 0 until 999 ms.
 */
internal val cursorKeyframes: KeyframeSpec.Config<Float>.() -> Unit = {
    durationMillis = 1000
    val visible = 1.0f
    keyframes.put(0, KeyframeSpec.Entry(visible))
    keyframes.put(499, KeyframeSpec.Entry(visible))
    val hidden = 0.0f
    keyframes.put(500, KeyframeSpec.Entry(hidden))
    keyframes.put(999, KeyframeSpec.Entry(hidden))
}
