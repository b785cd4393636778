/*
 * Drives a select block: it shows placeholder text, and a click hides the keyboard and opens a
 * bottom sheet listing the block's selectable items. Picking an item stores it in the view holder,
 * writes its title into the block and dismisses the sheet. The stored item's id is the block's
 * input value, and that item is saved to and restored from a Bundle. The sheet is built anew on
 * each click, and the item listener closes whichever sheet was shown last.
 */
package com.prirero.android.models.block.common.select

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.models.block.common.select.adapter.SelectBlockAdapter
import com.prirero.android.models.block.common.select.adapter.SelectBlockItemDecoration
import com.prirero.android.models.block.common.select.data.SelectContent
import com.prirero.android.models.block.common.select.data.SelectableContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import o.DeviceUtils
import o.Injection
import o.setThrottledClickListener

class SelectBlockCreator : NewBlockCreator<SelectContent, SelectBlockCreator.SelectBlockViewHolder>() {
    private val contrastModeHelper = Injection.contrastModeHelper
    /**
     * Assigned only in showBottomListSheet. The item listener dismisses it, so reading it before
     * any sheet has been shown throws UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetDialog: BottomSheetDialog

    override fun setupBlockView(): SelectBlockCreator {
        super.setupBlockView()
        setupViewHolder()
        return this
    }

    fun setupViewHolder() {
        // The placeholder stays until an item is chosen or restored.
        viewHolder.selectBlockText.text = blockContent.placeHolder
    }

    /**
     * Wires the click listener and returns this creator so calls can be chained.
     */
    override fun setupActions() = setupListeners().let { this }


    fun setupListeners() {
        viewHolder.blockView.setThrottledClickListener {
            onBlockClicked()
        }
    }

    override fun themeBlockView(): SelectBlockCreator = apply {
        // NullNode.instance passes an empty style node, so only the given contrast color role is
        // supplied for each view.
        Themer.applyViewStyle(viewHolder.blockView, NullNode.instance, ContrastModeColor.Background3)
        Themer.applyTextStyle(null, viewHolder.selectBlockText, NullNode.instance, ContrastModeColor.Foreground1)
        Themer.applyViewStyle(viewHolder.selectBlockDivider, NullNode.instance, ContrastModeColor.Background2)
    }

    fun onBlockClicked() {
        hideKeyboard()
        showBottomListSheet(blockContent.listTitle, blockContent.items)
    }

    internal fun hideKeyboard() {
        DeviceUtils.hideSoftInput(viewHolder.blockView.context, viewHolder.selectBlockText)
    }

    fun showBottomListSheet(title: String, items: List<SelectableContent>) {
        // With a null context no sheet is built, and bottomSheetDialog keeps its previous value or
        // stays unset.
        viewHolder.itemView.context?.let { context ->
            bottomSheetDialog = createBottomSheetDialog(
                    context,
                    title,
                    items,
                    initSelectBlockItemListener()
            )
            bottomSheetDialog.show()
        }
    }

    fun initSelectBlockItemListener(): SelectBlockItemListener {
        return object : SelectBlockItemListener {
            override fun onSelectBlockItemSelected(selectableContent: SelectableContent) {
                // This stored item is what getInputValue reports and what getBundleToRestore
                // saves.
                viewHolder.selectableContent = selectableContent
                updateBlockText(selectableContent.title)
                bottomSheetDialog.dismiss()
            }
        }
    }

    /**
     * Always returns a new bundle. Before any choice it holds the default SelectableContent.
     */
    override fun getBundleToRestore(): Bundle? {
        val bundle = Bundle()
        bundle.putParcelable("selectable", viewHolder.selectableContent)
        return bundle
    }

    override fun restoreFromBundle(bundle: Bundle) {
        // Looks for a nested bundle whose key is built from the input key, e.g. input key "email"
        // gives "blocks_nav_email". If that bundle or its item is missing, the view is left
        // unchanged.
        bundle.getBundle("blocks_nav_${getBlockInputKey()}")?.let { blocksBundle ->
            val selectable: SelectableContent? = blocksBundle.getParcelable("selectable")
            selectable?.let {
                // An item with an empty id is ignored, so the default selection and the
                // placeholder stay.
                if (it.id.isNotEmpty()) {
                    viewHolder.selectableContent = it
                    viewHolder.selectBlockText.text = it.title
                }
            }
        }
    }

    fun createBottomSheetDialog(context: Context, title: String, listOfItems: List<SelectableContent>, listener: SelectBlockItemListener): BottomSheetDialog {
        val dialog = BottomSheetDialog(context).apply {
            setContentView(R.layout.block_select_list)
            // The rounded background is applied whenever the sheet container is found. The tint
            // below is added only in contrast mode.
            window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    ?.apply {
                        setBackgroundResource(R.drawable.shape_block_select)
                    }
                    ?.takeIf { contrastModeHelper.isContrastModeEnabled }
                    ?.apply {
                        backgroundTintList = ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Background3))
                    }
        }

        // Runs after setContentView, since the title and list views are looked up in that layout.
        return dialog
                .withTitle(title)
                .withItems(listOfItems, listener)
    }

    fun BottomSheetDialog.withTitle(title: String): BottomSheetDialog {

        // If the title view is not found, the title and its colour are skipped.
        findViewById<TextView>(R.id.selectableBlockListTitle)
                ?.apply {
                    text = title
                }
                ?.takeIf { contrastModeHelper.isContrastModeEnabled }
                ?.apply {
                    setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
                }

        return this
    }

    fun BottomSheetDialog.withItems(selectableItems: List<SelectableContent>, selectBlockItemListener: SelectBlockItemListener): BottomSheetDialog {
        // If the layout has no such list, the adapter and decoration are never attached.
        val recyclerView: RecyclerView? = findViewById(R.id.selectableBlockListRecyclerView)
        val adapter = SelectBlockAdapter(selectableItems, selectBlockItemListener, Injection.contrastModeHelper)
        recyclerView?.addItemDecoration(SelectBlockItemDecoration(this.context))
        recyclerView?.adapter = adapter
        // Lays the items out as a single vertical list.
        recyclerView?.layoutManager = LinearLayoutManager(this.context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        return this
    }

    fun updateBlockText(text: String) {
        viewHolder.selectBlockText.text = text
    }

    // Typed overload that delegates to the inherited view holder setter.
    fun setViewHolder(viewHolder: SelectBlockViewHolder) {
        this.viewHolder = viewHolder
    }

    interface SelectBlockItemListener {
        fun onSelectBlockItemSelected(selectableContent: SelectableContent)
    }

    class SelectBlockViewHolder(blockView: ViewGroup) :
            BlockCreator.BlockViewHolder(blockView) {

        val selectBlockText: TextView = blockView.findViewById(R.id.selectBlockText)
        val selectBlockDivider: View = blockView.findViewById(R.id.selectBlockDivider)
        /**
         * Starts as an empty SelectableContent and is replaced on selection or restore.
         */
        var selectableContent: SelectableContent = SelectableContent()

        /**
         * Returns the chosen item's id, or the default item's id when nothing has been chosen.
         */
        override fun getInputValue(): Any? {
            return selectableContent.id
        }
    }
}
