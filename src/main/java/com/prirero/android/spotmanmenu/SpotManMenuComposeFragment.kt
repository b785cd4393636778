/*
 * Shows a navigation menu through a Compose host view and refreshes its nav document whenever a
 * data-replicated broadcast arrives or a reload is triggered. A refresh reads the current document
 * map from DocStore, picks one entry by a key that decodeString produces, converts that entry to
 * EnumNavDoc with the shared Jackson mapper and passes it to the activity-scoped view model. The
 * receiver is registered in onCreate and removed in onDestroy, so refreshes run for the fragment's
 * whole lifetime, not just while a view exists. Each drawing method works on the b3 parameter it
 * receives and ends by registering a restart lambda that calls the same method again with adjusted
 * flags.
 */
package com.prirero.android.spotmanmenu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.activityViewModels

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.utils.ObjectMapperFactory

import java.lang.reflect.Method

import common.AppLog
import core.DecoderState
import core.DocStore
import core.ReflectionCache
import core.SpotManMenuViewModel

import o.FlowableRepeatRepeatSubscriber
import o.ScannerViewModelhandleScan31
import o.Store
import o.ToStringSerializer
import o.TokenFilter
import o.b3
import o.d0
import o.dispatchNestedPrePerformAccessibilityAction
import o.ec
import o.enableAutomaticLinkExtraction
import o.enterFormEditingMode
import o.getFirst
import o.getForceDefaults
import o.m8
import o.mf
import o.native_getReferences
import o.native_removeBookmarksForPage
import o.om
import o.`pj$1`
import o.putAsTlv
import o.s1
import o.setEGLContextFactory
import o.setOverlaidAnnotations
import o.wn

import org.joda.time.DateTime

class SpotManMenuComposeFragment : NavFrg<EnumNavDoc>() {
    /**
     * Holds the previous and the current avatar key. Each onCreateView moves the second value into
     * the first and stores a new timestamped key as the second, so after two view creations the
     * first slot holds the key from the earlier one. Both start as empty strings.
     */
    private var cacheKeys: Pair<String, String> = Pair("", "")

    /**
     * Scoped to the activity, so every fragment in the same activity that asks for this view model
     * gets the same instance and sees the nav doc updates made here.
     */
    private val viewModel: SpotManMenuViewModel by activityViewModels()
    private val navDocUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The intent's contents are ignored; any matching broadcast causes a full re-read of
            // the current document.
            reloadWithCurrentNavDoc()
        }
    }

    override fun onReloadTriggered() {
        super.onReloadTriggered()
        // Runs after the parent's handling, so the parent's reload work happens before the nav doc
        // is replaced.
        reloadWithCurrentNavDoc()
    }

    // Maps the current nav doc from the replicated data and hands it to the view model.
    private fun reloadWithCurrentNavDoc() {
        val dispatchArgs = arrayOf<Any?>(DocStore.current())
        // ActivityThread.currentApplication is a static method, so it is invoked with a null
        // receiver; only the target SDK version of the result is used.
        val application = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication")
            .invoke(null) as Context
        val targetSdkVersion = application.applicationContext.applicationInfo.targetSdkVersion
        // The result is cast to Map without a check, so a non-map result throws ClassCastException
        // here, before any lookup.
        val docs = DocStore.dispatch(dispatchArgs, -290551818, 290551823, targetSdkVersion + 887519823) as Map<*, *>
        // Color.alpha(0) is 0, so rotation is 2; decodeString then left-rotates the decoded
        // characters by two places.
        val rotation = 2 - Color.alpha(0)
        val encodedKey = charArrayOf()
        // The fling velocity is shifted right by 16 bits, which gives 0 for any value below 65536
        // and leaves an offset of 179.
        val keyOffset = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 179
        // Likewise, a tap timeout below 65536 shifts to 0, giving a key length of 11.
        val keyLength = 11 - (ViewConfiguration.getTapTimeout() shr 16)
        val keyOut = arrayOfNulls<Any>(1)
        decodeString(rotation, encodedKey, keyOffset, false, keyLength, keyOut)
        // A missing key gives null, which skips the update and leaves the current nav doc in
        // place.
        val docMap = docs[(keyOut[0] as String).intern()] as Map<*, *>?

        if (docMap != null) {
            try {
                // The view model is updated before _navDoc is assigned, and neither happens if
                // conversion throws, so the two are changed together or not at all.
                val newDoc: EnumNavDoc = ObjectMapperFactory.getMapper().convertValue(docMap, EnumNavDoc::class.java)
                viewModel.updateNavDoc(newDoc, true)
                _navDoc = newDoc
            } catch (e: Exception) {
                // A failed conversion is only logged; the fragment keeps showing the previous
                // document.
                AppLog.log("Exception mapping new navdoc")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here rather than in onCreateView keeps the receiver across view recreation;
        // it must stay paired with the unregister in onDestroy.
        getBroadcastManager().registerReceiver(navDocUpdateReceiver, IntentFilter("event_data_replicated_and_calculated"))
    }

    override fun onDestroy() {
        super.onDestroy()
        getBroadcastManager().unregisterReceiver(navDocUpdateReceiver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        val view = om(context)
        val currentKey = this.cacheKeys.second
        // The key embeds the current time, so each view creation gets a different key unless two
        // creations fall on the same timestamp.
        val nextKey = "AVATAR_" + DateTime.now()
        this.cacheKeys = Pair(currentKey, nextKey)
        val nav: JsonNode = getThemeHelper().getNavStyles().getNav(getNavDoc())
        (nav as ObjectNode).set<JsonNode>("profile_new_row_nav", nav.get("profilerow_nav"))
        view.setViewCompositionStrategy(ScannerViewModelhandleScan31.BuiltInFictitiousFunctionClassFactory)
        // The content lambda captures the prepared nav styles and this fragment, so style changes
        // made above must happen before this line.
        val content = `SpotManMenuComposeFragment$onCreateView$1$1`(nav, this)
        val serializer = ToStringSerializer(1467539365, true)
        serializer.native_onBookmarkMouseUpEvent(content)
        // An unchecked cast; the content is installed only after the lambda has been passed to the
        // serializer on the line above.
        view.setContent(serializer as Function2<b3, Int, Unit>)
        return view
    }

    fun CenteredProgressIndicator(b: b3, changed: Int) {
        val composer = b.findIgnoreUnknownProperties(-1689203661)
        // The body is skipped only when bit 0 of changed is clear and the b3 call also reports
        // true; the restart lambda sets bit 0, so a restart always runs the body.
        val skipping = (changed and 1) == 0 && composer.accessget_navViewp()
        if (skipping) {
            composer.MetadataSource()
        } else {
            val alignment = getFirst.ProtoBufTypeBuilder.BuiltInFictitiousFunctionClassFactory()
            val modifier = enterFormEditingMode.effectTypeIsVoIP(ec.native_onBookmarkMouseUpEvent_3)
            composer.ProtoBufTypeBuilder(733328855)
            val measurePolicy = TokenFilter.ProtoBufTypeBuilder(alignment, false, composer)
            composer.ProtoBufTypeBuilder(-1323940314)
            val density = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent()) as wn
            val direction = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity()) as LayoutDirection
            val annotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument()) as setOverlaidAnnotations
            val nodeFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
            val materializer = m8.ProtoBufTypeBuilder(modifier)
            val applier = composer.accessconstructMessage()
            // Anything other than a Store result stops drawing with IllegalStateException("Invalid
            // applier").
            if (applier !is Store<*>) {
                val message = "Invalid applier"
                throw IllegalStateException(message.toString())
            } else {
                composer.hasFeature()
                // Only one of the two branches passes nodeFactory on; the other takes the
                // whenAvailable path without it.
                if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
                    composer.ProtoBufTypeBuilder(nodeFactory)
                } else {
                    composer.whenAvailable()
                }
                composer.native_onBookmarkMouseUpEvent()
                d0.effectTypeIsVoIP(composer, measurePolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
                d0.effectTypeIsVoIP(composer, density, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
                d0.effectTypeIsVoIP(composer, direction, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
                d0.effectTypeIsVoIP(composer, annotations, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
                composer.findIgnoreUnknownProperties()
                materializer.invoke(FlowableRepeatRepeatSubscriber(composer), composer, 0)
                composer.ProtoBufTypeBuilder(2058660585)
                val themeColor: Int = Themer.getThemeColor()
                // Packs the 32-bit theme color into the upper half of a Long. For example,
                // 0xFF112233 becomes 0xFF11223300000000; the sign extension from toULong is pushed
                // out by the shift.
                val colorBits = themeColor.toULong() shl 32
                native_getReferences.ProtoBufTypeBuilder(null, putAsTlv.native_onBookmarkMouseUpEvent(colorBits), 0.0f, 0L, 0, composer, 0, 29)
                composer.toViewConnectivity()
                composer.OverwritingInputMerger()
                composer.toViewConnectivity()
                composer.toViewConnectivity()
            }
        }
        // A null scope means no restart lambda is registered for this call.
        val scope = composer.setIconSize()
        if (scope != null) {
            // Restarts this function with the caller's changed flags adjusted for recomposition.
            scope.effectTypeIsVoIP { restartComposer: b3, _: Int ->
                val flags = changed or 1
                // The masks work on three-bit groups. For changed = 4, flags is 5, lowBits is 0,
                // highBits is 4, and the result is 1 | 2 = 3, so bit 2 of the group moves down to
                // bit 1 while bit 0 stays set.
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                CenteredProgressIndicator(
                    restartComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                )
            }
        }
    }

    fun SpotManList(
        items: List<Row>,
        action: getForceDefaults,

        isDifferentLang: Boolean,
        isDifferentCountry: Boolean,
        b: b3,
        changed: Int,
    ) {
        val composer = b.findIgnoreUnknownProperties(-108118220)
        val modifier = ec.native_onBookmarkMouseUpEvent_3
        // The modifier carries the "SpotMan Menu Content" label, and the list lambda receives the
        // items, both language and country flags, changed and this fragment.
        enableAutomaticLinkExtraction.findIgnoreUnknownProperties(
            s1.effectTypeIsVoIP(modifier, false, `pj$1`("SpotMan Menu Content")),
            action,
            null,
            false,
            null,
            null,
            null,
            false,
            `SpotManMenuComposeFragment$SpotManList$1`(items, isDifferentLang, isDifferentCountry, changed, this),
            composer,
            (changed and 0x70) or 6,
            252,
        )
        val scope = composer.setIconSize()
        if (scope != null) {
            // Restarts this function with the caller's changed flags adjusted for recomposition.
            scope.effectTypeIsVoIP { restartComposer: b3, _: Int ->
                val flags = changed or 1
                // The same three-bit group adjustment as in CenteredProgressIndicator, with every
                // other argument passed through unchanged.
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                SpotManList(
                    items,
                    action,
                    isDifferentLang,
                    isDifferentCountry,
                    restartComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                )
            }
        }
    }

    fun SnackbarBackgroundColor_XeAY9LY(action: dispatchNestedPrePerformAccessibilityAction, b: b3, changed: Int): Long {
        b.ProtoBufTypeBuilder(1781818121)
        val color: Long
        // The color depends only on whether the action's text equals the translated "sync.success"
        // string; any other text gets the color from setEGLContextFactory.
        if (action.BuiltInFictitiousFunctionClassFactory() == getTrHelper().translate("sync.success")) {
            val parsedColor = Color.parseColor("")
            // Packs the parsed color into the upper 32 bits in the same way as the theme color.
            color = putAsTlv.native_onBookmarkMouseUpEvent(parsedColor.toULong() shl 32)
        } else {
            color = setEGLContextFactory.native_onBookmarkMouseUpEvent(b)
        }
        // Closes the group opened at the start of the method; the color is computed between these
        // two calls on every path.
        b.toViewConnectivity()
        return color
    }

    override fun getViewName(): String = "app-menu"

    companion object {
        /**
         * The byte source that decodeBytes reads its differences from.
         */
        private val encodedBytes = byteArrayOf()
        /**
         * Passed unchanged as the second int argument to the character transform in decodeString.
         */
        private var decodeKey = -239201882

        // Decodes an encoded character array into out[0]; the per-character transform is resolved reflectively.
        private fun decodeString(
            rotation: Int,
            encoded: CharArray,
            offset: Int,
            reverse: Boolean,
            length: Int,
            out: Array<Any?>,
        ) {
            val state = DecoderState()
            var chars = CharArray(length)
            state.index = 0

            // The loop never increments state.index itself; it depends on the second reflective
            // call below to advance the index, so removing that call would leave the loop running
            // forever.
            while (state.index < length) {
                state.current = encoded[state.index]
                // Each input character is shifted by offset before the reflective transform, and
                // the result is stored at the same position.
                chars[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val shifted = chars[position]

                val decoded = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = decodeKey
                    args[0] = shifted.code
                    // Methods are cached in ReflectionCache under fixed int keys, so class loading
                    // and name lookup happen only on the first call.
                    var method = ReflectionCache.methods[1062109552]
                    if (method == null) {
                        val classKey = (55659 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                        val classOffset = 1477 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                        // convertQuartSecToDecDegrees(0) is 0.0, so the sign expression adds 0 and
                        // the third argument is 15.
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val decoderClass = ReflectionCache.loadClass(
                            classKey,
                            classOffset,
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 15,
                        ) as Class<*>
                        val nameKey: Byte = 0
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeBytes(nameKey, nameKey.toShort(), nameKey.toShort(), nameOut)
                        method = decoderClass.getMethod(
                            nameOut[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                        )
                        ReflectionCache.methods[1062109552] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps thrown exceptions, so the cause is rethrown when there is
                    // one to keep the original exception type.
                    throw e.cause ?: e
                }
                chars[position] = decoded

                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methods[-901870726]
                    if (method == null) {
                        val classKey = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                        // The length of (0, 0) is 0, which gives 188. elapsedRealtime is positive
                        // on a running device, which gives 13 for the last argument.
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        method = (ReflectionCache.loadClass(
                            classKey,
                            (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 188,
                            14 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methods[-901870726] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Rotates the characters left by shift places. For example, "abcde" with shift 2
            // becomes "cdeab". The two copies assume shift is no larger than length.
            if (rotation > 0) {
                state.shift = rotation
                val rotated = CharArray(length)
                System.arraycopy(chars, 0, rotated, 0, length)
                System.arraycopy(rotated, 0, chars, length - state.shift, state.shift)
                System.arraycopy(
                    rotated,
                    state.shift,
                    chars,
                    0,
                    length - state.shift
                )
            }

            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0

                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]

                    try {
                        val args = arrayOf<Any?>(state, state)
                        // Uses the same cache slot as the main loop; when length is positive, the
                        // main loop has already filled it, so the lookup here is skipped.
                        var method = ReflectionCache.methods[-901870726]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                                KeyEvent.getModifierMetaStateMask().toByte() + 189,
                                AndroidCharacter.getMirror('0').code - 35,
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods[-901870726] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The reversed array replaces chars only after the loop finishes, so the rotation
                // above is applied before reversal.
                chars = reversed
            }
            out[0] = String(chars)
        }

        // Decodes a byte sequence from encodedBytes into out[0], one char per byte.
        private fun decodeBytes(lengthKey: Byte, indexKey: Short, valueKey: Short, out: Array<Any?>) {
            // The first output byte comes from valueKey, and each later byte subtracts the next
            // source byte from the running value.
            var value = 114 - valueKey.toInt() * 4
            var index = 4 - indexKey.toInt() * 2
            val scaled = lengthKey.toInt() * 4
            val source: ByteArray? = encodedBytes
            // The output holds 1 - 4*lengthKey bytes, and last is the final index, where the loop
            // stops.
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled

            // With no source array, the starting value is taken from the index and the index
            // advances by one before the loop.
            if (source == null) {
                value = index + -last
                ++index
            }
            var position = 0

            while (true) {
                bytes[position] = value.toByte()

                if (position == last) {
                    break
                } else {
                    ++position
                    value += -source!![index].toInt()
                    ++index
                }
            }
            // Each byte is masked to 0..255 and used directly as a character, so a negative byte
            // such as -1 becomes character 255 rather than a negative code.
            out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
        }
    }
}
