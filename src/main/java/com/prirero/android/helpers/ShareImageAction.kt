package com.prirero.android.helpers

import androidx.fragment.app.Fragment
import common.FeatureFlags

class ShareImageAction(
    private val helper: ShareHelper,
    private val url: String,
    private val name: String,
    private val fragment: Fragment
) {

    suspend fun run() {

        // A failed download ends here, so no chooser appears.
        val uri = helper.cacheFileAndGetUri(url, name) ?: return

        @Suppress("DEPRECATION")
        val intent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(android.content.Intent.EXTRA_SUBJECT, name)
            putExtra(android.content.Intent.EXTRA_TEXT, name)
            putExtra(android.content.Intent.EXTRA_STREAM, uri)
            flags = android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
        }

        val chooser = android.content.Intent.createChooser(intent, name)
        ShareHelper.grantUriPermissions(fragment, chooser, listOf(uri))

        if (FeatureFlags.isShareResultEnabled()) {
            fragment.activity?.startActivityForResult(chooser, 27083)
        } else {
            fragment.activity?.startActivity(chooser)
        }
    }
}
