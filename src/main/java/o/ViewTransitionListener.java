package o;

import android.view.View;

/**
 * Callbacks for the start and the end of a transition on a view.
 */
interface ViewTransitionListener {
    void onEnd(View view);

    void onStart(View view);
}
