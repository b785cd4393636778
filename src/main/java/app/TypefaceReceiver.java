/*
 * Abstract receiver that accepts a level and a typeface, with a synchronous flag.
 */
package app;

import android.graphics.Typeface;

public abstract class TypefaceReceiver {
    public abstract void setLevel(int level);

    public abstract void setTypeface(Typeface typeface, boolean synchronous);
}
