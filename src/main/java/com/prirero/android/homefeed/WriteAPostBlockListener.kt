/*
 * Listener whose callback points the block's URL state at the placeholder image path, unless the
 * post image skips placeholders; its start and cancel callbacks do nothing.
 */
package com.prirero.android.homefeed

import common.PostImage
import common.resolveUrl
import o.ContextDataProvider
import o.am

class WriteAPostBlockListener(  private val postImage: PostImage,   private val urlState: am) : ContextDataProvider.effectTypeIsVoIP {
  override fun findIgnoreUnknownProperties() {
    if (!postImage.skipPlaceholder) {
      // fall back to the placeholder image unless it is already shown
      if (!WriteAPostBlock.getUrl(urlState).contains("icon.nophoto/file.png")) {
        WriteAPostBlock.setUrl(urlState, resolveUrl("icon.nophoto/file.png"))
      }
    }
  }

  override fun onCancel(provider: ContextDataProvider?) {
  }

  override fun onStart(provider: ContextDataProvider?) {
  }
}
