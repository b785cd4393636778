/*
 * Shows the icon loaded from tab.iconRes and passes the style's accent colour with it, unless the
 * skip check cuts the call short. What is drawn depends only on the captured tab and style.
 */
package com.prirero.android.universalcapture.ui.container

import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import o.b3
import o.dExternalSyntheticLambda0
import o.zip_mazbYpA
import shared.CaptureStyle

internal class CaptureTabContent(
  private val tab: UniversalCaptureTab,
  private val style: CaptureStyle,
) : (b3, Int) -> Unit {

  override fun invoke(composer: b3, changed: Int) {
    // Nothing changed and the composer may skip: jump to the end of the group
    if ((changed and 0xb) == 2 && composer.accessget_navViewp()) {
      composer.MetadataSource()
    } else {
      dExternalSyntheticLambda0.ProtoBufTypeBuilder(
        zip_mazbYpA.findIgnoreUnknownProperties(tab.iconRes, composer, 0),
        null,
        null,
        style.accentColor,
        composer,
        56,
        4
      )
    }
  }
}
