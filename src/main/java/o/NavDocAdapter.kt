/*
 * Binds BaseRowInfo rows to views through the decorated doc's inflater, creating and filling each
 * holder after setting the inflater's nav to a lazily resolved JsonNode. The node is looked up
 * once from ThemeHelper's nav helper and kept in cachedNode. Binding also attaches the current
 * click listener, and recycling clears the icon.
 */
package o

import com.bumptech.glide.Glide
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import android.view.ViewGroup

class NavDocAdapter(private val navDoc: DecoratedNavDoc) :
    UserHandle<BaseRowInfo, RowInflater.ViewHolder>(RowDiffCallback) {

    private var cachedNode: JsonNode? = null

    interface OnRowClickListener {
        fun onRowClick(rowInfo: BaseRowInfo?)
    }

    var rowClickListener: OnRowClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowInflater.ViewHolder {
        navDoc.inflater.run {
            nav = node
            return createViewHolder(inflateRowView(parent))
        }
    }

    override fun onBindViewHolder(holder: RowInflater.ViewHolder, position: Int) {
        val rowInfo = getItem(position)
        navDoc.inflater?.run {
            // The nav is assigned before inflateRow so the row is filled against the resolved
            // node.
            nav = this@NavDocAdapter.node
            inflateRow(holder, rowInfo)
            onRowActionCompleted(holder, rowInfo)
        }
        // The listener is read at bind time, so rows bound while it is null get no click handler
        // until rebound.
        val rowClickListener = this.rowClickListener
        if (rowClickListener != null) {
            holder.itemView.setOnClickListener { rowClickListener.onRowClick(rowInfo) }
        }
    }

    override fun onViewRecycled(holder: RowInflater.ViewHolder) {
        super.onViewRecycled(holder)
        // Clearing the background, bitmap and Glide request keeps a reused holder from showing the
        // previous row's icon.
        holder.iconView?.let {
            it.background = null
            it.setImageBitmap(null)
            Glide.with(it.context).clear(it)
        }
    }

    private val node: JsonNode?
        get() {
            // The nav is resolved on first use and cached afterwards.
            if (cachedNode == null) {
                cachedNode = ThemeHelper.Companion.getInstance().getNavHelper().getNav(navDoc as NavDoc)
            }
            return cachedNode
        }

    object RowDiffCallback : newIntentHandleExecutor.ProtoBufTypeBuilder<BaseRowInfo>() {
        /**
         * Both checks return false, so every item counts as new and changed on each list update.
         */
        override fun areItemsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo) = false
        override fun areContentsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo) = false
    }
}
