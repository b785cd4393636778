/*
 * Click span that draws its text bold in a fixed color with no underline, replacing the default
 * link look of ClickableSpan.
 */
package com.prirero.android.legalrequirements

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

open class PolicyClickableSpan() : ClickableSpan() {
  override fun onClick(widget: View) {
    TODO("not implemented")
  }

  override fun updateDrawState(ds: TextPaint) {
    ds.color = Color.parseColor("#FF4A4A4A")
    ds.isUnderlineText = false
    ds.typeface = Typeface.DEFAULT_BOLD
  }
}
