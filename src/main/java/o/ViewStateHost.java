/*
 * Contract for a view-backed component. It binds ItemSource values, reports to a Callback, tests
 * TextPosition values, and saves and restores its state as a Parcelable.
 */
package o;

import android.content.Context;
import android.os.Parcelable;

public interface ViewStateHost {

    int getViewId();

    void setCallback(Callback callback);

    void setVisible(boolean visible);

    /**
     * onCheck returns a boolean for an ItemSource, while onBind receives the source together with
     * the updateCallback flag.
     */
    interface Callback {
        boolean onCheck(ItemSource item);

        void onBind(ItemSource itemSource, boolean updateCallback);
    }

    boolean contains(TextPosition position);

    boolean accepts(TextPosition position);

    void bind(ItemSource value, boolean updateCallback);

    boolean isPending(PendingItem callback);

    boolean isBound();

    /**
     * Its result is the Parcelable that restoreState takes back.
     */
    Parcelable saveState();

    void restoreState(Parcelable state);

    void init(Context dialog, ItemSource dialogRepository);
}
