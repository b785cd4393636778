/*
 * Adapter contract for sticky headers: header ids by item position, plus creating and binding
 * header view holders.
 */
package common;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);
    void onBindHeaderViewHolder(T viewholder, int position);
    T onCreateHeaderViewHolder(ViewGroup parent);
}
