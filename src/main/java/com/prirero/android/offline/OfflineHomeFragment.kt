/*
 * Shows the offline home screen as a Compose view inside a fragment, and leaves it for the main
 * navigation graph once the network comes back. onCreateView builds a ComposeView, collects the
 * network monitor's event flow for as long as the view lives, and renders the screen from
 * composition locals and the view model's current state. On a Reconnected event, onCreateViewLoad
 * gets a map from the application's dispatch call, picks one entry with a key built by
 * decodeString, turns it into a NavDoc and navigates home while clearing the back stack.
 * decodeString and decodeBytes are file-level helpers that build strings at run time and share the
 * mutable counters and tables declared after the class.
 */
package com.prirero.android.offline

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.prirero.android.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import java.lang.reflect.Method
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.AnalyticsTracker
import common.CipherState
import common.DrawableHelper
import universalcapture.LocalContrastModeHelper
import common.LocalDrawableHelper
import common.LocalMargins
import common.LocalNetworkConfig
import common.LocalThemeHelper
import common.NetworkConfig
import common.NetworkEvent
import common.NetworkMonitor
import app.OfflineViewModel as OfflineHomeViewModel
import o.NavArguments
import o.PrireRoApplication
import o.ReflectionCache

/**
 * The whole UI is composed; apart from the lazily created view model, the fragment keeps no state
 * of its own.
 */
class OfflineHomeFragment : CoreFragment() {

    /**
     * viewModels creates this on first access, scoped to the fragment; the Factory gets the
     * fragment and its arguments bundle, which may be null.
     */
    internal val viewModel: OfflineHomeViewModel by viewModels {
        OfflineHomeViewModel.Factory(this, arguments)
    }

    /**
     * Runs on every resume, so coming back from another screen logs the view again; shouldTrack
     * decides whether the tracker records it.
     */
    override fun onResume() {
        super.onResume()
        val tracker = AnalyticsTracker.getInstance()
        val event: Event = PrireRoAnalyticsEvent("view", "offline_home", "nav")
        if (AnalyticsTracker.shouldTrack(event)) {
            tracker.track(event)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            // Collection runs in the view lifecycle's scope, so it stops when the view is
            // destroyed, even if the fragment stays on the back stack.
            NetworkMonitor.eventBus.events
                .onEach { onCreateViewLoad(it) }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // Disposing with the view tree lifecycle matches the flow collection above, so a
            // fragment whose view is gone holds neither a composition nor a collector.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                // The ComposeView is handed down so OfflineHomeScreen receives the hosting view
                // itself.
                renderContent(this)
            }
        }

        return composeView
    }

    /**
     * Only Reconnected does anything; every other NetworkEvent falls into the empty else branch.
     * The function is suspend because it is called from onEach inside the collecting coroutine.
     */
    private suspend fun onCreateViewLoad(sideEffect: NetworkEvent) {
        when (sideEffect) {
            is NetworkEvent.Reconnected -> {
                val navController = findNavController()
                val mapper = ObjectMapperFactory.getMapper()
                // The last argument depends on the running application's target SDK version, read
                // through ActivityThread by reflection. The result is cast without a check, so
                // anything that is not a Map throws ClassCastException here.
                val document = PrireRoApplication.dispatch(
                    arrayOf<Any?>(PrireRoApplication.dispatchTarget),
                    -290551818,
                    290551823,
                    (Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null) as Context).applicationContext
                        .applicationInfo.targetSdkVersion + 887519823
                ) as Map<*, *>
                // One-slot out-parameter: decodeString writes the string it builds into key[0],
                // which is then used as the map key.
                val key = arrayOfNulls<Any>(1)
                decodeString(
                    7 - TextUtils.lastIndexOf("", '0', 0, 0),
                    (TextUtils.getCapsMode("", 0, 0) + 68).toByte(),
                    charArrayOf(),
                    key
                )
                // convertValue maps the selected entry onto NavDoc; intern() does not change the
                // lookup, since map keys are compared by equality.
                val navDoc: NavDoc = mapper.convertValue(document[(key[0] as String).intern()], NavDoc::class.java)
                navController.navigate(
                    NavArguments.HomeNavAction(navDoc),
                    navOptions {
                        // popUpTo the graph with inclusive = true removes every destination of
                        // nav_graph, this offline screen included, so Back after reconnecting
                        // cannot return here.
                        popUpTo(R.id.nav_graph) {
                            inclusive = true
                        }
                    }
                )
            }
            else -> Unit
        }
    }

    @Composable
    private fun renderContent(composeView: ComposeView) {
        // Margins, theme, contrast mode and drawables all come from composition locals, so this
        // must run inside a composition that provides them.
        val topMargin = LocalMargins.current.top
        val bottomMargin = LocalMargins.current.bottom
        val themeHelper = LocalThemeHelper.current
        // The background colour is parsed from the theme's navigation_bar.background_color text,
        // with -1 as the second argument; the title colour comes from the theme helper directly.
        val navbarBackgroundColor = ComposeColor(
            themeHelper.parseColor(
                themeHelper.theme.default.path("navigation_bar").path("background_color").asText(),
                -1
            )
        )
        val navbarTextColor = ComposeColor(LocalThemeHelper.current.getNavigationBarTitleColor())

        val contrastMode = LocalContrastModeHelper.current
        val darkMode = contrastMode.appearance == ContrastModeHelper.Appearance.Dark

        // Read during composition, so the screen gets whatever the state holds at that moment.
        val video = viewModel.state.value

        val drawableHelper: DrawableHelper = LocalDrawableHelper.current

        val networkConfig: NetworkConfig = NetworkMonitor.networkConfig

        // Everything under OfflineHomeScreen reads the monitor's current network config through
        // LocalNetworkConfig; the this passed first is the fragment itself.
        CompositionLocalProvider(LocalNetworkConfig provides networkConfig) {
            OfflineHomeScreen(
                this,
                darkMode,
                drawableHelper,
                topMargin,
                bottomMargin,
                video,
                navbarBackgroundColor,
                navbarTextColor,
                composeView
            )
        }
    }
}

/**
 * Successive increments that decodeBytes adds to its running value to produce each byte after the
 * first.
 */
private var methodNameDeltas: ByteArray? = byteArrayOf()
/**
 * roundCounter and stepCounter are rewritten modulo 128 throughout decodeString, so they stay in
 * 0..127.
 */
private var roundCounter = 0
private var stepCounter = 1
private val cipherKeyChar = '\uae44'
/**
 * When non-null, each character is mapped once per decodeString call into a local table; this
 * field itself is never reassigned.
 */
private var cipherAlphabet: CharArray? = charArrayOf()

// Decodes an obfuscated string of the given length into out[0].
private fun decodeString(length: Int, offset: Byte, encoded: CharArray, out: Array<Any?>) {
    // CipherState carries the pair index, the two input characters and their row and column
    // positions between this function and the reflectively invoked helpers.
    val state = CipherState()
    var alphabet = cipherAlphabet
    if (alphabet != null) {
        val size = alphabet.size
        val decodedAlphabet = CharArray(size)
        for (i in 0 until size) {
            val c = alphabet[i]
            val value = try {
                // The Method is cached under a fixed id, so class loading and name building happen
                // only on the first lookup; later calls reuse the cached Method.
                var method = ReflectionCache.methods.get(-505278873)
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        (26651 - Color.green(0)).toChar(),
                        ExpandableListView.getPackedPositionChild(0L) + 1323,
                        4 - Color.alpha(0)
                    ) as Class<*>
                    val seed: Byte = 0
                    val base = (seed + 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(seed, base.toShort(), (base - 1).toByte().toShort(), name)
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(-505278873, method)
                }
                (method as Method).invoke(null, c.code) as Char
            } catch (e: Throwable) {
                // Rethrowing the cause unwraps InvocationTargetException, so callers see the
                // invoked method's own exception.
                throw e.cause ?: e
            }
            decodedAlphabet[i] = value
        }
        val next = stepCounter + 29
        roundCounter = next % 128
        alphabet = decodedAlphabet
    }

    // The same cached method maps cipherKeyChar; its code is then the table width, with position =
    // row × width + column.
    val keyChar = try {
        var method = ReflectionCache.methods.get(-505278873)
        if (method == null) {
            val owner = ReflectionCache.loadClass(
                ((ViewConfiguration.getJumpTapTimeout() shr 16) + 26651).toChar(),
                1322 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                4 - (KeyEvent.getMaxKeyCode() shr 16)
            ) as Class<*>
            val seed: Byte = 0
            val base = (seed + 1).toByte()
            val name = arrayOfNulls<Any>(1)
            decodeBytes(seed, base.toShort(), (base - 1).toByte().toShort(), name)
            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
            ReflectionCache.methods.put(-505278873, method)
        }
        (method as Method).invoke(null, cipherKeyChar.code) as Char
    } catch (e: Throwable) {
        throw e.cause ?: e
    }

    val result = CharArray(length)
    val pairLength: Int
    // Odd length leaves the last character without a partner, so it is only shifted by offset: for
    // length 5, pairLength is 4 and result[4] = encoded[4] − offset.
    if (length % 2 != 0) {
        pairLength = length - 1
        result[pairLength] = (encoded[pairLength].code - offset).toChar()
    } else {
        pairLength = length
    }
    // Pairs are processed only when at least one full pair exists.
    if (pairLength > 1) {
        val next = roundCounter + 115
        stepCounter = next % 128
        state.index = 0
        while (state.index < pairLength) {
            val step = roundCounter + 11
            stepCounter = step % 128
            run pair@{
                // The branch follows the parity of roundCounter + 11. In the even branch both
                // fields read the same index, so the equality test passes and both slots get that
                // character minus offset. In the odd branch, neighbours are compared, and equal
                // neighbours are both shifted (codes 100 and 100 with offset 3 give 97 and 97).
                if (step % 2 == 0) {
                    state.first = encoded[state.index]
                    state.second = encoded[state.index]
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - offset).toChar()
                        result[state.index + 1] = (state.second.code - offset).toChar()
                        return@pair
                    }
                } else {
                    state.first = encoded[state.index]
                    state.second = encoded[state.index + 1]
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - offset).toChar()
                        result[state.index + 1] = (state.second.code - offset).toChar()
                        return@pair
                    }
                }
                // The helper receives the state and the width; the row and column fields read
                // below are the values state holds after this call.
                val position = try {
                    val args = arrayOf<Any?>(
                        state, state, keyChar.code, state, state, keyChar.code,
                        state, state, keyChar.code, state, state, keyChar.code, state
                    )
                    var method = ReflectionCache.methods.get(1647086446)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            (KeyEvent.getDeadChar(0, 0) + 34158).toChar(),
                            1855 - KeyEvent.keyCodeFromString(""),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 13
                        ) as Class<*>).getMethod(
                            "",
                            Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                            Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                            Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                            Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        ReflectionCache.methods.put(1647086446, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Three cases follow. A match with the second column uses a second helper for the
                // first position. A shared row moves both columns one step left, wrapping around.
                // Otherwise each character keeps its row and takes the other's column.
                if (position == state.secondColumn) {
                    val counter = roundCounter + 85
                    stepCounter = counter % 128
                    val firstPosition = try {
                        val args = arrayOf<Any?>(
                            state, state, keyChar.code, keyChar.code, state, state,
                            keyChar.code, keyChar.code, state, keyChar.code, state
                        )
                        var method = ReflectionCache.methods.get(823558089)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                View.resolveSizeAndState(0, 0, 0).toChar(),
                                (ViewConfiguration.getScrollBarSize() shr 8) + 295,
                                View.combineMeasuredStates(0, 0) + 14
                            ) as Class<*>
                            val seed: Byte = 0
                            val base = seed
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(seed, base.toShort(), base.toShort(), name)
                            method = owner.getMethod(
                                name[0] as String,
                                Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                            )
                            ReflectionCache.methods.put(823558089, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // With width 5, row 2 and column 3, secondPosition is 2 × 5 + 3 = 13.
                    val secondPosition = state.secondRow * keyChar.code + state.secondColumn
                    result[state.index] = alphabet!![firstPosition]
                    result[state.index + 1] = alphabet!![secondPosition]
                } else if (state.firstRow == state.secondRow) {
                    val counter = stepCounter + 49
                    roundCounter = counter % 128
                    // Adding width − 1 before the modulo steps left without going negative: with
                    // width 5, column 0 becomes 4 and column 3 becomes 2.
                    state.firstColumn = (state.firstColumn + keyChar.code - 1) % keyChar.code
                    state.secondColumn = (state.secondColumn + keyChar.code - 1) % keyChar.code
                    val firstPosition = state.firstRow * keyChar.code + state.firstColumn
                    val secondPosition = state.secondRow * keyChar.code + state.secondColumn
                    result[state.index] = alphabet!![firstPosition]
                    result[state.index + 1] = alphabet!![secondPosition]
                } else {
                    // Rows 1 and 3 with columns 0 and 4 and width 5 give positions 1 × 5 + 4 = 9
                    // and 3 × 5 + 0 = 15.
                    val firstPosition = state.firstRow * keyChar.code + state.secondColumn
                    val secondPosition = state.secondRow * keyChar.code + state.firstColumn
                    result[state.index] = alphabet!![firstPosition]
                    result[state.index + 1] = alphabet!![secondPosition]
                }
            }
            // Advances one whole pair; the loop ends once index reaches pairLength.
            state.index += 2
        }
    }
    // Every character, the odd tail included, is XORed with the same constant as the last step.
    for (i in 0 until length) {
        result[i] = (result[i].code xor 0x359a).toChar()
    }
    out[0] = String(result)
}

// Builds the name of a reflectively looked-up method into out[0].
private fun decodeBytes(seed: Byte, base: Short, lengthFactor: Short, out: Array<Any?>) {
    // The first byte is base × 2 + 99. The array holds 1 − 3 × lengthFactor bytes, so lengthFactor
    // 0 gives one byte and lengthFactor −1 gives four, with last index 3.
    var value = base * 2 + 99
    val lengthOffset = lengthFactor * 3
    // Reading of the increments starts at index 4 − 2 × seed.
    var position = 4 - seed * 2
    val deltas = methodNameDeltas
    val bytes = ByteArray(1 - lengthOffset)
    val last = 0 - lengthOffset
    var index: Int
    if (deltas == null) {
        val start = position
        position++
        value = start + last
        index = 0
    } else {
        index = 0
    }
    while (true) {
        bytes[index] = value.toByte()
        val nextIndex = index + 1
        // The string is finished as soon as the byte at the last index is written; with a single
        // byte, the increment table is never read.
        if (index == last) {
            // This String constructor builds each char as (0 << 8) | (byte & 0xff), so the bytes
            // become chars 0..255 without any charset decoding.
            out[0] = java.lang.String(bytes, 0).toString()
            return
        }
        // Each further byte is the previous value plus the next increment; the Int sum is
        // truncated to a byte only when stored.
        val delta = deltas!![position]
        position++
        value += delta
        index = nextIndex
    }
}
