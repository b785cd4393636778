package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * The base of the row inflaters that RowRenderType names: set up (init) with its document and row type, it
 * inflates a row of that type's layout, makes the row's holder and binds a row info to it, themed with the
 * list's nav directives.
 */
abstract class RowInflater {

    @JvmField
    var navThemeDirective: JsonNode? = null

    protected var navDoc: RenderableNavDoc? = null

    protected var rowRenderType: RowRenderType? = null

    open fun init(doc: RenderableNavDoc?, type: RowRenderType) {
        navDoc = doc
        rowRenderType = type
    }

    /** Inflates, unattached, a row of the layout of the row type set by init. */
    open fun inflateRowView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(rowRenderType!!.resourceId, parent, false)

    open fun createViewHolder(view: View): ViewHolder = ViewHolder(view)

    /** Binds the row info's values to the holder's views. */
    open fun bindViewHolder(holder: ViewHolder, rowInfo: BaseRowInfo) {
    }

    /** Applies the row's theme and actions once its values are bound. */
    open fun bindRow(holder: ViewHolder?, rowInfo: BaseRowInfo?) {
    }

    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
