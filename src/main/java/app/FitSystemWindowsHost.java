package app;

import android.graphics.Rect;

public interface FitSystemWindowsHost
{
    void setOnFitSystemWindowsListener(final FitSystemWindowsCallback p0);

    public interface FitSystemWindowsCallback
    {
        void onInsetsChanged(final Rect p0);
    }
}
