/*
 * Builds the same view holder for every item type; binding shows a holder's root only for selected
 * items and hides it otherwise.
 */
package o

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class DefaultItemHolderFactory(private val callback: (() -> Unit)? = null) : ItemHolderFactory() {

    override fun createItemHolder(parent: ViewGroup, name: ItemType): RecyclerView.ViewHolder {
        return ItemViewHolder(parent)
    }

    override fun bindItemHolder(holder: RecyclerView.ViewHolder, name: ItemType) {
        (holder as ItemViewHolder).root.setVisibleOrGone(name is ItemType.Selected)
    }
}
