/*
 * Turns a notification parameter map into an in-app notification sent as a local broadcast. show
 * reads the nested message title and body, four style strings and a duration, then calls dispatch,
 * whose code, mask and seed pick either reading an integer from a map or packing four values with
 * toBundle and passing the bundle to broadcastBundle. broadcastBundle builds the Intent action
 * name at run time with decodeString, which calls reflectively resolved helpers cached in
 * ReflectCache. Most methods add a constant to flowState or flowCounter and store the sum modulo
 * 128 in the other, so these shared counters depend on call order.
 */
package common

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import java.lang.reflect.Method
import o.PrireRoApplication

object NonIntrusiveNotificationHandler : NotificationHandlers.Handler {
    /**
     * Source characters that decodeString reads from offset onward; set by initStatics during
     * init.
     */
    private var chars = CharArray(0)
    /**
     * Mixed into every decoded character as the third argument of the reflective mixing call in
     * decodeString.
     */
    private var longKey = 0L
    /**
     * Byte source for decodeBytes, whose first read is at index start plus 5.
     */
    private val encodedData =
        byteArrayOf()
    private val encodedSize = 203
    /**
     * Touched only by decodeString, which stores (stepSeed + 121) % 128 and then (stepSeed + 109)
     * % 128 in stepIndex; stepSeed stays 0, so stepIndex becomes 121 and then 109.
     */
    private var stepSeed: Int
    private var stepIndex: Int
    /**
     * flowCounter and flowState are a shared pair: each update adds a constant to one, keeps the
     * sum modulo 128 in the other and in some places branches on the sum's parity, so their values
     * depend on the order of earlier calls.
     */
    private var flowCounter: Int
    private var flowState: Int

    /**
     * Runs once, when the object is first used. With flowState 1, next is 42, so flowCounter
     * starts at 42 and, 42 being even, the branch below is skipped.
     */
    init {
        stepSeed = 0
        stepIndex = 1
        flowCounter = 0
        flowState = 1
        initStatics()
        val next = flowState + 41
        flowCounter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    // Either reads an integer parameter from a map or broadcasts a notification, depending on the arguments
    @JvmStatic
    fun dispatch(
        args: Array<Any?>,
        code: Int,
        mask: Int,
        seed: Int
    ): Any? {
        // The branch is picked from code, mask and seed alone; callers here pair each argument
        // shape with fixed code and mask values, passing a key and a map for the read branch and
        // content, style, action and duration for the broadcast branch.
        val notMask = mask.inv()
        val notSeed = seed.inv()
        val result: Any?
        if (code * -830 + mask * 832
            + ((notMask or notSeed).inv() or (code or mask or seed).inv()) * -831
            + (notMask or code or seed).inv() * -1662
            + ((code or seed).inv() or (code.inv() or notSeed).inv() or (mask or seed).inv()) * 831 != 1
        ) {
            // Stays 0 when the key is absent, so a missing entry reads as 0; a present key, even
            // one with a null value, is passed to CouchTyper.toIntOrDefault with 0 as the
            // fallback.
            var value = 0
            // args must hold the key String at index 0 and a String-keyed Map at index 1; other
            // types fail these casts with ClassCastException.
            val key = args[0] as String
            @Suppress("UNCHECKED_CAST")
            val map = args[1] as Map<String, Any?>
            val zero = 2 % 2
            val next = flowCounter + 109
            flowState = next % 128
            val parity = next % 2
            if (map.containsKey(key)) {
                val found = flowState + 65
                flowCounter = found % 128
                val foundParity = found % 2
                value = CouchTyper.toIntOrDefault(map[key], 0)
            }
            result = value
        } else {
            // Broadcast branch: the result is whatever broadcast returns.
            result = broadcast(args)
        }
        return result
    }

    /**
     * Entry point from NotificationHandlers: a null map is only logged, and nothing is sent.
     */
    override fun show(parameters: Map<String, Any?>?) {
        val zero = 2 % 2
        val next = flowCounter + 39
        flowState = next % 128
        if (next % 2 == 0) {
            val trap = 28 / 0
            if (parameters == null) {
                logMessage("Non intrusive notification parameters are NULL!")
                return
            }
        } else if (parameters == null) {
            logMessage("Non intrusive notification parameters are NULL!")
            return
        }
        // Content, style and duration are all read before anything is sent, so a failure while
        // reading, such as a missing message map, stops the broadcast.
        val content = getContent(parameters)
        val style = getStyle(parameters)
        val duration = getDuration(parameters)
        // Sends with an InAppAction whose body does nothing; the duration is also passed as the
        // seed argument.
        dispatch(
            arrayOf<Any?>(content, style, InAppAction {}, duration),
            -1852613597,
            1852613598,
            duration
        )
        val after = flowState + 91
        flowCounter = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Reads title and body from the nested "message" map; a missing or non-map "message" entry
     * fails the cast and throws, while a missing title or body becomes an empty string.
     */
    private fun getContent(parameters: Map<String, Any?>): InAppNotificationContent {
        val zero = 2 % 2
        @Suppress("UNCHECKED_CAST")
        val message = parameters["message"] as Map<String, Any?>
        val title = getString("title", message)
        val body = getString("body", message)
        val content = InAppNotificationContent(title, body)
        val next = flowCounter + 61
        flowState = next % 128
        val parity = next % 2
        return content
    }

    /**
     * Returns an empty string for a missing key or a null value, otherwise the value's toString();
     * for example, an Int 5 under the key gives "5".
     */
    private fun getString(key: String, map: Map<String, Any?>): String {
        val zero = 2 % 2
        val next = flowState + 63
        flowCounter = next % 128
        val value: Any?
        if (next % 2 != 0) {
            value = map[key]
            val trap = 40 / 0
            if (value == null) {
                return ""
            }
        } else {
            value = map[key]
            if (value == null) {
                return ""
            }
        }
        val text = value.toString()
        val after = flowCounter + 15
        flowState = after % 128
        val afterParity = after % 2
        return text
    }

    /**
     * Reads "duration" through dispatch's read branch, so a missing key yields 0; the seed is the
     * current time in milliseconds truncated to Int.
     */
    private fun getDuration(parameters: Map<String, Any?>): Int {
        val zero = 2 % 2
        val next = flowState + 49
        flowCounter = next % 128
        val parity = next % 2
        val duration = dispatch(
            arrayOf<Any?>("duration", parameters),
            -1078763225,
            1078763225,
            System.currentTimeMillis().toInt()
        ) as Int
        val after = flowCounter + 33
        flowState = after % 128
        val afterParity = after % 2
        return duration
    }

    /**
     * Reads four style strings from the top level of the parameter map, not from "message"; each
     * missing one becomes an empty string.
     */
    private fun getStyle(parameters: Map<String, Any?>): InAppNotificationStyle {
        val zero = 2 % 2
        val icon = getString("icon", parameters)
        val iconColor = getString("iconColor", parameters)
        val backgroundColor = getString("backgroundColor", parameters)
        val contentColor = getString("contentColor", parameters)
        // The constructor takes contentColor before backgroundColor, the reverse of the order in
        // which the values are read above.
        val style = InAppNotificationStyle(icon, iconColor, contentColor, backgroundColor)
        val next = flowCounter + 1
        flowState = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return style
    }

    // Decodes an obfuscated string from the encoded characters through reflectively loaded helpers
    private fun decodeString(
        key: Char,
        length: Int,
        offset: Int,
        out: Array<Any?>
    ) {
        val zero = 2 % 2
        // cursor.index drives both passes; inside the loops only the reflective call that takes
        // the cursor twice can change it, so that call must move it forward for either loop to
        // end.
        val cursor = DocCursor()
        val values = LongArray(length)
        cursor.index = 0
        val start = stepSeed + 121
        stepIndex = start % 128
        val startParity = start % 2
        while (cursor.index < length) {
            val step = stepSeed + 109
            stepIndex = step % 128
            val stepParity = step % 2
            val position = cursor.index
            val encoded = chars[offset + cursor.index]
            val charValue: Long
            try {
                // First step: the encoded char's code goes to a static method resolved by
                // reflection, which returns a Long.
                val callArgs = arrayOf<Any?>(encoded.code)
                // Each Method is looked up once and stored in ReflectCache.cache under a fixed
                // key; later iterations and later calls reuse it.
                var method = ReflectCache.cache[770222870]
                if (method == null) {
                    val classKey = ExpandableListView.getPackedPositionGroup(0L).toChar()
                    val classIndex = (ViewConfiguration.getFadingEdgeLength() shr 16) + 69
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    method = (ReflectCache.forName(
                        classKey,
                        classIndex,
                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 37
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    ReflectCache.cache[770222870] = method
                }
                charValue = (method as Method).invoke(null, *callArgs) as Long
            } catch (e: Throwable) {
                // Reflective invoke wraps exceptions thrown by the target, so the cause is
                // rethrown to surface the original exception; a Throwable with no cause is
                // rethrown as is.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val index = cursor.index.toLong()
            val keyValue = longKey
            val mixed: Long
            try {
                // Second step: combines the converted value, its position, longKey and the key
                // char code in a four-argument static method; the array is filled from the last
                // slot down, but its order matches the Long, Long, Long, Int signature.
                val callArgs = arrayOfNulls<Any>(4)
                callArgs[3] = key.code
                callArgs[2] = keyValue
                callArgs[1] = index
                callArgs[0] = charValue
                var method = ReflectCache.cache[2139235576]
                if (method == null) {
                    method = (ReflectCache.forName(
                        (TextUtils.indexOf("", '0') + 1).toChar(),
                        188 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        13 - (ViewConfiguration.getPressedStateDuration() shr 16)
                    ) as Class<*>).getMethod(
                        "",
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectCache.cache[2139235576] = method
                }
                mixed = (method as Method).invoke(null, *callArgs) as Long
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Stored under position, captured before the cursor call, so the slot matches the char
            // that was read even after the cursor moves.
            values[position] = mixed
            try {
                val callArgs = arrayOf<Any?>(cursor, cursor)
                var method = ReflectCache.cache[263314345]
                if (method == null) {
                    val cursorClass = ReflectCache.forName(
                        (57295 - MotionEvent.axisFromString("")).toChar(),
                        1060 - TextUtils.getOffsetAfter("", 0),
                        android.os.Process.getGidForName("") + 5
                    ) as Class<*>
                    val first: Byte = -1
                    val second = (first + 1).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    // The name of the cursor-advancing method comes from decodeBytes rather than
                    // from a literal.
                    decodeBytes(first, second, second.toShort(), nameOut)
                    method = cursorClass.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                    ReflectCache.cache[263314345] = method
                }
                (method as Method).invoke(null, *callArgs)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }

        val result = CharArray(length)
        cursor.index = 0
        while (cursor.index < length) {
            // Each Long is narrowed to Int and then to Char, keeping only its low 16 bits; for
            // example, 0x10041 becomes 0x0041.
            result[cursor.index] = values[cursor.index].toInt().toChar()
            try {
                val callArgs = arrayOf<Any?>(cursor, cursor)
                var method = ReflectCache.cache[263314345]
                if (method == null) {
                    val cursorClass = ReflectCache.forName(
                        (android.os.Process.getGidForName("") + 57297).toChar(),
                        (android.os.Process.getThreadPriority(0) + 20 shr 6) + 1060,
                        4 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    ) as Class<*>
                    val first: Byte = -1
                    val second = (first + 1).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeBytes(first, second, second.toShort(), nameOut)
                    method = cursorClass.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                    ReflectCache.cache[263314345] = method
                }
                (method as Method).invoke(null, *callArgs)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
        // The result leaves through the single slot of out rather than through a return value.
        out[0] = String(result)
    }

    /**
     * Expects content, style, action and a Number duration at indices 0 to 3; a wrong type at any
     * index fails its cast before anything is sent.
     */
    private fun broadcast(os: Array<Any?>): Any? {
        val content = os[0] as InAppNotificationContent
        val style = os[1] as InAppNotificationStyle
        val action = os[2] as InAppAction
        val duration = (os[3] as Number).toInt()
        val zero = 2 % 2
        val next = flowCounter + 111
        flowState = next % 128
        if (next % 2 != 0) {
            broadcastBundle(toBundle(content, style, action, duration))
            val after = flowCounter + 79
            flowState = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }
        broadcastBundle(toBundle(content, style, action, duration))
        throw NullPointerException()
    }

    /**
     * Packs the four values under fixed keys; bundleOf throws IllegalArgumentException for a value
     * type a Bundle cannot hold, so content, style and action must be types it accepts.
     */
    @JvmStatic
    fun toBundle(
        content: InAppNotificationContent,
        style: InAppNotificationStyle,
        action: InAppAction,
        duration: Int
    ): Bundle {
        val zero = 2 % 2
        val next = flowState + 85
        flowCounter = next % 128
        val parity = next % 2
        val bundle = bundleOf(
            "data" to content,
            "notification_style" to style,
            "notification_action" to action,
            "notification_duration" to duration
        )
        val after = flowCounter + 45
        flowState = after % 128
        val afterParity = after % 2
        return bundle
    }

    private fun broadcastBundle(bundle: Bundle) {
        val zero = 2 % 2
        // key, length and offset for decodeString come from platform calls on empty input and from
        // shifted configuration values rather than from literals.
        val key = KeyEvent.keyCodeFromString("").toChar()
        val length = 54 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
        val offset = -1 - TextUtils.lastIndexOf("", '0', 0)
        val out = arrayOfNulls<Any>(1)
        decodeString(key, length, offset, out)
        // intern() returns the canonical instance of the decoded action name.
        val action = (out[0] as String).intern()
        val intent = Intent(action)
        intent.putExtras(bundle)
        // LocalBroadcastManager delivers only within this process, to receivers registered for
        // this action with the same manager, so the intent does not leave the app.
        LocalBroadcastManager.getInstance(PrireRoApplication.instance).sendBroadcast(intent)
        val next = flowCounter + 87
        flowState = next % 128
        val parity = next % 2
    }

    /**
     * Writes through AppLog and updates the shared counters, as most other methods do.
     */
    private fun logMessage(message: String) {
        val zero = 2 % 2
        val next = flowCounter + 57
        flowState = next % 128
        val parity = next % 2
        AppLog.log(message)
        val after = flowCounter + 109
        flowState = after % 128
        if (after % 2 == 0) {
            val trap = 52 / 0
        }
    }

    /**
     * Called from init before anything reads chars or longKey.
     */
    private fun initStatics() {
        this.chars = charArrayOf()
        this.longKey = -6374435481223057136L
    }

    /**
     * Performs the same read as getDuration for any key, without touching the shared counters.
     */
    private fun getInt(key: String, map: Map<String, Any?>): Int {
        return dispatch(
            arrayOf<Any?>(key, map),
            -1078763225,
            1078763225,
            System.currentTimeMillis().toInt()
        ) as Int
    }

    /**
     * Makes the same broadcast call as show, with an action supplied by the caller.
     */
    private fun dispatchNotification(
        content: InAppNotificationContent,
        style: InAppNotificationStyle,
        action: InAppAction,
        duration: Int
    ) {
        dispatch(
            arrayOf<Any?>(content, style, action, duration),
            -1852613597,
            1852613598,
            duration
        )
    }

    // Builds a short name from the encoded bytes; each byte maps to the char with the same low 8 bits
    private fun decodeBytes(start: Byte, lengthKey: Byte, seed: Short, out: Array<Any?>) {
        // Worked case from decodeString: start -1, lengthKey 0 and seed 0 give position 3, a
        // one-byte result and last 0, so the loop stores one byte and returns on its first pass
        // without reading encodedData.
        var position = start + 4
        val source = encodedData
        val lengthOffset = lengthKey * 3
        var value = seed * 2 + 111
        // The result length is 1 - 3 * lengthKey, so only zero or negative lengthKey values give a
        // non-empty array.
        val result = ByteArray(1 - lengthOffset)
        val last = 0 - lengthOffset
        var index = -1
        if (source == null) {
            value = position + value
            index = -1
        }
        while (true) {
            index++
            position++
            result[index] = value.toByte()
            if (index == last) {
                out[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            // Each later byte is a running sum of source bytes, kept in an Int and truncated to a
            // byte when stored.
            value += source[position]
        }
    }
}
