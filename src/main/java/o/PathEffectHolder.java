/*
 * Mutable holder exposing one public PathEffect field as a Rect2.
 */
package o;

import android.graphics.PathEffect;

public final class PathEffectHolder implements Rect2 {
    public PathEffect pathEffect;
}
