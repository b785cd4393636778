/*
 * Shows the app settings screen from the preferences XML and translates its action bar title. When
 * the current event's manifest has an event-lock entry, it titles the lock-code preference and
 * opens that preference's own dialog instead of the default one. onCreatePreferences inflates the
 * preferences first and then looks up the lock-code preference under a key produced by
 * decryptString. decryptString runs a 16-round transform over two-char blocks, and its round and
 * advance steps are methods fetched by reflection and cached in ReflectionCache. decodeMethodName
 * builds those method names from methodNameBytes.
 */
package com.prirero.android.fragments

import android.graphics.Color
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ExpandableListView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.lock.event.edit.EditLockCodePreference
import o.AppServices
import o.CipherState
import o.ReflectionCache
import common.TranslationHelper
import java.lang.reflect.Method

open class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Read once when the fragment is constructed, so the event context must already be available
     * at that point.
     */
    private val eventManifest = AppServices.eventContext().event.manifest
    /**
     * Stays null unless the manifest has an event-lock entry.
     */
    private var editLockCodePreference: EditLockCodePreference? = null
    internal val trHelper: TranslationHelper = AppServices.translationHelper()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The preferences must be inflated before the lookup that follows, because findPreference
        // only searches the inflated hierarchy.
        addPreferencesFromResource(R.xml.preferences)
        loadEditLockCodePreferenceIfNecessary()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the title here and again in onCreateOptionsMenu, so each time the options menu is
        // built the translated title is applied once more.
        setHasOptionsMenu(true)
        setActionBarTitle(trHelper)
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        // Any other preference type gets the default dialog handling.
        if (preference !is EditLockCodePreference) {
            super.onDisplayPreferenceDialog(preference)
            return
        }
        val preferenceDialog = preference!!.editLockCodeDialog
        // Showing a dialog fragment that is already added would fail, so repeated clicks while it
        // is open are ignored.
        if (!preferenceDialog.isAdded) {
            // The target fragment gives the dialog a reference back to this settings fragment.
            preferenceDialog.setTargetFragment(this, 0)
            preferenceDialog.show(parentFragmentManager, "event_lock_settings")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setActionBarTitle(trHelper)
    }

    private fun setActionBarTitle(helper: TranslationHelper) {
        // Casts the host to PrireRoActivity, which throws if another activity hosts this fragment;
        // the title is set only when an action bar exists.
        if ((activity as PrireRoActivity).supportActionBar != null) {
            (activity as PrireRoActivity).supportActionBar!!.setTitle(helper.translate("section_title.app_settings"))
        }
    }

    private fun loadEditLockCodePreferenceIfNecessary() {
        // With no event-lock entry the lock-code preference is never looked up or titled.
        if (eventManifest["event-lock"] == null) {
            return
        }

        val keyOut = arrayOfNulls<Any>(1)
        // MeasureSpec.getSize(0) is 0, so the requested length is 14 chars.
        decryptString(14 - View.MeasureSpec.getSize(0), charArrayOf(), keyOut)
        // findPreference returns null when no preference has this key, and the !! on the next line
        // would then throw.
        editLockCodePreference = findPreference<EditLockCodePreference>((keyOut[0] as String).intern())
        editLockCodePreference!!.setTitle(trHelper.translate("event_lock.settings.title"))
        editLockCodePreference!!.setSummary(trHelper.translate("event_lock.settings.subtitle"))
    }

    companion object {
        const val TAG = "SettingsFragment"

        /**
         * These stay zero until initKeys runs from the companion's init block, before
         * decryptString can read them.
         */
        private var key0 = '\u0000'
        private var key1 = '\u0000'
        private var key2 = '\u0000'
        private var key3 = '\u0000'
        /**
         * Byte table walked by decodeMethodName; its element at index 2 seeds every method-name
         * lookup below.
         */
        private val methodNameBytes = byteArrayOf()

        init {
            initKeys()
        }

        internal fun initKeys() {
            key1 = '\u1fd7'
            key2 = '\ue2b3'
            key0 = '\u07ad'
            key3 = '\u2068'
        }

        // Decrypts an obfuscated string two chars at a time in 16 rounds; the round
        // functions are loaded by reflection and cached in ReflectionCache.
        private fun decryptString(length: Int, encrypted: CharArray, out: Array<Any?>) {
            // Each call gets a fresh state, and only state.index is read here to step through the
            // input.
            val state = CipherState()
            val decrypted = CharArray(encrypted.size)
            state.index = 0
            val block = CharArray(2)
            // Reads two chars per block, so the input length must be even or the read at index + 1
            // goes out of bounds.
            while (state.index < encrypted.size) {
                // sum starts at 58224 for every block and drops by 40503 per round, for example
                // 17721 after round one and -22782 after round two.
                var sum = 58224
                block[0] = encrypted[state.index]
                block[1] = encrypted[state.index + 1]
                var round = 0
                while (round < 16) {
                    val right = block[1]
                    val left = block[0]
                    // The key char is widened to Long, XORed with the fixed constant and truncated
                    // back to a 16-bit char before it is added to the shifted left half.
                    val mixedLeft = (left.code + sum) xor
                        ((left.code shl 4) + (key0.code.toLong() xor 0x5aca0d87e006d4f7L).toInt().toChar().code)
                    val shiftedLeft = left.code ushr 5
                    val newRight: Char = try {
                        val args = arrayOf<Any?>(right.code, mixedLeft, shiftedLeft, key1.code)
                        // Both halves use cache id 75544473, so whichever half misses first loads
                        // the method and the other half reuses it.
                        var roundMethod: Any? = ReflectionCache.methods.get(75544473)
                        if (roundMethod == null) {
                            val capsMode = TextUtils.getCapsMode("", 0, 0).toChar()
                            val maxVolume = AudioTrack.getMaxVolume()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            // The class coordinates come from signs of platform values; a positive
                            // max volume gives 1500, and a positive elapsed time gives 4.
                            val roundClass = ReflectionCache.loadClass(
                                capsMode,
                                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1499,
                                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 3
                            ) as Class<*>
                            val nameByte = (methodNameBytes[2] - 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(nameByte.toShort(), nameByte, nameByte, nameOut)
                            roundMethod = roundClass.getMethod(
                                nameOut[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(75544473, roundMethod)
                        }
                        (roundMethod as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps errors thrown inside the invoked method, so the cause
                        // is rethrown to surface the original exception.
                        throw e.cause ?: e
                    }
                    // The right half is replaced first, and the left-half step below mixes in this
                    // new right half, so the two steps cannot be swapped.
                    block[1] = newRight
                    val currentLeft = block[0]
                    val mixedRight = (newRight.code + sum) xor
                        ((newRight.code shl 4) + (key2.code.toLong() xor 0x5aca0d87e006d4f7L).toInt().toChar().code)
                    val shiftedRight = newRight.code ushr 5
                    val newLeft: Char = try {
                        val args = arrayOf<Any?>(currentLeft.code, mixedRight, shiftedRight, key3.code)
                        var roundMethod: Any? = ReflectionCache.methods.get(75544473)
                        if (roundMethod == null) {
                            val packedChar = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                            val classId = 1500 - TextUtils.getOffsetAfter("", 0)
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            // With a positive thread time the third argument is 4, the same as in
                            // the right-half lookup.
                            val roundClass = ReflectionCache.loadClass(
                                packedChar,
                                classId,
                                5 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                            ) as Class<*>
                            val nameByte = (methodNameBytes[2] - 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(nameByte.toShort(), nameByte, nameByte, nameOut)
                            roundMethod = roundClass.getMethod(
                                nameOut[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(75544473, roundMethod)
                        }
                        (roundMethod as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = newLeft
                    // The update happens after both halves so that each round uses one sum value
                    // for both steps.
                    sum -= 40503
                    round++
                }
                // The block is written back at the same index it was read from, so the output
                // keeps the input's layout.
                decrypted[state.index] = block[0]
                decrypted[state.index + 1] = block[1]
                // Advances the cipher state to the next block.
                try {
                    // The loop changes state.index only through this call, so the call must move
                    // the index forward for the loop to end.
                    val args = arrayOf<Any?>(state, state)
                    // Cached under its own id, separate from the round method.
                    var advanceMethod: Any? = ReflectionCache.methods.get(84843138)
                    if (advanceMethod == null) {
                        val cpuTime = Process.getElapsedCpuTime()
                        val advanceClass = ReflectionCache.loadClass(
                            ((if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) - 1).toChar(),
                            (KeyEvent.getMaxKeyCode() shr 16) + 1623,
                            TextUtils.lastIndexOf("", '0', 0, 0) + 5
                        ) as Class<*>
                        val seedByte = methodNameBytes[2]
                        val nameByte = (seedByte - 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        // Unlike the round lookups, the seed here is the raw table byte, not that
                        // byte minus one.
                        decodeMethodName(seedByte.toShort(), nameByte, nameByte, nameOut)
                        advanceMethod = advanceClass.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(84843138, advanceMethod)
                    }
                    (advanceMethod as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Keeps only the first length chars, so length must not exceed the input size.
            out[0] = String(decrypted, 0, length)
        }

        // Rebuilds a reflected method name from the encoded byte table.
        private fun decodeMethodName(seed: Short, lengthByte: Byte, offsetByte: Byte, out: Array<Any?>) {
            // Start position and output size both come from the byte arguments; for lengthByte -2
            // and offsetByte -2 the output holds 5 bytes, the loop stops at index 4, and the reads
            // come from table positions 12 to 15.
            var offset = 3 - offsetByte * 4
            val doubled = lengthByte * 2
            val bytes = methodNameBytes
            // The first output byte comes from the seed alone; each later byte adds the next table
            // byte to the running value.
            var value = seed * 2 + 118
            val decoded = ByteArray(1 - doubled)
            val last = 0 - doubled
            val position: Int
            if (bytes == null) {
                position = 0
                value = offset + last
            } else {
                position = 0
            }
            var index = position
            while (true) {
                decoded[index] = value.toByte()
                // Output size is 1 - 2 * lengthByte and last is one less than that, so the loop
                // fills every slot before it returns.
                if (index == last) {
                    // The high-byte String constructor turns each byte into a char whose upper 8
                    // bits are zero.
                    out[0] = java.lang.String(decoded, 0).toString()
                    return
                }
                offset++
                index++
                value += bytes[offset]
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // view!! throws if the view is already gone when this runs; otherwise the settings list
        // gets a white background.
        view!!.setBackgroundColor(Color.WHITE)
    }
}
