package o

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirero.android.R
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo

class SponsorRowBinder : RowBinder() {

    /**
     * Casts rowInfo to SponsorRowInfo, so any other row type throws ClassCastException. The image
     * is cleared only when both url and placeholder are empty.
     */
    override fun loadRowImage(url: String?, imageView: ImageView?, rowInfo: BaseRowInfo, placeholder: String?) {
        rowInfo as SponsorRowInfo
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(placeholder)) {
            imageView?.setImageBitmap(null)
        } else {

            if (imageView != null) {
                imageView.visibility = View.VISIBLE
                // A view tagged with no_placeholder is shown but left blank instead of loading the
                // image.
                if (imageView.getTag(R.id.no_placeholder) != null) {
                    imageView.setImageBitmap(null)
                } else {
                    // 8 dp converted to pixels with the system density, for example 8 × 2.0 = 16
                    // px.
                    val paddingPx = (8f * Resources.getSystem().displayMetrics.density).toInt()
                    ImageLoader.loadImageResized(url, imageView, placeholder, true, null,
                            paddingPx)
                }
            }
        }
    }

    override fun createViewHolder(row: View): RowBinder.RowHolder {
        val rowHolder = SponsorRowHolder(row)
        rowHolder.title = row.findViewById(R.id.title)
        rowHolder.image = row.findViewById(R.id.image_sender)
        rowHolder.label = row.findViewById(R.id.label)
        return rowHolder
    }

    /**
     * The label background must be a GradientDrawable or the cast throws. The base colors are
     * applied first.
     */
    override fun applyColors(holder: RowBinder.RowHolder, rowInfo: BaseRowInfo) {
        val sponsorHolder = holder as SponsorRowHolder
        val sponsorInfo = rowInfo as SponsorRowInfo
        super.applyColors(sponsorHolder, sponsorInfo)
        (sponsorHolder.label.background as GradientDrawable)
                .setColor(ColorStateList.valueOf(sponsorInfo.labelBackgroundColor))
        sponsorHolder.label.setTextColor(ColorStateList.valueOf(sponsorInfo.labelTextColor))
    }

    override fun bindDetails(holder: RowBinder.RowHolder, rowInfo: BaseRowInfo) {
        val sponsorHolder = holder as SponsorRowHolder
        val sponsorInfo = rowInfo as SponsorRowInfo
        super.bindDetails(sponsorHolder, sponsorInfo)

        val labelText: CharSequence? = sponsorInfo.label
        // An empty or null label is made INVISIBLE, not GONE, so it keeps its space in the row.
        if (!TextUtils.isEmpty(labelText)) {
            sponsorHolder.label.text = labelText
            // screen readers announce the prefix followed by the label
            sponsorHolder.label.contentDescription = "${sponsorInfo.labelPrefix} ${sponsorInfo.label}"
            sponsorHolder.label.visibility = View.VISIBLE
        } else {
            sponsorHolder.label.visibility = View.INVISIBLE
        }
        // A missing hide_img template counts as false. The image is only ever hidden here, never
        // made visible again.
        val hideImage = CouchTyper.toBoolean(navDoc()?.mustacheTemplates?.get("hide_img") ?: false)
        if (hideImage == true) {
            sponsorHolder.image?.visibility = View.GONE
        }
    }

    class SponsorRowHolder(itemView: View) : RowBinder.RowHolder(itemView) {
        lateinit var label: TextView
    }
}
