/*
 * Two callbacks: one draws a child view at x/y offsets with an active flag; one clears a view.
 */
package o;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchCallbacks {

    void onClearView(View view);
    
    void onChildDraw(RecyclerView recyclerView, View view, float dX, float dY, boolean isCurrentlyActive);

}
