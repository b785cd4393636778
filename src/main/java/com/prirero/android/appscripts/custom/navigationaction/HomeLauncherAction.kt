/*
 * Returns the supplied navDoc under "response", adding the theme's home background color when one
 * is set. decode produces two keys. The first selects the entry in themeHelper.theme.mNavs whose
 * view.background_color is read, and the second names the entry in the copied doc that receives
 * it. decode builds each string character by character through a reflectively found method cached
 * in ReflectionCache.methods, then rotates and optionally reverses the result. Both constructor
 * values must be non-null, or handleAppScript returns null.
 */
package com.prirero.android.appscripts.custom.navigationaction

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import java.lang.reflect.Method
import shared.DecodeState
import o.ReflectionCache
import common.TranslationHelper

class HomeLauncherAction(
    val navDoc: Map<String, Any>?,
    val themeHelper: ThemeHelper?
) : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, trHelper: TranslationHelper): Map<String, Any>? {
        if (navDoc == null || themeHelper == null) return null
        // Copying keeps the caller's navDoc unchanged; only the copy gains the color entry.
        val newNavDoc = navDoc.toMutableMap()

        val navs = themeHelper.theme.mNavs
        val navKey = arrayOfNulls<Any>(1)
        // Arguments are length, rotation, offset, reverse flag and the encoded characters; the
        // decoded key is written to navKey[0].
        decode(
            7 - TextUtils.lastIndexOf("", '0', 0),
            TextUtils.getCapsMode("", 0, 0) + 3,
            261 - (ViewConfiguration.getEdgeSlop() shr 16),
            false,
            charArrayOf(),
            navKey
        )
        // takeIf keeps only a textual node, so a missing or non-text color leaves homeBgColor null
        // and the doc goes back without the color entry.
        val homeBgColor = navs[(navKey[0] as String).intern()]["view"]["background_color"]
            .takeIf { it.isTextual }
            ?.asText()

        if (homeBgColor != null) {
            val colorKey = arrayOfNulls<Any>(1)
            decode(
                5 - TextUtils.getOffsetAfter("", 0),
                2 - Gravity.getAbsoluteGravity(0, 0),
                Gravity.getAbsoluteGravity(0, 0) + 262,
                true,
                charArrayOf(),
                colorKey
            )
            // The new entry replaces any existing value under that key; it is not merged with it.
            newNavDoc[(colorKey[0] as String).intern()] = mapOf(
                "view" to mapOf("background_color" to homeBgColor)
            )
        }

        // Unlike the other actions, the result is wrapped directly under "response", not through
        // wrapAsMapOfEvents.
        return mapOf("response" to newNavDoc)
    }

    companion object {
        /**
         * Passed with every character as the second int argument of the reflective decoding
         * method.
         */
        private const val DECODE_KEY = -239201923
        private val METHOD_NAME_BYTES: ByteArray? = byteArrayOf()

        // Decodes an encoded string into out[0]; the per-character step and the index
        // advance are looked up reflectively and cached.
        private fun decode(
            length: Int,
            rotation: Int,
            offset: Int,
            reverse: Boolean,
            encoded: CharArray,
            out: Array<Any?>
        ) {
            // DecodeState holds the index, current character and rotation. The loops below never
            // increment index themselves, so they advance only through the reflective call that
            // receives the state.
            val state = DecodeState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = encoded[state.index]
                chars[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val encodedChar = chars[position]
                val key = DECODE_KEY
                val decoded: Char
                try {
                    val args = arrayOf<Any?>(encodedChar.code, key)
                    // The first call loads the class and resolves the method name through
                    // decodeMethodName, then caches the method; later characters reuse the cached
                    // one.
                    var method: Any? = ReflectionCache.methods.get(1062109552)
                    if (method == null) {
                        val decoderClass = ReflectionCache.loadClass(
                            (55658 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                            1477 - (ViewConfiguration.getLongPressTimeout() shr 16),
                            15 - TextUtils.indexOf("", "")
                        ) as Class<*>
                        val zero: Byte = 0
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeMethodName(zero, zero, zero, nameOut)
                        method = decoderClass.getMethod(
                            nameOut[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(1062109552, method)
                    }
                    decoded = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // This unwraps the InvocationTargetException from Method.invoke, so the
                    // callee's own exception reaches the caller.
                    throw e.cause ?: e
                }
                chars[position] = decoded
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = ReflectionCache.methods.get(-901870726)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            TextUtils.getOffsetAfter("", 0).toChar(),
                            188 - (ViewConfiguration.getEdgeSlop() shr 16),
                            13 - View.MeasureSpec.getSize(0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-901870726, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // This is a left rotation: for "abcde" with rotation 2, copy[2..4] "cde" goes to
            // chars[0..2] and copy[0..1] "ab" goes to chars[3..4], giving "cdeab".
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            // Reversal runs after rotation, so "cdeab" becomes "baedc"; the index again advances
            // only through the reflective step call.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method: Any? = ReflectionCache.methods.get(-901870726)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                Color.red(0).toChar(),
                                KeyEvent.getModifierMetaStateMask().toByte() + 189,
                                13 - ExpandableListView.getPackedPositionType(0L)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-901870726, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = reversed
            }
            out[0] = String(chars)
        }

        // Decodes the name of the reflectively called decoding method into out[0].
        private fun decodeMethodName(first: Byte, second: Byte, third: Byte, out: Array<Any?>) {
            val length = second * 3 + 1
            var value = third * 3 + 114
            var sourceIndex = 3 - first * 2
            val source = METHOD_NAME_BYTES
            val result = ByteArray(length)
            var position = 0
            // With a null source, the starting value is offset by the initial sourceIndex.
            if (source == null) {
                value = sourceIndex + value
            }
            while (true) {
                sourceIndex++
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    // High byte 0: every byte becomes the char with the same low eight bits
                    out[0] = String(CharArray(length) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                // Each later byte is the previous value plus the next source byte. sourceIndex
                // starts at 3 - first*2 and is incremented before use, so the first read is at
                // index 4 - first*2.
                value += source!![sourceIndex]
                position = next
            }
        }
    }
}
