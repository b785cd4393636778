/*
 * Draws one element through TokenFilter with a modifier built from saver and the params list. It
 * is sized with the dimension values 4.0f and 10.0f and coloured according to the enabled flag.
 */
package com.prirero.android.universalcapture.ui.container

import o.TokenFilter
import o.b3
import o.byteRangeContains
import o.ec
import o.el
import o.enterFormEditingMode
import o.getOriginal
import o.putAsTlv
import o.setEndIconOnLongClickListener
import o.setErrorIconTintList
import o.setFlexDirection
import o.setRumEventMapperdd_sdk_android_release
import shared.CaptureStyle

internal class CaptureParamLayout(
  private val saver: setRumEventMapperdd_sdk_android_release,
  private val enabled: Boolean,
  private val style: CaptureStyle,
) : (List<*>, b3, Int) -> Unit {

  override fun invoke(p1: List<*>, composer: b3, changed: Int) {
    val params = p1
    // A new modifier is built on every call from saver and the current params, so it reflects the
    // list passed in that call.
    val modifier: ec = enterFormEditingMode.effectTypeIsVoIP(
      setFlexDirection.BuiltInFictitiousFunctionClassFactory(ec.native_onBookmarkMouseUpEvent_3, saver, params)
    )
    // The same helper turns 10.0f and 4.0f into dimension values, and 4.0f is reused for the last
    // argument below.
    val height = setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(10.0f)
    // enabled is read only when the colour is chosen, so toggling it changes nothing but the
    // colour.
    TokenFilter.effectTypeIsVoIP(
      setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
        el.BuiltInFictitiousFunctionClassFactory(
          getOriginal.findIgnoreUnknownProperties(
            modifier,
            setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(4.0f),
            height
          ),
          0.2f
        ),
        // Fixed colour packed into the upper 32 bits when enabled, otherwise the accent colour at 40% alpha
        if (enabled) putAsTlv.native_onBookmarkMouseUpEvent((4282335297L and 0xffffffffL) shl 32)
        else putAsTlv.BuiltInFictitiousFunctionClassFactory(style.accentColor, 0.4f),
        byteRangeContains.BuiltInFictitiousFunctionClassFactory(setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(4.0f))
      ),
      composer,
      0
    )
  }
}
