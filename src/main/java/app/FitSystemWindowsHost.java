/*
 * Lets an implementer accept a callback that is handed new insets as a Rect.
 */
package app;

import android.graphics.Rect;

public interface FitSystemWindowsHost
{
    void setOnFitSystemWindowsListener(final FitSystemWindowsCallback listener);

    public interface FitSystemWindowsCallback
    {
        void onInsetsChanged(final Rect insets);
    }
}
