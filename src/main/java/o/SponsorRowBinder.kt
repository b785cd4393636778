/*
 * Binds sponsor rows on top of BaseRowInflater, adding a label view to the holder that bindStyles
 * tints and bindRow fills. Every override casts its arguments to SponsorRowHolder and
 * SponsorRowInfo, so only holders made by createViewHolder and sponsor data may be passed in.
 */
package o

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ImageLoader
import com.prirero.android.R
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo

class SponsorRowBinder : BaseRowInflater<BaseRowInflater.RowViewHolder, BaseRowInfo>() {

    override fun bindImage(url: String?, imageView: ImageView?, rowInfo: BaseRowInfo?, placeholder: String?) {
        // Throws ClassCastException unless rowInfo is a SponsorRowInfo.
        rowInfo as SponsorRowInfo
        // With neither a URL nor a placeholder the image is cleared and its visibility left
        // unchanged.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(placeholder)) {
            imageView?.setImageBitmap(null)
        } else {

            if (imageView != null) {
                imageView.visibility = View.VISIBLE
                // A view carrying the no_placeholder tag is cleared instead of loaded.
                if (imageView.getTag(R.id.no_placeholder) != null) {
                    imageView.setImageBitmap(null)
                } else {
                    // 8 dp converted to pixels with the system density, e.g. 24 px at density 3.0.
                    val paddingPx = (8f * Resources.getSystem().displayMetrics.density).toInt()
                    ImageLoader.loadRoundedImage(url, imageView, placeholder, true, null,
                            paddingPx)
                }
            }
        }
    }

    override fun createViewHolder(row: View): BaseRowInflater.RowViewHolder {
        val rowHolder = SponsorRowHolder(row)
        rowHolder.title = row.findViewById(R.id.title)
        rowHolder.image = row.findViewById(R.id.image_sender)
        rowHolder.label = row.findViewById(R.id.label)
        return rowHolder
    }

    override fun bindStyles(holder: BaseRowInflater.RowViewHolder?, rowInfo: BaseRowInfo?) {
        val sponsorHolder = holder as SponsorRowHolder
        val sponsorInfo = rowInfo as SponsorRowInfo
        // After base styling, the label background is mutated so setting its color does not change
        // other views sharing that drawable; it must be a GradientDrawable.
        super.bindStyles(sponsorHolder, sponsorInfo)
        (sponsorHolder.label.background.mutate() as GradientDrawable)
                .setColor(ColorStateList.valueOf(sponsorInfo.labelBackgroundColor))
        sponsorHolder.label.setTextColor(ColorStateList.valueOf(sponsorInfo.labelTextColor))
    }

    override fun bindRow(holder: BaseRowInflater.RowViewHolder?, rowInfo: BaseRowInfo?) {
        val sponsorHolder = holder as SponsorRowHolder
        val sponsorInfo = rowInfo as SponsorRowInfo
        super.bindRow(sponsorHolder, sponsorInfo)

        val labelText: CharSequence? = sponsorInfo.label
        if (!TextUtils.isEmpty(labelText)) {
            sponsorHolder.label.text = labelText
            // screen readers announce the prefix followed by the label
            sponsorHolder.label.contentDescription = "${sponsorInfo.labelPrefix} ${sponsorInfo.label}"
            sponsorHolder.label.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            sponsorHolder.label.visibility = View.INVISIBLE
        }
        // Defaults to false when there is no nav doc or hide_img entry; otherwise the image's
        // visibility is left as is.
        val hideImage = CouchTyper.toBoolean(findNavDoc()?.mustacheTemplates?.get("hide_img") ?: false)
        if (hideImage == true) {
            sponsorHolder.image?.visibility = View.GONE
        }
    }

    class SponsorRowHolder(itemView: View) : BaseRowInflater.RowViewHolder(itemView) {
        lateinit var label: TextView
    }
}
