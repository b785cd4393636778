package o

import android.view.View
import android.widget.TextView
import com.pspdfkit.R
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.TextRowInfo

class ActivateScanFragment : BaseRowInflater<ActivateScanFragment.Holder, TextRowInfo>() {

    override fun createViewHolder(rootView: View): ActivateScanFragment.Holder {
        return Holder(rootView).apply {
            bodyView = rootView.findViewById(R.id.body)
        }
    }

    override fun applyTheme(holder: ActivateScanFragment.Holder, rowInfo: TextRowInfo) {
        super.applyTheme(holder, rowInfo)

        // bodyView is null when the layout has no R.id.body, and then no styling is applied.
        holder.bodyView?.let {
            Themer.applyTextStyle("title", it, themeSettings(), RowContrastColors.forRenderType(RowRenderType.TextRow)["title"])
            Themer.applyTextStyle("subtitle", it, themeSettings(), RowContrastColors.forRenderType(RowRenderType.TextRow)["subtitle"])
        }
    }

    override fun bind(holder: ActivateScanFragment.Holder, rowInfo: TextRowInfo) {
        super.bind(holder, rowInfo)

        holder.bodyView?.text = rowInfo.body

        // Null or empty text hides its view so the row leaves no blank space.
        holder.titleView?.apply { setVisibleOrGone(!rowInfo.title.isNullOrEmpty()) }
        holder.subtitleView?.apply { setVisibleOrGone(!rowInfo.subtitle.isNullOrEmpty()) }
        holder.bodyView?.apply { setVisibleOrGone(!rowInfo.body.isNullOrEmpty()) }
    }


    class Holder(view: View) : BaseRowInflater.ViewHolder(view) {
        var bodyView: TextView? = null
    }
}
