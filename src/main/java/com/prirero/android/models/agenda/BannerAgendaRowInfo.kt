/*
 * Fills a banner row of the agenda list from data read from JSON. It sets the translated live
 * label, loads the banner image and hides the image if loading fails, and shows the title, the
 * start and end times and the live badge. The last banner binding it filled is kept on the
 * instance.
 */
package com.prirero.android.models.agenda

import android.graphics.Typeface
import android.text.TextUtils

import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.RowAgendaBannerBinding

import app.ImageLoader
import common.TranslationHelper
import o.makeGone
import o.setVisibleOrGone

/**
 * Banner type of row on the Agenda list.
 */
class BannerAgendaRowInfo : BaseAgendaRowInfo() {

    @field:JsonProperty("banner_url")
    private var bannerUrl: String? = null

    private var binding: RowAgendaBannerBinding? = null

    override fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, simpleDayInfo: String) {
        // Holders of any other type are left untouched.
        if (holder is AgendaDayRecyclerAdapter.BannerAgendaViewHolder) {
            val binding = holder.binding

            binding.liveIndicator.liveIndicatorTv.text =
                    TranslationHelper.getInstance().translate("agenda_discover.live")

            // Shown again before each load, because a recycled view may still be hidden after an
            // earlier failed load.
            binding.image.setVisibleOrGone(true)
            ImageLoader.loadImage(bannerUrl, binding.image, object : ImageLoader.ImageLoadListener() {
                override fun onLoadingFailed(e: Exception?) {
                    binding.image.makeGone()
                }
            })

            binding.liveIndicator.root.setVisibleOrGone(isLive)

            // Hidden only when title, start and end are all null or empty.
            binding.rowAgendaContainer.setVisibleOrGone(hasElements())

            binding.title.text = title
            binding.startTime.text = start
            // A null or empty end hides the end time.
            binding.endTime.setVisibleOrGone(!end.isNullOrEmpty())
            binding.endTime.text = end
            binding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

            this.binding = binding
        }
    }

    private fun hasElements(): Boolean {
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(start) || !TextUtils.isEmpty(end)
    }

    private fun hasTimes(): Boolean {
        return !TextUtils.isEmpty(start) || !TextUtils.isEmpty(end)
    }

    companion object {
        private const val serialVersionUID = 7184085102234557863L
    }

}
