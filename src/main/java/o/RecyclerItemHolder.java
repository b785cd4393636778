/*
 * Plain RecyclerView view holder that just wraps the item view passed to it.
 */
package o;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemHolder extends RecyclerView.ViewHolder {
    protected RecyclerItemHolder(View itemView) {
        super(itemView);
    }
}
