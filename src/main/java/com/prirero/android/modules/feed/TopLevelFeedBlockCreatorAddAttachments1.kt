/*
 * Shows an image loaded for an attachment icon: on success the drawable is converted to a bitmap
 * and set on the icon, and on failure the icon is hidden.
 */
package com.prirero.android.modules.feed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import common.ImageLoading
import common.drawableToBitmap

class TopLevelFeedBlockCreatorAddAttachments1(private val attachmentIcon: ImageView) : ImageLoading.Listener() {
    override fun onLoadingFailed(e: Exception?) {
        // GONE also drops the icon's layout space, unlike INVISIBLE.
        attachmentIcon.visibility = View.GONE
    }

    override fun onLoadingComplete(drawable: Drawable) {
        attachmentIcon.setImageBitmap(drawable.drawableToBitmap())
    }
}
