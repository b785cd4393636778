/*
 * Scroller whose per-pixel speed is 100 divided by the screen density in dpi, e.g. 0.25 at 400
 * dpi. The layout manager reference is only stored.
 */
package o;

import android.content.Context;
import android.util.DisplayMetrics;

final class SlowScrollLayoutManager$1 extends LinearScroller
{
    private SlowScrollLayoutManager listener;
    
    SlowScrollLayoutManager$1(final SlowScrollLayoutManager listener, final Context context) {
        super(context);
        this.listener = listener;
    }
    
    @Override
    public final float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
        return 100.0f / displayMetrics.densityDpi;
    }
}
