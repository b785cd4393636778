/*
 * Supplies a navigation fragment for an EnumNavDoc: it gathers reload triggers from the document's
 * data sources, builds and refreshes its view, and reacts to app-reload notifications.
 * Notifications from the receiver route back into the fragment, where a document change either
 * starts a background task that clears the document and refreshes the view, or only refreshes the
 * view. Which path runs depends on comparing the document id with a string computed by a companion
 * routine. That routine works in two-char blocks through sixteen rounds, calling helpers looked up
 * by reflection and cached under fixed integer keys.
 */
package com.prirero.android.fragments

import android.content.Context
import android.content.Intent
import android.graphics.ImageFormat
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.utils.ReloadTriggers
import java.lang.reflect.Method
import app.BackgroundTask as AsyncNavTask
import shared.DecodeState
import com.prirero.android.appreload.BaseAppReloadReceiver as NavAppReloadReceiver
import o.EnumNavView as NavDocView
import o.ReflectionCache as ReflectHelper

class EnumNavFragment : NavFragment<EnumNavDoc, NavDocView>() {

    /**
     * Starts from the inherited triggers and appends those of every header and every element that
     * has a data source; with no document only the inherited set is returned.
     */
    override fun getReloadTriggers(): ReloadTriggers {
        val reloadTriggers = super.getReloadTriggers()
        if (navDoc != null) {
            val headers = (navDoc as EnumNavDoc).headers
            for (header in headers) {
                val dataSource = header.dataSource
                if (dataSource != null) {
                    reloadTriggers.addAll(dataSource.reloadTriggers)
                }
            }
            // Elements are walked with an explicit iterator, to the same effect as the header loop
            // above.
            val iterator = (navDoc as EnumNavDoc).elements.iterator()
            while (iterator.hasNext()) {
                val dataSource = iterator.next().dataSource
                if (dataSource != null) {
                    reloadTriggers.addAll(dataSource.reloadTriggers)
                }
            }
        }
        return reloadTriggers
    }

    /**
     * False when no document is set; otherwise the id is compared, ignoring case, with the string
     * decodeString writes into a one-slot array.
     */
    protected fun isEnumHomeFragment(): Boolean {
        if (this.navDoc == null) {
            return false
        }
        val decoded = arrayOfNulls<Any>(1)
        decodeString(9 - (ViewConfiguration.getEdgeSlop() shr 16), charArrayOf(), decoded)
        // A null id makes equals return false; intern does not change the comparison.
        return (decoded[0] as String).intern().equals((navDoc as EnumNavDoc).id, ignoreCase = true)
    }

    /**
     * A new receiver is built on each call; both notification callbacks call the fragment's
     * onNotify and ignore any map passed in.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        val receiver = object : NavAppReloadReceiver() {
            override fun onNotify() {
                this@EnumNavFragment.onNotify()
            }

            override fun onNotificationData(map: Map<String, ArrayList<HashMap<String, Any>>>?) {
                this@EnumNavFragment.onNotify()
            }

            override fun onDocumentChanged(list: List<HashMap<String, Any>>) {
                this@EnumNavFragment.onDocumentChanged(list)
            }

            // Adds nothing beyond the base receiver's handling.
            override fun onReceive(context: Context?, intent: Intent?) {
                super.onReceive(context, intent)
            }
        }
        return receiver
    }

    /**
     * The changed list is not read; only isEnumHomeFragment picks between a full reload and a
     * plain refresh.
     */
    protected fun onDocumentChanged(changedDoc: List<HashMap<String, Any>>) {
        if (isEnumHomeFragment()) {
            // A fresh task instance is created for every change.
            this.LoadNavDocTask().execute()
        } else {
            navView?.refresh()
        }
    }

    protected fun onNotify() {
        navView?.refresh()
    }

    /**
     * Triggered reloads do nothing here; updates reach this fragment through the receiver instead.
     */
    override fun onReloadTriggered() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before inflation so the toolbar choice is already fixed when the layout is built.
        hasToolbar = !this.isSpotmanFragment()
        val inflateFragmentView = this.inflateFragmentView(inflater, container, R.layout.fragment_enum_nav)

        // The view is refreshed at once so it has content on first display; a null navView makes
        // this method return null.
        navView = NavDocView(this, this.navDoc, inflateFragmentView as ViewGroup).apply {
            refresh()
        }

        return navView?.navView
    }

    /**
     * Inner class so it can reach the fragment's navDoc and navView.
     */
    protected inner class LoadNavDocTask : AsyncNavTask() {
        private var cachedDoc: EnumNavDoc? = null

        @Throws(Exception::class)
        override fun doInBackground() {
            (this@EnumNavFragment.navDoc as EnumNavDoc).id
        }

        /**
         * Clears the fragment's document and, if a view exists, the view's document too before
         * refreshing it; with no view only the fragment is cleared.
         */
        override fun onSuccess() {
            this@EnumNavFragment.setNavDoc(null)
            val nv = this@EnumNavFragment.navView
            nv?.let {
                nv.navDoc = null
                nv.refresh()
            }
        }
    }

    companion object {

        protected val TAG = "EnumNavFragment"

        /**
         * Byte source that decodeName reads after the first output byte.
         */
        private val nameBytes = byteArrayOf()
        private var roundOneKey = '\u0000'
        private var roundTwoMask = '\u0000'
        private var roundOneMask = '\u0000'
        private var roundTwoKey = '\u0000'

        /**
         * Runs when the companion is first initialized, so the four keys are set before any
         * decodeString call.
         */
        init {
            initKeys()
        }

        /**
         * Can be called again to restore the keys to these values.
         */
        @JvmStatic
        internal fun initKeys() {
            roundOneKey = '\uf1d0'
            roundTwoMask = '\uef55'
            roundOneMask = '\uedf5'
            roundTwoKey = '\u0238'
        }

        // Decodes an obfuscated string in two-char blocks; the result is written to out[0].
        private fun decodeString(length: Int, encoded: CharArray, out: Array<Any?>) {
            val state = DecodeState()
            val decoded = CharArray(encoded.size)
            state.index = 0
            val pair = CharArray(2)
            // Consumes two chars per block, so encoded must have even length or the second read
            // overruns.
            while (state.index < encoded.size) {
                pair[0] = encoded[state.index]
                pair[1] = encoded[state.index + 1]
                // Round constant: it starts at 58224 and drops by 40503 each round, so after the
                // first round it is 17721, and 16 rounds run per block.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val right = pair[1]
                    val left = pair[0]
                    // The mask is widened to Long, XORed with a fixed constant, then narrowed to
                    // Int and Char, so only its low 16 bits take part.
                    val mixedLeft = (left.code + sum) xor ((left.code shl 4) +
                            (roundOneMask.code.toLong() xor 0x5aca0d87e006d4f7L).toInt().toChar().code)
                    val shiftedLeft = left.code ushr 5
                    val newRight = try {
                        // The four-int helper is looked up once under key 75544473; later rounds
                        // and blocks reuse the cached Method.
                        var method = ReflectHelper.methodCache.get(75544473)
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val holder = ReflectHelper.loadClass(
                                View.MeasureSpec.getSize(0).toChar(),
                                1500 - (ViewConfiguration.getEdgeSlop() shr 16),
                                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 3
                            ) as Class<*>
                            val zero: Byte = 0
                            val one = (zero + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(zero.toInt(), one, one - 1, name)
                            method = holder.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectHelper.methodCache.put(75544473, method)
                        }
                        (method as Method).invoke(null, right.code, mixedLeft, shiftedLeft, roundOneKey.code) as Char
                    } catch (e: Throwable) {
                        // Unwraps the reflective wrapper so the helper's own exception reaches the
                        // caller.
                        throw e.cause ?: e
                    }
                    // The right half is replaced first, and its new value then drives the update
                    // of the left half below.
                    pair[1] = newRight
                    val unchangedLeft = pair[0]
                    val mixedRight = (newRight.code + sum) xor ((newRight.code shl 4) +
                            (roundTwoMask.code.toLong() xor 0x5aca0d87e006d4f7L).toInt().toChar().code)
                    val shiftedRight = newRight.code ushr 5
                    val newLeft = try {
                        // Same cache key as the first lookup, so whichever half runs first fills
                        // the cache for both.
                        var method = ReflectHelper.methodCache.get(75544473)
                        if (method == null) {
                            val holder = ReflectHelper.loadClass(
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                                1500 - (ViewConfiguration.getTouchSlop() shr 8),
                                ((Process.getThreadPriority(0) + 20) shr 6) + 4
                            ) as Class<*>
                            val zero: Byte = 0
                            val one = (zero + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(zero.toInt(), one, one - 1, name)
                            method = holder.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectHelper.methodCache.put(75544473, method)
                        }
                        (method as Method).invoke(null, unchangedLeft.code, mixedRight, shiftedRight, roundTwoKey.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = newLeft
                    // Applies the fixed decrement to the round constant and moves to the next of
                    // the 16 rounds.
                    sum -= 40503
                    round++
                }
                // The transformed pair is written back at the same index it was read from.
                decoded[state.index] = pair[0]
                decoded[state.index + 1] = pair[1]
                try {
                    // A second cached helper, under key 84843138, takes the state twice; the loop
                    // never increments state.index itself, so this call must advance it or the
                    // loop would not end.
                    var method = ReflectHelper.methodCache.get(84843138)
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val holder = ReflectHelper.loadClass(
                            (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                            ImageFormat.getBitsPerPixel(0) + 1624,
                            (Process.myPid() shr 22) + 4
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeName(zero.toInt(), zero, zero.toInt(), name)
                        method = holder.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectHelper.methodCache.put(84843138, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept, so length must not exceed the decoded size.
            out[0] = String(decoded, 0, length)
        }

        // Builds a reflective method name from the seeds and nameBytes; the result is written to out[0].
        private fun decodeName(seed: Int, offset: Byte, lengthSeed: Int, out: Array<Any?>) {
            // Output size comes from lengthSeed; with lengthSeed 0, which both callers pass,
            // length is 1.
            val length = 1 - lengthSeed * 3
            var current = 120 - offset * 2
            var position = 3 - seed * 2
            val source = nameBytes
            val result = ByteArray(length)
            var written: Int
            if (source == null) {
                written = 0
                current = position + current
            } else {
                written = 0
            }
            // Each pass stores current as a byte; it then adds the next source byte to current, so
            // every later output byte is a running sum over the source.
            while (true) {
                val next = written + 1
                position++
                result[written] = current.toByte()
                if (next == length) {
                    // ISO_8859_1 maps each byte to exactly one char, so the name has exactly
                    // length chars.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val nextByte = source[position]
                written = next
                current = nextByte + current
            }
        }
    }
}
