/*
 * Hands a view's height to a listener exactly once: right away if the view is already laid out,
 * otherwise after its next global layout pass.
 */
package app;

import android.view.View;
import android.view.ViewTreeObserver;

/** Hands a view's height on once it is laid out. */
public final class ViewLayoutHelper {

    public interface HeightListener {
        void onHeight(int height);
    }

    private ViewLayoutHelper() {
    }

    public static void awaitLayoutHeight(final View view, final HeightListener listener) {
        if (view.isLaidOut()) {
            listener.onHeight(view.getHeight());
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first means the callback fires a single time rather than on
                // every later layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onHeight(view.getHeight());
            }
        });
    }
}
