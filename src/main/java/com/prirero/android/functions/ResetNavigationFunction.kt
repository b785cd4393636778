/*
 * Clears the navigation back stack and opens a document screen chosen by a decoded key. execute
 * gets the NavController, takes a map from PrireRoApplication.dispatch, decodes the lookup key
 * with decodeString, converts that map entry into a NavDoc with Jackson, and navigates with a
 * pop-up-to-graph option. decodeString builds each character through reflectively loaded static
 * methods, cached in ReflectionCache by integer id, and moves a shared CipherState cursor through
 * a further method whose name comes from decodeMethodName. The companion's init fills the cipher
 * fields before any decode runs, and the counters are shared mutable state that every call
 * updates.
 */
package com.prirero.android.functions

import android.content.Context
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.CipherState
import o.NavArguments
import o.PrireRoApplication
import o.ReflectionCache
import java.lang.reflect.Method

class ResetNavigationFunction : UIPrireRoFunction() {

    override fun execute(root: Fragment) {
        // findNavController walks up from root to the nearest NavHostFragment and throws
        // IllegalStateException if there is none.
        val navController = NavHostFragment.findNavController(root)
        val mapper: ObjectMapper = ObjectMapperFactory.getMapper()
        // The last argument is the application's targetSdkVersion, read through
        // ActivityThread.currentApplication by reflection, plus a constant; a result that is not a
        // Map throws ClassCastException.
        val documents = PrireRoApplication.dispatch(
            arrayOf<Any?>(PrireRoApplication.dispatchTarget),
            -290551818,
            290551823,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion + 887519823
        ) as Map<*, *>
        // Single-slot out parameter: decodeString writes its result into key[0] or throws.
        val key = arrayOfNulls<Any>(1)
        // The offset works out to 0 because getMirror('0') returns '0' (code 48) unchanged, and
        // the length is 8 because getPackedPositionChild returns -1 for the group position 0L.
        decodeString(
            (20042 - AndroidCharacter.getMirror('0').code).toChar(),
            ExpandableListView.getPackedPositionChild(0L) + 9,
            AndroidCharacter.getMirror('0').code - 48,
            key
        )
        // The decoded string selects one entry of documents, and convertValue turns that untyped
        // entry into a NavDoc.
        val navDoc: NavDoc = mapper.convertValue(documents[(key[0] as String).intern()], NavDoc::class.java)
        val directions: NavDirections = NavArguments.DocumentNavAction(navDoc, false, true)
        val options = NavOptions.Builder().apply {
            // Popping up to the root graph id inclusively removes every earlier destination, so
            // Back does not return to them; the false flag means their state is not saved.
            setPopUpTo(R.id.nav_graph, true, false)
        }.build()
        navController.navigate(directions, options)
        // With executeParity at 99 after init, step is 104 and executeCounter becomes 104; an even
        // step skips the block.
        val step = executeParity + 5
        executeCounter = step % 128
        if (step % 2 != 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val never = 49 / 0
        }
    }


    /**
     * State here is static, so all instances share the cipher data and counters.
     */
    companion object {
        // Encoded string data and the key used to decode it; set by initCipherData().
        private lateinit var encodedChars: CharArray
        private var decodeKey = 0L
        private val encodedNameBytes: ByteArray? = byteArrayOf()

        // Step counters updated alongside decoding and execution.
        private var decodeCounter = 0
        private var decodeParity = 1
        private var executeCounter = 0
        private var executeParity = 1

        /**
         * Runs once when the class is initialized, so encodedChars is set before decodeString
         * first reads it; an unset lateinit would throw.
         */
        init {
            initCipherData()
            // With executeCounter at 0, step is 99, so executeParity starts at 99.
            val step = executeCounter + 99
            executeParity = step % 128
        }

        @JvmStatic
        internal fun initCipherData() {
            encodedChars = charArrayOf()
            decodeKey = -4061308656243683123L
        }

        // Decodes `length` characters of encodedChars starting at `offset` into out[0].
        private fun decodeString(seed: Char, length: Int, offset: Int, out: Array<Any?>) {
            // The loop index lives in cursor and moves only through the reflective advance call,
            // never by index++.
            val cursor = CipherState()
            val values = LongArray(length)
            cursor.index = 0
            val entryStep = decodeCounter + 97
            decodeParity = entryStep % 128
            try {
                while (cursor.index < length) {
                    val position = cursor.index
                    // Precondition: offset + length must not exceed encodedChars.size, or this
                    // read throws and is rethrown at the catch below.
                    val encoded = encodedChars[offset + cursor.index]
                    // Each reflective Method is looked up once, then cached under a fixed id, and
                    // later iterations and calls reuse it.
                    var charMixer = ReflectionCache.methods.get(770222870)
                    if (charMixer == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        charMixer = (ReflectionCache.loadClass(
                            KeyEvent.normalizeMetaState(0).toChar(),
                            (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 68,
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 37
                        ) as Class<*>).getMethod("", Int::class.java)
                        ReflectionCache.methods.put(770222870, charMixer)
                    }
                    // A static method, invoked with a null receiver on the char code; its boxed
                    // Long result is the first stage for this position.
                    val mixed = (charMixer as Method).invoke(null, encoded.code) as Long
                    val index = cursor.index.toLong()
                    val key = decodeKey
                    var keyMixer = ReflectionCache.methods.get(2139235576)
                    if (keyMixer == null) {
                        keyMixer = (ReflectionCache.loadClass(
                            TextUtils.getOffsetBefore("", 0).toChar(),
                            187 - TextUtils.indexOf("", '0'),
                            ExpandableListView.getPackedPositionChild(0L) + 14
                        ) as Class<*>).getMethod("", Long::class.java, Long::class.java, Long::class.java, Int::class.java)
                        ReflectionCache.methods.put(2139235576, keyMixer)
                    }
                    // The second stage combines the first-stage value, the position, decodeKey and
                    // the seed's code into the stored value.
                    values[position] = (keyMixer as Method).invoke(null, mixed, index, key, seed.code) as Long
                    // The loop ends only if this call moves cursor.index forward.
                    var advance = ReflectionCache.methods.get(263314345)
                    if (advance == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val minVolume = AudioTrack.getMinVolume()
                        val advanceClass = ReflectionCache.loadClass(
                            (57296 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)).toChar(),
                            1060 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                            4 - View.resolveSizeAndState(0, 0, 0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // With all three arguments 0, decodeMethodName produces a one-byte name
                        // without reading encodedNameBytes.
                        decodeMethodName(0, 0, 0, name)
                        advance = advanceClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(263314345, advance)
                    }
                    (advance as Method).invoke(null, cursor, cursor)
                }
                // The second pass keeps the low 16 bits of each value (toInt then toChar) as the
                // output character.
                val chars = CharArray(length)
                // The cursor is reset so that both passes share the same CipherState.
                cursor.index = 0
                while (cursor.index < length) {
                    val step = decodeParity + 75
                    decodeCounter = step % 128
                    chars[cursor.index] = values[cursor.index].toInt().toChar()
                    // The id matches the first loop's, so the method is normally already cached
                    // and the lookup runs only on a cache miss.
                    var advance = ReflectionCache.methods.get(263314345)
                    if (advance == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val advanceClass = ReflectionCache.loadClass(
                            ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 57296).toChar(),
                            1061 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                            (Process.myTid() shr 22) + 4
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0, name)
                        advance = advanceClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(263314345, advance)
                    }
                    (advance as Method).invoke(null, cursor, cursor)
                }
                out[0] = String(chars)
            } catch (e: Throwable) {
                // Reflective calls wrap failures in InvocationTargetException, so rethrowing the
                // cause surfaces the real exception; a throwable with no cause is rethrown
                // unchanged.
                throw e.cause ?: e
            }
        }

        // Decodes a reflective method name from encodedNameBytes into out[0].
        private fun decodeMethodName(first: Int, second: Int, third: Byte, out: Array<Any?>) {
            val source = encodedNameBytes
            // The first byte is 111 minus four times third, and each later byte subtracts the next
            // source byte from the running value.
            var value = 111 - third * 4
            val doubled = first * 2
            var sourceIndex = 4 - second * 4
            // The buffer holds 1 - 2*first bytes, so first = 0 gives one byte and last = 0.
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index = 0
            if (source == null) {
                val previous = sourceIndex
                sourceIndex++
                value += -previous
            }
            while (true) {
                bytes[index] = value.toByte()
                // The loop stops after writing the byte at index last, so with a one-byte buffer
                // it returns on the first pass.
                if (index == last) {
                    // Each byte becomes one char with a zero high byte.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Reading starts at 4 - 4*second in encodedNameBytes.
                val delta = source!![sourceIndex]
                index++
                sourceIndex++
                value += -delta
            }
        }
    }
}
