/*
 * Shows a list of SelectableContent as rows inflated from block_selectable_item, each with an
 * optional icon and a title. For each row, onBindViewHolder takes the item at that position and
 * loads or hides its icon. It then sets the title, applies contrast-mode colors when that mode is
 * on, and attaches a click handler that passes the item to the listener. The list is fixed at
 * construction, and the item count is its size.
 */
package com.prirero.android.models.block.common.select.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.block.common.select.SelectBlockCreator
import com.prirero.android.models.block.common.select.data.SelectableContent
import app.ImageLoader

/**
 * Keeps no selection state of its own; each tap is forwarded to the listener, which decides what
 * selecting an item means.
 */
class SelectBlockAdapter(
    private val selectableItemList: List<SelectableContent>,
    private val selectableBlockItemListener: SelectBlockCreator.SelectBlockItemListener,
    private val contrastModeHelper: ContrastModeHelper
) : RecyclerView.Adapter<SelectBlockAdapter.SelectBlockItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectBlockItemViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.block_selectable_item, parent, false)
        return SelectBlockItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return selectableItemList.size
    }

    override fun onBindViewHolder(selectBlockItemViewHolder: SelectBlockItemViewHolder, position: Int) {
        val currentItem = selectableItemList[position]
        // SelectableContent defaults iconUrl to an empty string, so an item without icon_url in
        // its JSON shows its title with no icon.
        loadOrHideImage(currentItem.iconUrl, selectBlockItemViewHolder.selectableBlockImageView)
        loadText(currentItem.title, selectBlockItemViewHolder.selectableBlockTextView)
        themeForContrastMode(selectBlockItemViewHolder)
        setOnClickListener(selectBlockItemViewHolder, position)
    }

    private fun themeForContrastMode(viewHolder: SelectBlockItemViewHolder) {
        // With contrast mode off, the colors from the layout are left as they are.
        if (contrastModeHelper.isContrastModeEnabled.not()) return
        viewHolder.also {
            it.itemView.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))
            it.selectableBlockImageView.imageTintList = ColorStateList.valueOf(
                contrastModeHelper.getColor(ContrastModeColor.Foreground2)
            )
            it.selectableBlockTextView.setTextColor(
                contrastModeHelper.getColor(ContrastModeColor.Foreground1)
            )
        }
    }

    fun loadOrHideImage(imageUri: String, imageView: ImageView) {
        if (imageUri.isEmpty())
            imageView.visibility = View.GONE
        else {
            // Recycled holders may have been hidden for an earlier item
            imageView.visibility = View.VISIBLE
            ImageLoader.loadImage(imageUri, imageView)
        }
    }

    fun loadText(label: String, textView: TextView) {
        textView.text = label
    }

    fun setOnClickListener(selectBlockItemViewHolder: SelectBlockItemViewHolder, position: Int) {
        // The item is read at bind time and captured by the lambda, so a tap reports the item this
        // holder was last bound to.
        val selectableContentItem: SelectableContent = selectableItemList[position]
        selectBlockItemViewHolder.itemView.setOnClickListener {
            selectableBlockItemListener.onSelectBlockItemSelected(selectableContentItem)
        }
    }

    /**
     * Looks up the icon and title views once per holder, so rebinding a recycled row reuses them.
     */
    class SelectBlockItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectableBlockImageView: ImageView =
            itemView.findViewById(R.id.selectableBlockImageView)
        val selectableBlockTextView: TextView = itemView.findViewById(R.id.selectableBlockTextView)
    }
}
