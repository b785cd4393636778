/*
 * Turns the function's parameter map into an in-app notification and sends it as a local
 * broadcast. execute reads text, colour, action and duration entries, builds content, style and an
 * action that runs an app script, packs them into a Bundle through
 * NonIntrusiveNotificationHandler.toBundle, and broadcasts an Intent whose action comes from
 * decodeString. decodeString and decodeMethodName rebuild strings at run time by calling helper
 * methods through reflection. cachedMethod stores each found Method in ReflectionCache.methods
 * under a fixed key, so later calls with that key reuse it.
 */
package com.prirero.android.functions

import o.Injection
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import java.lang.reflect.Method
import kotlin.math.sign
import o.CipherState
import common.NonIntrusiveNotificationHandler
import o.ReflectionCache

class ShowInAppMessageFunction : PrireRoFunction() {

    /**
     * Returns without broadcasting only when parameters is null. A missing or wrongly typed text
     * entry becomes an empty string, so the notification is still sent with blank fields.
     */
    override fun execute(mFrg: Fragment) {
        if (parameters == null) return
        val title = parameters?.get(KEY_TITLE) as? String ?: ""
        val description = parameters?.get(KEY_DESCRIPTION) as? String ?: ""
        val textColor = parameters?.get(KEY_TEXT_COLOR) as? String ?: ""
        val backgroundColor = parameters?.get(KEY_BACKGROUND_COLOR) as? String ?: ""
        val buttonTitleColor = parameters?.get(KEY_ACTION_TITLE_COLOR) as? String ?: ""
        val buttonBackgroundColor = parameters?.get(KEY_ACTION_BACKGROUND_COLOR) as? String ?: ""
        val actionMap = parameters?.get(KEY_ACTION) as? Map<*, *>
        // The script path comes from "method" first, then "type", then empty. For example, an
        // action map holding only type "x" gives path "x".
        val path = (actionMap?.get("method") as? String) ?: (actionMap?.get("type") as? String) ?: ""
        // The cast is unchecked, and params is null when the action map or its "params" entry is
        // absent.
        val params = actionMap?.get("params") as? Map<String, Any>
        val actionAppScript = AppScriptInfo.fromPathAndParams(path, params)
        val buttonTitle = parameters?.get(KEY_ACTION_TITLE) as? String ?: ""
        // Only a Double passes this cast, so an Int or Long duration falls back to
        // DEFAULT_DURATION of 5. toInt then truncates, so 7.9 becomes 7.
        val duration: Number = parameters?.get(KEY_DURATION) as? Double ?: DEFAULT_DURATION
        val bundle = NonIntrusiveNotificationHandler.toBundle(
            InAppNotificationContent(title, description, buttonTitle),
            InAppNotificationStyle(
                null,
                "",
                textColor,
                backgroundColor,
                buttonTitleColor,
                buttonBackgroundColor
            ),
            InAppAction {
                // Runs only when the notification's action fires, not while execute builds the
                // bundle.
                Injection.appScriptsExecutor.executeAppScript(actionAppScript)
            },
            duration.toInt()
        )
        // The action string is rebuilt on every call and interned. It reaches only receivers
        // registered for exactly this action.
        val intentAction = decodeString(byteArrayOf(), true, intArrayOf()).intern()
        val intent = Intent(intentAction)
        intent.putExtras(bundle)
        Injection.localBroadcaster().sendBroadcast(intent)
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_DESCRIPTION = "body"
        private const val KEY_TEXT_COLOR = "text_color"
        private const val KEY_BACKGROUND_COLOR = "background_color"
        private const val KEY_ACTION_TITLE_COLOR = "action_title_color"
        private const val KEY_ACTION_BACKGROUND_COLOR = "action_background_color"
        private const val KEY_ACTION = "action"
        private const val KEY_ACTION_TITLE = "action_title"
        private const val KEY_DURATION = "duration"
        private const val DEFAULT_DURATION = 5

        private const val METHOD_NAME_SEED = 171
        /**
         * Holds the byte deltas that decodeMethodName subtracts one by one. cipherTable holds the
         * characters that decodeString maps and slices.
         */
        private val methodNameBytes = byteArrayOf()
        private val cipherTable = charArrayOf()

        // Decodes an encoded string: maps the cipher table, slices it, chains the characters
        // through the looked-up transforms, then rotates, optionally reverses and shifts them.
        private fun decodeString(flags: ByteArray?, reverse: Boolean, keys: IntArray): String {
            // The loop below reads position.index and depends on the reflective call at the end of
            // each pass to move it forward.
            val position = CipherState()
            // keys needs at least four entries, and offset plus length must fit inside
            // cipherTable, or the arraycopy below throws.
            val offset = keys[0]
            val length = keys[1]
            val shift = keys[2]
            val rotation = keys[3]

            val table = CharArray(cipherTable.size)
            for (i in cipherTable.indices) {
                val c = cipherTable[i]
                table[i] = unwrapping {
                    // The loadClass arguments come from platform calls and are evaluated only on a
                    // cache miss. After that the stored Method is reused.
                    val method = cachedMethod(-2108421956) {
                        val owner = ReflectionCache.loadClass(
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                            1326 - TextUtils.getTrimmedLength(""),
                            4 - Drawable.resolveOpacity(0, 0)
                        ) as Class<*>
                        val seed = (METHOD_NAME_SEED and 5).toByte()
                        val start = (seed - 1).toByte()
                        owner.getMethod(
                            decodeMethodName(seed, start.toInt(), start.toShort()),
                            Int::class.javaPrimitiveType
                        )
                    }
                    // The method is invoked statically with a null receiver. A result that is not
                    // a Char throws ClassCastException.
                    method.invoke(null, c.code) as Char
                }
            }

            var chars = CharArray(length)
            System.arraycopy(table, offset, chars, 0, length)

            if (flags != null) {
                val decoded = CharArray(length)
                position.index = 0
                var previous = '\u0000'
                while (position.index < length) {
                    val current = position.index
                    val c = chars[current]
                    decoded[current] = if (flags[current].toInt() == 1) {
                        unwrapping {
                            val method = cachedMethod(753653910) {
                                val owner = ReflectionCache.loadClass(
                                    (35321 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                                    1464 - KeyEvent.keyCodeFromString(""),
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 13
                                ) as Class<*>
                                val seed = 0.toByte()
                                val start = seed
                                owner.getMethod(
                                    decodeMethodName(seed, start.toInt(), start.toShort()),
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                            }
                            method.invoke(null, c.code, previous.code) as Char
                        }
                    } else {
                        unwrapping {
                            val method = cachedMethod(-1248921438) {
                                val owner = ReflectionCache.loadClass(
                                    View.getDefaultSize(0, 0).toChar(),
                                    SystemClock.elapsedRealtimeNanos().sign + 1329,
                                    4 - Gravity.getAbsoluteGravity(0, 0)
                                ) as Class<*>
                                val seed = (METHOD_NAME_SEED and 7).toByte()
                                val start = (seed - 3).toByte()
                                owner.getMethod(
                                    decodeMethodName(seed, start.toInt(), start.toShort()),
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                            }
                            method.invoke(null, c.code, previous.code) as Char
                        }
                    }
                    // previous is read before the index moves, so the next character is chained to
                    // this one's decoded value.
                    previous = decoded[position.index]
                    // Advances the position held by the index object.
                    unwrapping {
                        val method = cachedMethod(491840185) {
                            val owner = ReflectionCache.loadClass(
                                TextUtils.indexOf("", "", 0, 0).toChar(),
                                1639 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 4
                            ) as Class<*>
                            val seed = 5.toByte()
                            val start = (seed - 5).toByte()
                            owner.getMethod(
                                decodeMethodName(seed, start.toInt(), start.toShort()),
                                Any::class.java,
                                Any::class.java
                            )
                        }
                        // If this call did not advance position.index, the while loop would never
                        // end.
                        method.invoke(null, position, position)
                    }
                }
                chars = decoded
            }

            // Rotates left by rotation places. For example, "abcde" with rotation 2 copies "ab" to
            // index 3 and "cde" to index 0, giving "cdeab". rotation must not exceed length.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }

            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }

            // Subtracts keys[2], which is the same value as shift, from every code; for example
            // 'd' with shift 3 becomes 'a'. Zero or negative shifts leave the chars unchanged.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i] - keys[2])
                }
            }

            return String(chars)
        }

        // Rebuilds a method name from the byte deltas in methodNameBytes.
        private fun decodeMethodName(seed: Byte, count: Int, start: Short): String {
            // The first byte is seed plus 103. Each later byte subtracts the next delta, read from
            // methodNameBytes starting at start*2+4. With count 2, length is 9, so eight deltas
            // are read.
            var value = seed + 103
            var index = start * 2 + 4
            val length = count * 4 + 1
            val bytes = ByteArray(length)
            var written = 0
            while (true) {
                // value is an Int and never wraps itself, but toByte keeps only its low 8 bits.
                bytes[written++] = value.toByte()
                if (written == length) break
                val step = methodNameBytes[index]
                index++
                value -= step
            }
            // ISO_8859_1 maps each byte to one char, so the name has exactly length characters.
            return String(bytes, Charsets.ISO_8859_1)
        }

        /**
         * On a miss, lookup runs and its result is stored. A lookup that throws stores nothing, so
         * the next call tries again.
         */
        private inline fun cachedMethod(key: Int, lookup: () -> Method): Method {
            ReflectionCache.methods[key]?.let { return it as Method }
            val method = lookup()
            ReflectionCache.methods[key] = method
            return method
        }

        // Rethrows the underlying cause of a reflective failure when there is one.
        private inline fun <T> unwrapping(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                // Method.invoke wraps an exception from the target in InvocationTargetException,
                // and throwing its cause surfaces the original exception. Any other throwable with
                // a cause is unwrapped too. One without a cause is rethrown unchanged.
                throw e.cause ?: e
            }
    }
}
