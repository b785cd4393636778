/*
 * Shows at most one row, built from a ListLoadState: Loading and Error yield one item, and other
 * states yield none. setState sends an insert, remove or change notification for position 0, and
 * subclasses create and bind that row from the current state.
 */
package o

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

public abstract class SingleStateAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private var state: ListLoadState = ListLoadState.Idle(false)

    public fun setState(newState: ListLoadState) {
        val oldState = state
        if (oldState != newState) {
            val hadItem = oldState is ListLoadState.Loading ||
                oldState is ListLoadState.Error
            val hasItem = newState is ListLoadState.Loading ||
                newState is ListLoadState.Error
            // Moving between two states that both have the row rebinds it. Moving between two
            // itemless states sends nothing.
            when {
                    hadItem && !hasItem -> notifyItemRemoved(0)
                    hasItem && !hadItem -> notifyItemInserted(0)
                    hadItem -> notifyItemChanged(0)
                }
            state = newState
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createItemHolder(parent, state)

    final override fun onBindViewHolder(holder: VH, position: Int) {
        bindItemHolder(holder, state)
    }

    /**
     * A single view type is enough because the one row is built from state, not from position.
     */
    final override fun getItemViewType(position: Int): Int = 0

    final override fun getItemCount(): Int = when (state) {
            is ListLoadState.Loading -> 1
            is ListLoadState.Error -> 1
            else -> 0
        }

    public abstract fun createItemHolder(
        parent: ViewGroup,
        state: ListLoadState,
    ): VH

    public abstract fun bindItemHolder(holder: VH, state: ListLoadState)
}
