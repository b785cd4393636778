/*
 * Draws one capture tab's label inside a box. When the changed mask and the composer allow
 * skipping, it draws nothing new. Otherwise it builds the box node, gives it a measure policy,
 * density, layout direction and one more value read from the composer, and then emits a
 * single-line text inside it. The text comes from labels, keyed by the tab's key. Its colour comes
 * from style and depends on the selected and highlighted flags. The class holds no mutable state,
 * so every call rebuilds the content from the five constructor values.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import o.FlowableRepeatRepeatSubscriber
import o.Store
import o.TokenFilter
import o.b3
import o.d0
import o.ec
import o.getFirst
import o.le
import o.m8
import o.mf
import o.native_removeBookmarksForPage
import o.registerKotlinModule
import o.setOverlaidAnnotations
import o.withAdditionalKeyDeserializers
import o.wn
import shared.CaptureLabels
import shared.CaptureStyle

/**
 * It implements the two-argument function type, so an instance can be passed wherever a content
 * lambda taking the composer and the changed bitmask is expected.
 */
internal class CaptureContent(
  private val labels: CaptureLabels,
  private val tab: UniversalCaptureTab,
  private val selected: Boolean,
  private val style: CaptureStyle,
  private val highlighted: Boolean,
) : (b3, Int) -> Unit {

  override fun invoke(composer: b3, changed: Int) {
    // Nothing changed and the composer may skip: jump to the end of the group
    if ((changed and 0xb) == 2 && composer.accessget_navViewp()) {
      composer.MetadataSource()
      return
    }
    // Box layout node with the default modifier and a top-start measure policy
    composer.ProtoBufTypeBuilder(733328855)
    val modifier: ec = ec.native_onBookmarkMouseUpEvent_3
    val measurePolicy: le = TokenFilter.ProtoBufTypeBuilder(getFirst.ProtoBufTypeBuilder.setCurrentDocument(), false, composer)
    composer.ProtoBufTypeBuilder(-1323940314)
    val density: wn = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
    val direction: LayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
    val annotations: setOverlaidAnnotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
    val nodeFactory: () -> mf = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
    val materializer: (FlowableRepeatRepeatSubscriber<mf>, b3, Int) -> Unit = m8.ProtoBufTypeBuilder(modifier)
    // This throws IllegalStateException before any node is created if the composer's applier is
    // not a Store.
    if (composer.accessconstructMessage() !is Store) {
      throw IllegalStateException("Invalid applier")
    }
    composer.hasFeature()
    // The composer's state decides the path: only the first branch hands nodeFactory to the
    // composer, so the factory can run only there.
    if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
      composer.ProtoBufTypeBuilder(nodeFactory)
    } else {
      composer.whenAvailable()
    }
    composer.native_onBookmarkMouseUpEvent()
    // Each of measurePolicy, density, direction and annotations is paired with its own setter from
    // the same companion.
    d0.effectTypeIsVoIP(composer, measurePolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
    d0.effectTypeIsVoIP(composer, density, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
    d0.effectTypeIsVoIP(composer, direction, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
    d0.effectTypeIsVoIP(composer, annotations, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
    composer.findIgnoreUnknownProperties()
    // The modifier reaches the node only here, through the materializer built from it, after the
    // four values have been set.
    materializer(FlowableRepeatRepeatSubscriber(composer), composer, 0)
    composer.ProtoBufTypeBuilder(2058660585)
    val title = labels.title(tab.key)
    // selected takes precedence over highlighted. Both true gives selectedColor, only highlighted
    // true gives accentColor, and both false gives defaultColor.
    val color = when {
      selected -> style.selectedColor
      highlighted -> style.accentColor
      else -> style.defaultColor
    }
    // Single-line text in the chosen colour; every other argument is left at its default
    withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
      title, null, color, 0L, null, null, null, 0L,
      null, null, 0L,
      registerKotlinModule.BuiltInFictitiousFunctionClassFactory.effectTypeIsVoIP(), false, 1, 0,
      null, null, composer, 0, 3120, 120826
    )
    composer.toViewConnectivity()
    composer.OverwritingInputMerger()
    composer.toViewConnectivity()
    composer.toViewConnectivity()
  }
}
