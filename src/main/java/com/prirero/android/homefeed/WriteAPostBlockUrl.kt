/*
 * Gives the resolved URL of the post image's value each time it is invoked.
 */
package com.prirero.android.homefeed

import common.PostImage
import common.resolveUrl

class WriteAPostBlockUrl(  private val postImage: PostImage) : Function0<Any?> {
  override fun invoke(): String? =
          resolveUrl(postImage.value)

}
