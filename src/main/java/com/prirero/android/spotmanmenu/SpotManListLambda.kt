/*
 * Draws the spot-man menu body from the current value of `state`, which it reads through the
 * stateValue helper. It shows a progress indicator when BuiltInFictitiousFunctionClassFactory is
 * set and SpotManList when the list is non-null. It then branches on OverwritingInputMerger. When
 * that flag is set, it launches a remembered SpotManListEffect in `scope` and builds a box holding
 * a shadowed, colored column with an indicator and the translated "sync.syncing" text. Otherwise
 * it launches a remembered SpotManListIdleEffect. In both branches the composer calls run in a
 * fixed sequence that follows the nesting of box, column and children.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.spotmanmenu.rows.Row
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import o.FlowableRepeatRepeatSubscriber
import o.Store
import o.TokenFilter
import o.b3
import o.bl
import o.byteRangeContains
import o.d0
import o.ec
import o.enterFormEditingMode
import o.g8
import o.getFirst
import o.getForceDefaults
import o.getOriginal
import o.hideUniversalAppLabel
import o.m8
import o.mf
import o.native_getReferences
import o.native_removeBookmarksForPage
import o.postResult
import o.putAsTlv
import o.setEndIconOnLongClickListener
import o.setErrorIconTintList
import o.setId
import o.setOverlaidAnnotations
import o.withAdditionalKeyDeserializers
import o.wn

/**
 * A two-argument function taking the composer and change flags. `defaults` goes to SpotManList and
 * to both effects, and it is the key that decides whether a remembered effect is rebuilt. `scope`
 * runs those effects, and `fragment` supplies the composables, theme helpers and translations.
 */
internal class SpotManListLambda(
    private val `fragment`: SpotManMenuComposeFragment,
    private val `scope`: CoroutineScope,
    private val `defaults`: getForceDefaults,
    private val `state`: bl<setId<List<Row>>>,
) : Lambda<Unit>(2), Function2<b3, Int, Unit> {
  override fun invoke(composer: b3, changed: Int) {
    // When the masked flags equal 2 and the composer reports it may skip, only MetadataSource()
    // runs and nothing below is emitted.
    if ((changed and 11) == 2 && composer.accessget_navViewp()) {
      composer.MetadataSource()
    } else {
      composer.ProtoBufTypeBuilder(1067400909)
      // Every property read calls stateValue again, so each check sees the state's current value
      // rather than a snapshot taken at the top.
      if (`SpotManMenuComposeFragment$onCreateView$1$1$1$2$2`.stateValue(`state`).BuiltInFictitiousFunctionClassFactory) {
        `fragment`.CenteredProgressIndicator(composer, 8)
      }
      composer.toViewConnectivity()
      // When spotMen is null the list is skipped, but the surrounding composer calls still run so
      // both cases keep the same sequence.
      val `spotMen` = `SpotManMenuComposeFragment$onCreateView$1$1$1$2$2`.stateValue(`state`).native_onBookmarkMouseUpEvent
      composer.ProtoBufTypeBuilder(1067401069)
      if (`spotMen` != null) {
        // Besides the list and `defaults`, the effectTypeIsVoIP and onScreenBlur fields of the
        // same state value are passed through.
        `fragment`.SpotManList(
            `spotMen`,
            `defaults`,
            `SpotManMenuComposeFragment$onCreateView$1$1$1$2$2`.stateValue(`state`).effectTypeIsVoIP,
            `SpotManMenuComposeFragment$onCreateView$1$1$1$2$2`.stateValue(`state`).onScreenBlur,
            composer,
            32776
        )
      }
      composer.toViewConnectivity()
      // Only one of the two effects is launched on a given pass, chosen by this flag.
      if (`SpotManMenuComposeFragment$onCreateView$1$1$1$2$2`.stateValue(`state`).OverwritingInputMerger) {
        composer.ProtoBufTypeBuilder(1067401490)
        composer.ProtoBufTypeBuilder(1157296644)
        // The Boolean result reports whether `defaults` differs from what the composer last saw
        // for this slot.
        val invalid = composer.effectTypeIsVoIP(`defaults`)
        var cached = composer.isLayoutRequested()
        // Create and remember the effect only when the dependency changed or nothing is cached yet
        if (invalid || cached === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
          // Storing the new effect lets later passes reuse the same instance for as long as
          // `defaults` is unchanged.
          cached = SpotManListEffect(`defaults`, null)
          composer.BuiltInFictitiousFunctionClassFactory(cached)
        }
        composer.toViewConnectivity()
        // The launch runs on every pass through this branch, not only when the effect is created.
        // The cast throws ClassCastException if the cached slot holds anything other than a
        // suspend block.
        `scope`.launch(block = cached as suspend CoroutineScope.() -> Unit)

        val alignment = getFirst.ProtoBufTypeBuilder.BuiltInFictitiousFunctionClassFactory()
        val boxModifier = enterFormEditingMode.effectTypeIsVoIP(ec.native_onBookmarkMouseUpEvent_3)
        composer.ProtoBufTypeBuilder(733328855)
        val boxPolicy = TokenFilter.ProtoBufTypeBuilder(alignment, false, composer)
        composer.ProtoBufTypeBuilder(-1323940314)
        // Density, layout direction and view configuration are read from the composer with
        // native_removeBookmarksForPage keys. Each cast throws if the stored value has another
        // type.
        val density = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent()) as wn
        val layoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity()) as LayoutDirection
        val viewConfiguration = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument()) as setOverlaidAnnotations
        val boxFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val boxContent = m8.ProtoBufTypeBuilder(boxModifier)
        // The node can only be built under a Store applier. Any other applier stops composition
        // with IllegalStateException.
        if (composer.accessconstructMessage() !is Store) {
          throw IllegalStateException("Invalid applier")
        }
        composer.hasFeature()
        // When this call returns true, a new node is created from boxFactory. Otherwise
        // whenAvailable() is called instead.
        if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
          composer.ProtoBufTypeBuilder(boxFactory)
        } else {
          composer.whenAvailable()
        }
        composer.native_onBookmarkMouseUpEvent()
        // The four d0 calls write the measure policy, density, layout direction and view
        // configuration into the node, using the matching mf setters.
        d0.effectTypeIsVoIP(composer, boxPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(composer, density, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(composer, layoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(composer, viewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        composer.findIgnoreUnknownProperties()
        boxContent.invoke(FlowableRepeatRepeatSubscriber(composer), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)

        val verticalArrangement = hideUniversalAppLabel.native_onBookmarkMouseUpEvent()
        val horizontalAlignment = getFirst.ProtoBufTypeBuilder.setIconSize()
        // The 8.0f value is built three times here and again in the card background, so the shadow
        // and the background use the same shape.
        val shadowModifier = g8.ProtoBufTypeBuilder(
            ec.native_onBookmarkMouseUpEvent_3,
            setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f),
            byteRangeContains.BuiltInFictitiousFunctionClassFactory(setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f)),
            false, 0L, 0L, 24
        )
        val backgroundColor: Long
        // Any appearance other than Default takes its color from contrastModeHelper. For example,
        // a Background2 value of 0x11223344 shifted left by 32 gives 0x1122334400000000 before
        // putAsTlv converts it.
        if (`fragment`.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
          backgroundColor = putAsTlv.native_onBookmarkMouseUpEvent(
              (`fragment`.contrastModeHelper.getColor(ContrastModeColor.Background2).toULong() shl 32).toLong()
          )
        } else {
          backgroundColor = putAsTlv.ProtoBufTypeBuilder.toViewConnectivity()
        }
        // The shadowed modifier gets the chosen background color and the same 8.0f-based shape,
        // and getOriginal then applies the 24.0f value around it.
        val cardModifier = getOriginal.ProtoBufTypeBuilder(
            setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
                shadowModifier,
                backgroundColor,
                byteRangeContains.BuiltInFictitiousFunctionClassFactory(setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f))
            ),
            setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(24.0f)
        )
        composer.ProtoBufTypeBuilder(-483455358)
        // The column repeats the box's sequence of policy, locals, applier check, node creation
        // and setters, using cardModifier as its content modifier.
        val columnPolicy = postResult.ProtoBufTypeBuilder(verticalArrangement, horizontalAlignment, composer)
        composer.ProtoBufTypeBuilder(-1323940314)
        val columnDensity = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent()) as wn
        val columnLayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity()) as LayoutDirection
        val columnViewConfiguration = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument()) as setOverlaidAnnotations
        val columnFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val columnContent = m8.ProtoBufTypeBuilder(cardModifier)
        if (composer.accessconstructMessage() !is Store) {
          throw IllegalStateException("Invalid applier")
        }
        composer.hasFeature()
        if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
          composer.ProtoBufTypeBuilder(columnFactory)
        } else {
          composer.whenAvailable()
        }
        composer.native_onBookmarkMouseUpEvent()
        d0.effectTypeIsVoIP(composer, columnPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(composer, columnDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(composer, columnLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(composer, columnViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        composer.findIgnoreUnknownProperties()
        columnContent.invoke(FlowableRepeatRepeatSubscriber(composer), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)

        // The indicator takes the Themer theme color, packed with the same 32-bit shift as the
        // other colors, and ignores contrast mode.
        val themeColor = Themer.getThemeColor()
        native_getReferences.ProtoBufTypeBuilder(
            null,
            putAsTlv.native_onBookmarkMouseUpEvent((themeColor.toULong() shl 32).toLong()),
            0.0f, 0L, 0, composer, 0, 29
        )
        // The key "sync.syncing" is resolved through the fragment's trHelper, so the shown text
        // follows its translations.
        val syncingText = `fragment`.trHelper.translate("sync.syncing")
        val textColor: Long
        // The same contrast-mode rule applies to the text color, using Foreground1 instead of the
        // default from putAsTlv.ProtoBufTypeBuilder.
        if (`fragment`.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
          textColor = putAsTlv.native_onBookmarkMouseUpEvent(
              (`fragment`.contrastModeHelper.getColor(ContrastModeColor.Foreground1).toULong() shl 32).toLong()
          )
        } else {
          textColor = putAsTlv.ProtoBufTypeBuilder.native_onBookmarkMouseUpEvent()
        }
        // The text modifier places 16.0f in the second value slot of
        // getOriginal.findIgnoreUnknownProperties and passes 0.0f for the others.
        withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
            syncingText,
            getOriginal.findIgnoreUnknownProperties(
                ec.native_onBookmarkMouseUpEvent_3, 0.0f,
                setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(16.0f), 0.0f, 0.0f, 13
            ),
            textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, composer, 48, 0, 131064
        )
        // These end calls close the column, the box and the branch in reverse order of how they
        // were opened. Dropping or reordering one would misalign every call after it.
        composer.toViewConnectivity()
        composer.OverwritingInputMerger()
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.OverwritingInputMerger()
        composer.toViewConnectivity()
        composer.toViewConnectivity()
        composer.toViewConnectivity()
      } else {
        // In this branch no box or text is drawn, and only the idle effect is remembered and
        // launched.
        composer.ProtoBufTypeBuilder(1067403769)
        composer.ProtoBufTypeBuilder(1157296644)
        val invalid = composer.effectTypeIsVoIP(`defaults`)
        var cached = composer.isLayoutRequested()
        // Create and remember the effect only when the dependency changed or nothing is cached yet
        if (invalid || cached === b3.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()) {
          // The idle effect is remembered the same way as the active one, and rebuilt only when
          // `defaults` changes or the slot is empty.
          cached = SpotManListIdleEffect(`defaults`, null)
          composer.BuiltInFictitiousFunctionClassFactory(cached)
        }
        composer.toViewConnectivity()
        // As in the other branch, this launch runs on every pass through the branch, even when the
        // cached effect is reused.
        `scope`.launch(block = cached as suspend CoroutineScope.() -> Unit)
        composer.toViewConnectivity()
      }
    }
  }
}
