/*
 * Paging supplies the rows; each holder is created and bound by the inflater that the document
 * returns, after that inflater is given the nav's theme directives, and a tap reports the holder's
 * row to the listener.
 */
package o

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/** The rows of a paginated list, inflated and bound by its document's row inflater, as ListRecyclerAdapter does. */
class PaginatedListAdapter(private val navDoc: RenderableNavDoc) :
    PagingDataAdapter<BaseRowInfo, RowInflater.ViewHolder>(RowDiff) {

    var itemClickListener: ItemClickListener? = null

    /**
     * Looked up on first use and then reused for every row.
     */
    private val navThemeDirectives: JsonNode? by lazy { ThemeHelper.getInstance().theme.getNav(navDoc) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowInflater.ViewHolder {
        val inflater = navDoc.getInflater()
        inflater.navThemeDirective = navThemeDirectives
        return inflater.createViewHolder(inflater.inflateRowView(parent))
    }

    override fun onBindViewHolder(holder: RowInflater.ViewHolder, position: Int) {
        // Null for a placeholder that Paging has not loaded yet. Such a holder is left unbound but
        // still gets the click listener, which then reports null.
        val rowInfo = getItem(position)
        if (rowInfo != null) {
            val inflater = navDoc.getInflater()
            inflater.navThemeDirective = navThemeDirectives
            inflater.bindViewHolder(holder, rowInfo)
            inflater.bindRow(holder, rowInfo)
        }
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(rowInfo) }
    }

    fun interface ItemClickListener {
        fun onItemClick(rowInfo: BaseRowInfo?)
    }

    private object RowDiff : DiffUtil.ItemCallback<BaseRowInfo>() {
        /**
         * Rows match only when they are the same object, and contents compare by toString, so a
         * row whose text form is unchanged is not redrawn.
         */
        override fun areItemsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo) = oldItem === newItem

        override fun areContentsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo) = oldItem.toString() == newItem.toString()
    }
}
