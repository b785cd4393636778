/*
 * Maps a float within an InterpolationScope to a Float, delivered through a Kotlin continuation.
 */
package o;

import kotlin.coroutines.Continuation;

public interface Interpolator {
    Object interpolate(InterpolationScope scope, float f, Continuation<? super Float> continuation);
}
