/*
 * Presents a nav doc carried in a navigation action's arguments. addTopFragment sends one
 * particular nav doc id straight to the spotman menu. When a known tab made the call, it replaces
 * that tab's destination in the nav graph. In every other case it navigates to the action's own
 * destination with slide animations. Along the way it updates BottomNavigationViewModel's
 * currentFragmentId and navDirections. The companion holds the argument keys and decryptString,
 * which produces the id compared against and must run after the companion init has set the cipher
 * keys.
 */
package com.prirero.android.functions

import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.NavDirectionsType
import com.prirero.android.R
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.models.navdoc.NavDoc
import app.CipherState
import common.ErrorReporter
import common.FeatureFlags
import common.NavigationUtils
import o.NavArguments
import o.ReflectionCache
import java.lang.reflect.Method

class PresentNavFunction : OpenNavFunction() {

    /**
     * Navigates to the nav doc passed in the directions. When the calling tab is known to the
     * bottom navigation, its destination is replaced by the presented nav doc.
     */
    override fun addTopFragment(fragment: Fragment, directions: NavDirections) {
        // Any Exception raised while looking up the controller, reading arguments or navigating is
        // handed to ErrorReporter and not rethrown, so a failure simply leaves the current screen
        // in place.
        try {
            val bottomNavHostFragment = NavHostFragment.findNavController(fragment)
            val args = directions.arguments

            // A missing nav_doc entry gives null, which skips both the menu shortcut and the tab
            // replacement branch.
            val navToPresent = args.getSerializable(NAV_DOC) as NavDoc?

            val isGoToSpotm = navToPresent != null && decryptString(
                    -1765825503 - AndroidCharacter.getMirror('0').code,
                    charArrayOf(),
                    charArrayOf(),
                    charArrayOf(),
                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
            ).intern().equals(navToPresent.id, true)
            // The match ignores case. It navigates with no NavOptions and returns early, so
            // show_nav_back is never written on this path.
            if (isGoToSpotm) {
                bottomNavHostFragment.navigate(R.id.to_fragment_spotman_menu, args, null)
                BottomNavigationViewModel.currentFragmentId = R.id.fragment_spotman_menu
                return
            }

            var navId = directions.actionId

            // The tab parameter is read through its string form: a missing entry becomes -1, and a
            // non-numeric value throws NumberFormatException, which the catch below reports.
            val callingTab = (parameters[TAB_ID] ?: -1).toString().toInt()
            val animSettings: NavOptions
            // Stays true unless the tab replacement branch runs, and is then stored in the
            // arguments as show_nav_back.
            var disableBackOnMainNav = true

            // Both conditions are needed. For example, if callingTab is 2 and tabFragmentIds has
            // key 2, navId switches from the action's id to that tab's fragment id. A missing
            // mapping falls back to -1.
            if (navToPresent != null && BottomNavigationViewModel.tabFragmentIds.containsKey(callingTab)) {
                val resolvedNavHost = bottomNavHostFragment.graph
                navId = BottomNavigationViewModel.tabFragmentIds[callingTab] ?: -1

                // Replace the tab's current destination with the presented nav doc
                val parentNavRes = resolvedNavHost.findNode(navId)
                // Any node already holding navId is removed before NavArguments.applyNavigation is
                // given that same id. When the graph has no such node, the removal is skipped.
                if (parentNavRes != null) resolvedNavHost.remove(parentNavRes)

                // Only a ListNav doc with a non-null remoteDs gets a type derived from its id and
                // "paginated_list_nav". Every other doc keeps its own type.
                val navDirectionsType = when {
                    navToPresent.navDirectionsType == NavDirectionsType.ListNav && navToPresent.remoteDs != null -> {
                        NavDirectionsType.from(navToPresent.id, "paginated_list_nav")
                    }
                    else -> navToPresent.navDirectionsType
                }
                NavArguments.applyNavigation(bottomNavHostFragment.navigatorProvider, resolvedNavHost, navDirectionsType, navId)
                // Records the chosen type under navId and marks that id as current, so later calls
                // through this method pop to it.
                BottomNavigationViewModel.navDirections[navId] = navDirectionsType
                BottomNavigationViewModel.currentFragmentId = navId
                // The options depend only on whether FeatureFlags reports the feature as enabled.
                animSettings = if (FeatureFlags.getInstance().isEnabled()) {
                    NavigationUtils.enabledNavOptions()
                } else {
                    NavigationUtils.defaultNavOptions()
                }

                disableBackOnMainNav = false
            } else {
                val builder = NavOptions.Builder()
                // Pops back to the current fragment without removing it (inclusive false), so the
                // new destination stacks on top of it.
                builder.setPopUpTo(BottomNavigationViewModel.currentFragmentId, false, false)
                builder.setEnterAnim(R.anim.slide_in_left)
                builder.setExitAnim(R.anim.slide_out_left)
                builder.setPopEnterAnim(R.anim.slide_in_right)
                builder.setPopExitAnim(R.anim.slide_out_right)
                animSettings = builder.build()
            }

            // The flag is written into the same Bundle that is passed to navigate on the next
            // line.
            args.putBoolean("show_nav_back", disableBackOnMainNav)
            bottomNavHostFragment.navigate(navId, args, animSettings)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    private companion object {
        // Nav doc key
        private const val NAV_DOC = "nav_doc"

        // Parameter key of the calling tab
        private const val TAB_ID = "_tab_id"

        /**
         * The three cipher keys start at zero and are set once by initCipherKeys in the companion
         * init. decryptString reads all of them when it builds each output char.
         */
        private var cipherLongKey = 0L
        private var cipherIntKey = 0
        private var cipherCharKey = '\u0000'
        /**
         * Read by decodeName. With a sizeSeed of 0, decodeName returns before any element is read.
         */
        private val nameBytes = byteArrayOf()

        init {
            initCipherKeys()
        }

        private fun initCipherKeys() {
            cipherLongKey = 1902592374633596588L
            cipherIntKey = 2085341013
            cipherCharKey = '\u06ac'
        }

        // Decodes an encrypted string; the index steps are resolved reflectively and cached
        private fun decryptString(seed: Int, data: CharArray, key: CharArray, table: CharArray, mask: Char): String {
            // Works on copies, so the caller's key and table arrays are left unchanged. Index 0 of
            // the key is XORed with the mask, and index 2 of the table is shifted by the seed.
            val state = CipherState()
            val keyCopy = key.copyOf()
            val tableCopy = table.copyOf()
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            tableCopy[2] = (tableCopy[2].code + seed.toChar().code).toChar()
            val result = CharArray(data.size)
            state.index = 0
            // Produces one output char per data char. state.index drives the loop and is also
            // passed to the reflected methods, so they see the current position.
            while (state.index < data.size) {
                val tableIndex = try {
                    // Each reflected step is looked up in ReflectionCache.methods by a fixed int
                    // key. On the first miss, the class is loaded from values computed from
                    // platform constants, the method is found by a name from decodeName, and it is
                    // stored in the cache so later iterations reuse it.
                    var method = ReflectionCache.methods[1372927673]
                    if (method == null) {
                        val classMask = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                        val classOffset = 1460 - View.getDefaultSize(0, 0)
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val type = ReflectionCache.loadClass(classMask, classOffset,
                                4 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)) as Class<*>
                        method = type.getMethod(decodeName(0, 3, 0), Any::class.java)
                        ReflectionCache.methods[1372927673] = method
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Rethrows the cause when there is one, so an exception thrown inside the
                    // invoked method reaches the caller in place of its reflection wrapper.
                    throw e.cause ?: e
                }

                val keyIndex = try {
                    var method = ReflectionCache.methods[-1066563400]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(((ViewConfiguration.getScrollBarSize() shr 8) + 2580).toChar(),
                                View.combineMeasuredStates(0, 0) + 1492,
                                4 - (ViewConfiguration.getPressedStateDuration() shr 16)) as Class<*>
                        method = type.getMethod(decodeName(0, 0, 0), Any::class.java)
                        ReflectionCache.methods[-1066563400] = method
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // The key is read cyclically through its first four entries. For example, index 5
                // reads keyCopy[1].
                val mixed = keyCopy[state.index % 4].code * 32718
                val tableChar = tableCopy[tableIndex]
                try {
                    var method = ReflectionCache.methods[-1862596265]
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val type = ReflectionCache.loadClass(
                                ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1).toChar(),
                                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 1325,
                                KeyEvent.getModifierMetaStateMask().toByte() + 5) as Class<*>
                        // This step returns nothing. It is called for its effect on state, whose
                        // value is read back a few lines below.
                        method = type.getMethod(decodeName(0, 5, 0), Any::class.java,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methods[-1862596265] = method
                    }
                    (method as Method).invoke(null, state, mixed, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val mixedKey = keyCopy[keyIndex].code * 32718
                val nextTableChar = tableCopy[tableIndex]
                val nextChar = try {
                    var method = ReflectionCache.methods[1614955805]
                    if (method == null) {
                        val classMask = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                        val maxVolume = AudioTrack.getMaxVolume()
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        method = (ReflectionCache.loadClass(classMask,
                                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1,
                                (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 23) as Class<*>)
                                .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methods[1614955805] = method
                    }
                    (method as Method).invoke(null, mixedKey, nextTableChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // The table and key entries at keyIndex are updated before the output char is
                // formed, so the XOR below uses the freshly written key entry.
                tableCopy[keyIndex] = nextChar
                keyCopy[keyIndex] = state.value
                val position = state.index
                val dataChar = data[state.index]
                // The output char is the low 16 bits of the XOR of the updated key char, the data
                // char and the three cipher keys. Each key is first XORed with the same 64-bit
                // constant, and the int and char results are truncated to their own widths.
                result[position] = ((keyCopy[keyIndex].code xor dataChar.code).toLong()
                        xor (cipherLongKey xor 0x1a675daf326706acL)
                        xor (cipherIntKey.toLong() xor 0x1a675daf326706acL).toInt().toLong()
                        xor (cipherCharKey.code.toLong() xor 0x1a675daf326706acL).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            return String(result)
        }

        private fun decodeName(offsetSeed: Int, valueSeed: Short, sizeSeed: Byte): String {
            // With an offsetSeed of 0, reading starts at index 4 of nameBytes.
            var offset = 4 - offsetSeed * 4
            var value = valueSeed + 97
            val bytes = nameBytes
            // sizeSeed sets the output length as 4·sizeSeed+1. For example, 0 gives one char, and
            // 1 gives five.
            val size = sizeSeed * 4 + 1
            val out = ByteArray(size)
            var position = 0
            while (true) {
                val next = position + 1
                // Each byte is the running value: valueSeed+97 to begin with, then increased by
                // successive nameBytes entries.
                out[position] = value.toByte()
                if (next == size) {
                    // Each byte becomes one char with a zero high byte
                    return String(CharArray(size) { (out[it].toInt() and 0xff).toChar() })
                }
                // Only reached while more chars remain, so a one-char result never touches
                // nameBytes.
                value += bytes[offset]
                offset++
                position = next
            }
        }
    }
}
