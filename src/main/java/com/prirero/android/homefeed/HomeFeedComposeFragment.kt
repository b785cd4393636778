/*
 * Hosts the blocks-list home feed screen. Its presenter is created lazily through a factory bound
 * to this fragment and its arguments, and it is read through the viewModel getter. The companion
 * holds static counters and a routine that turns a char array into text. Each char goes to a
 * helper found by reflection, the returned Long is XORed with a key, and a second pass turns the
 * results back into chars. Found methods are cached in LazyBroadcastCoroutine.methods under fixed
 * integer keys, and a helper's failure is rethrown with its cause unwrapped.
 */
package com.prirero.android.homefeed

import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.BlocksListNavDoc
import java.lang.reflect.Method
import o.BlocksListPresenter
import o.DecodeState
import o.FragmentViewModels
import o.LazyBroadcastCoroutine
import o.PresenterProvider

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {
    /**
     * Resolved on the first read of viewModel, so the presenter is not built while the fragment is
     * being constructed.
     */
    private val viewModelDelegate: Lazy<BlocksListPresenter>

    val viewModel: BlocksListPresenter
        get() {
            // Both guard checks only update guardB. With guardA at 0, step is 61 and next is 55,
            // both odd, so neither branch throws and the delegate's value is returned.
            val step = guardA + 61
            guardB = step % 128
            if (step % 2 == 0) {
                viewModelDelegate.value
                throw NullPointerException()
            }
            val value = viewModelDelegate.value
            val next = guardA + 55
            guardB = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return value
        }

    init {
        val fragment: Fragment = this
        // The factory reads arguments only when it is invoked, so arguments set after construction
        // are still seen when the presenter is first built.
        val factoryProducer: () -> PresenterProvider.Factory = { BlocksListPresenter.Builder(this, arguments) }
        // The store lambda asks this owner for its viewModelStore at call time rather than
        // capturing it during init.
        val ownerProducer: () -> Fragment = { fragment }
        viewModelDelegate = FragmentViewModels.createLazy(
            fragment,
            BlocksListPresenter::class,
            { ownerProducer().viewModelStore },
            factoryProducer
        )
    }

    companion object {
        private var xorKey = 0L
        private val lookupNameBytes = byteArrayOf()
        private val decodeBase = 3
        private var decodeCacheHits = 0
        private var decodeCacheMisses = 1
        private var guardA = 0
        private var guardB = 1

        init {
            // initStaticState runs before guardB is set. With guardA at 0, step is 95 and guardB
            // becomes 95.
            initStaticState()
            val step = guardA + 95
            guardB = step % 128
            val parity = step % 2
        }

        const val BANNER_MIN_HEIGHT = 45

        const val DEFAULT_BANNER_IMAGE_RATIO = 2.15f

        // Decodes the given chars with the key through reflectively loaded helpers and stores the text in out[0].
        private fun decodeString(key: Int, chars: CharArray, out: Array<Any?>) {
            // state carries the key and the current index, and it is handed to every helper call
            // as an argument.
            val state = DecodeState()
            state.key = key
            val length = chars.size
            val decoded = LongArray(length)
            state.index = 0
            var failure: Throwable? = null
            outer@ while (true) {
                // Once every char is processed, a second pass turns each stored Long into a char,
                // and toInt().toChar() keeps only its low 16 bits.
                if (state.index >= chars.size) {
                    val result = CharArray(length)
                    state.index = 0
                    while (state.index < chars.size) {
                        result[state.index] = decoded[state.index].toInt().toChar()
                        try {
                            val args = arrayOf<Any?>(state, state)
                            // The Method is looked up once and cached under this fixed key, so
                            // later calls skip class loading and name building.
                            var method: Any? = LazyBroadcastCoroutine.methods.get(-1843980415)
                            if (method == null) {
                                val type = LazyBroadcastCoroutine.loadClass(
                                    (KeyEvent.getDeadChar(0, 0) + 43701).toChar(),
                                    Color.blue(0) + 1512,
                                    TextUtils.indexOf("", '0', 0) + 43
                                ) as Class<*>
                                // decodeBase is 3, so b is 0 and b1 is 1. These bytes go to
                                // buildLookupName, whose output in nameOut[0] is used as the
                                // method name.
                                val b = (decodeBase - 3).toByte()
                                val b1 = (b + 1).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                buildLookupName(b, b1.toShort(), (b1 - 1).toByte(), nameOut)
                                method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                LazyBroadcastCoroutine.methods.put(-1843980415, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            // A failure leaves both loops at once and is rethrown after the outer
                            // loop.
                            failure = e
                            break@outer
                        }
                        val step = decodeCacheHits + 85
                        decodeCacheMisses = step % 128
                        val parity = step % 2
                    }
                    // Reached only when no helper call failed. The text is passed back through
                    // out[0] rather than returned.
                    val text = String(result)
                    val step = decodeCacheHits + 67
                    decodeCacheMisses = step % 128
                    val parity = step % 2
                    out[0] = text
                    return
                }
                val step = decodeCacheHits + 3
                decodeCacheMisses = step % 128
                val parity = step % 2
                // Nothing in this method increments state.index, so the loop advances only through
                // the helpers invoked with state. position keeps the slot for this char.
                val position = state.index
                val ch = chars[state.index]
                val value: Long
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = ch.code
                    var method: Any? = LazyBroadcastCoroutine.methods.get(265930459)
                    if (method == null) {
                        val type = LazyBroadcastCoroutine.loadClass(
                            (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                            View.resolveSizeAndState(0, 0, 0) + 1643,
                            4 - TextUtils.getOffsetBefore("", 0)
                        ) as Class<*>
                        val b = (decodeBase - 3).toByte()
                        val b1 = b
                        val nameOut = arrayOfNulls<Any>(1)
                        buildLookupName(b, b1.toShort(), b1, nameOut)
                        // This helper takes the char code as an int, plus state twice, and its
                        // result is cast to Long.
                        method = type.getMethod(nameOut[0] as String, Integer.TYPE, Any::class.java, Any::class.java)
                        LazyBroadcastCoroutine.methods.put(265930459, method)
                    }
                    value = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    failure = e
                    break
                }
                // The helper's Long is XORed with xorKey combined with a fixed constant. The
                // stored value becomes a char only in the second pass.
                decoded[position] = value xor (xorKey xor 0x7b20b5691b44685cL)
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = LazyBroadcastCoroutine.methods.get(-1843980415)
                    if (method == null) {
                        val first = (43701 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                        val second = 1512 - View.getDefaultSize(0, 0)
                        val length1 = PointF.length(0.0f, 0.0f)
                        val type = LazyBroadcastCoroutine.loadClass(
                            first,
                            second,
                            42 - (if (length1 > 0.0f) 1 else if (length1 == 0.0f) 0 else -1)
                        ) as Class<*>
                        val b = (decodeBase - 3).toByte()
                        val b1 = (b + 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        buildLookupName(b, b1.toShort(), (b1 - 1).toByte(), nameOut)
                        method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        LazyBroadcastCoroutine.methods.put(-1843980415, method)
                    }
                    (method as Method).invoke(null, *args)
                    // On success the loop restarts to check the index again, so the break below is
                    // reached only after a failure.
                    continue
                } catch (e: Throwable) {
                    failure = e
                }
                break
            }
            // failure is non-null here because every path to this point sets it. Method.invoke
            // wraps a helper's exception in InvocationTargetException, so the cause is rethrown
            // when present and the caught error otherwise.
            val error = failure!!
            val cause = error.cause
            if (cause != null) {
                throw cause
            }
            throw error
        }
    }

    private var cacheKeys: Pair<String, String> = "" to ""
}
