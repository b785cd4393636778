/*
 * Binds a text row: createViewHolder finds the body view, bindStyles applies the title and
 * subtitle text styles to it, and bindRow sets its text and hides the title, subtitle and body
 * views whose values are null or empty.
 */
package o

import android.view.View
import android.widget.TextView
import com.prirero.android.R
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.TextRowInfo

class ActivateScanFragment : BaseRowInflater<ActivateScanFragment.Holder, TextRowInfo>() {

    override fun createViewHolder(rootView: View): ActivateScanFragment.Holder {
        return Holder(rootView).apply {
            bodyView = rootView.findViewById(R.id.body)
        }
    }

    override fun bindStyles(holder: ActivateScanFragment.Holder?, rowInfo: TextRowInfo?) {
        super.bindStyles(holder, rowInfo)
        // Both bind methods throw if given a null holder; bindRow also needs a non-null rowInfo.
        holder!!

        holder.bodyView?.let {
            Themer.applyTextStyle("title", it, resolveRow(), RowColorMap.colorsFor(RowRenderType.TextRow)["title"])
            Themer.applyTextStyle("subtitle", it, resolveRow(), RowColorMap.colorsFor(RowRenderType.TextRow)["subtitle"])
        }
    }

    override fun bindRow(holder: ActivateScanFragment.Holder?, rowInfo: TextRowInfo?) {
        super.bindRow(holder, rowInfo)
        holder!!
        rowInfo!!

        holder.bodyView?.text = rowInfo.text

        // Visibility is set on every bind, so recycled holders do not keep an earlier row's state.
        holder.title?.apply { setVisibleOrGone(!rowInfo.title.isNullOrEmpty()) }
        holder.subtitle?.apply { setVisibleOrGone(!rowInfo.subtitle.isNullOrEmpty()) }
        holder.bodyView?.apply { setVisibleOrGone(!rowInfo.text.isNullOrEmpty()) }
    }


    class Holder(view: View) : BaseRowInflater.RowViewHolder(view) {
        var bodyView: TextView? = null
    }
}
