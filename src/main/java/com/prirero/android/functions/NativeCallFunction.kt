/*
 * Answers named requests from a hosted web page with event, device and app data by loading a
 * javascript: URL on the hosting fragment when that fragment is a UrlLoader. execute reads the
 * parameter map, picks a branch by the case-insensitive name value, gathers one value and hands it
 * to invokeJsCallback with a function name and a flag for whether the value is quoted. One branch
 * name and one map key are not literals but are produced at run time by decryptToString. That
 * method runs a sixteen-round block transform over pairs of ints, using a key schedule built from
 * keyWords and helper methods found by reflection and cached in ReflectionCache. decodeNameBytes
 * builds the names of those helper methods from encodedBytes.
 */
package com.prirero.android.functions

import android.content.Context
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import java.lang.reflect.Method
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import common.AppLog
import o.CipherState
import o.Injection
import o.PrireRoApplication
import o.UdidProvider
import o.DeviceUtils
import core.ExtraInfo
import core.NetworkUtils
import o.ReflectionCache
import common.TemplateRenderer
import o.UrlLoader
import org.joda.time.DateTimeZone

/**
 * Open so subclasses can reuse invokeJsCallback and the shared companion mapper; instances hold no
 * state of their own.
 */
open class NativeCallFunction : PrireRoFunction() {
    /**
     * Returns without a reply when there are no parameters or no name key; every reply goes
     * through invokeJsCallback, which skips an empty callback.
     */
    override fun execute(container: Fragment) {
        val parameters = getParameters() ?: return

        // Only a fragment implementing UrlLoader can receive replies; otherwise webView is null
        // and invokeJsCallback still builds and logs the URL but loads nothing.
        val webView = if (container is UrlLoader) container else null
        // The cast throws ClassCastException if the page sent a non-string callback value.
        val callback = parameters["callback"] as String?

        if (parameters.containsKey("name")) {
            // A null name matches no literal in the when below, since equals with a null argument
            // is false, so it reaches the else branch.
            val name = parameters["name"] as String?

            when {
                "activatedperson".equals(name, ignoreCase = true) || "actpax".equals(name, ignoreCase = true) -> {
                    // This branch and the manifest branches call a JS function named after the
                    // request itself, not the callback parameter, and pass unquoted JSON.
                    try {
                        // A missing active event or a serialization failure is caught below and
                        // only logged, so the page gets no reply.
                        val event: PrireRoEvent = Injection.eventRepository().activeEvent
                        invokeJsCallback(webView, name, mMapper.writeValueAsString(event.user), false)
                    } catch (e: Exception) {
                        // eat it
                        AppLog.logWarning(TAG, "Unable to write activated person")
                    }

                }
                "logger".equals(name, ignoreCase = true) -> {
                    // A missing msg parameter is appended as the text null.
                    AppLog.logArray(
                        arrayOf<Any?>(TAG, "[Native Log] " + parameters["msg"]),
                        530537320,
                        -530537320,
                        System.currentTimeMillis().toInt()
                    )
                }
                "".equals(name, ignoreCase = true) -> {
                    // Without a callback name there is nobody to answer, so the event id is not
                    // even read.
                    if (callback.isNullOrEmpty()) {
                        return
                    }

                    invokeJsCallback(
                        webView,
                        callback,
                        Injection.eventRepository().activeEvent.eid,
                        true
                    )
                }
                // This condition is evaluated in order, so the decryption runs for every name that
                // did not match an earlier branch. The thread priority lies in -20..19, so adding
                // 20 and shifting right by 6 gives 0 and the length argument is 4.
                run {
                    val decodedName = arrayOfNulls<Any>(1)
                    decryptToString(
                        (android.os.Process.getThreadPriority(0) + 20 shr 6) + 4,
                        intArrayOf(1397075148, -1356769742),
                        decodedName
                    )
                    (decodedName[0] as String).intern()
                }.equals(name, ignoreCase = true) -> {
                    // Collects locale details and one extra event value into a map that is
                    // returned to the page as an unquoted JSON object.
                    val locale: Locale = DeviceUtils.getLocale()
                    val postData: MutableMap<String, Any?> = HashMap()
                    val build: ExtraInfo = ExtraInfo(Injection.eventRepository().activeEvent)

                    postData["current_locale"] = locale.toString()
                    postData["current_locale_country_code"] = locale.country
                    // The locale language code and the system language code are both filled from
                    // the same normalized value.
                    postData["current_locale_language_code"] = DeviceUtils.getNormalizedLanguage()
                    postData["system_language_code"] = DeviceUtils.getNormalizedLanguage()
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    // The packed position of child 0 in group 0 has its top bit set, so it is
                    // negative and keyLength is 3 - (-1) = 4.
                    val keyLength = 3 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
                    val decodedKey = arrayOfNulls<Any>(1)
                    decryptToString(keyLength, intArrayOf(1397075148, -1356769742), decodedKey)
                    // The map key is decrypted at run time like the branch name; its value comes
                    // from ExtraInfo built on the active event.
                    postData[(decodedKey[0] as String).intern()] = build.getExtraValue()
                    val mapper: ObjectMapper = ObjectMapperFactory.getMapper()
                    try {
                        // A serialization failure is logged as an error and no callback is
                        // invoked.
                        invokeJsCallback(webView, callback, mapper.writeValueAsString(postData), false)
                    } catch (e: Exception) {
                        AppLog.logError(TAG, "Unable to execute callback!", e)
                    }
                }
                "manifest".equals(name, ignoreCase = true) -> {
                    try {
                        // Failures such as a missing active event are swallowed with a warning,
                        // leaving the page without a reply.
                        invokeJsCallback(
                            webView,
                            name,
                            mMapper.writeValueAsString(Injection.eventRepository().activeEvent.manifest),
                            false
                        )
                    } catch (e: Exception) {
                        // eat it.
                        AppLog.logWarning(TAG, "Unable to write the event manifest")
                    }

                }
                "app_manifest".equals(name, ignoreCase = true) -> {
                    try {
                        // The map comes from PrireRoApplication.dispatch with mApp; any failure
                        // along the way, including the reflective lookup of the current
                        // application, a short resource string or a result that is not a Map, is
                        // caught and only logged.
                        invokeJsCallback(
                            webView,
                            name,
                            mMapper.writeValueAsString(
                                PrireRoApplication.dispatch(
                                    arrayOf<Any?>(mApp),
                                    -545418199,
                                    545418200,
                                    (Class.forName("android.app.ActivityThread")
                                        .getMethod("currentApplication").invoke(null) as Context)
                                        .applicationContext.resources.getString(R.string.pspdf__page_overlay)
                                        .substring(2, 4).codePointAt(0) + 53283736
                                ) as Map<*, *>
                            ),
                            false
                        )
                    } catch (e: Exception) {
                        // eat it.
                        AppLog.logWarning(TAG, "Unable to write the application manifest")
                    }

                }
                "todevicets".equals(name, ignoreCase = true) -> {
                    // The raw value may be a list of timestamps or a single value; each is
                    // rendered through the todevicets template section.
                    val valuesBuilder = RenderValues()
                    val rawName = parameters[""]

                    // Each value is wrapped in {{todevicets}} tags and rendered; a list is returned as JSON.
                    val renderedValue: String = if (rawName is List<*>) {
                        val timestamps: MutableList<String> = LinkedList()
                        for (key in rawName as List<String>) {
                            timestamps.add(
                                TemplateRenderer.render(
                                    "{{todevicets}}$key{{/todevicets}}",
                                    valuesBuilder
                                ).orEmpty()
                            )
                        }
                        // If the rendered list cannot be serialized the method returns without
                        // calling back.
                        try {
                            ObjectMapperFactory.getMapper().writeValueAsString(timestamps)
                        } catch (ignored: Exception) {
                            return
                        }
                    } else {
                        // A single value, null included, is placed into the template as its string
                        // form, so null renders from the text null.
                        val attributeName = rawName
                        TemplateRenderer.render(
                            "{{todevicets}}$attributeName{{/todevicets}}",
                            valuesBuilder
                        ).orEmpty()
                    }
                    // The reply is quoted even when it is a JSON list, so the page receives it as
                    // a string and must parse it itself.
                    invokeJsCallback(webView, callback, renderedValue, true)
                }
                "tzoffsetsecs".equals(name, ignoreCase = true) -> {
                    // Only presence of the key is checked; an empty callback value still passes
                    // here and is dropped later in invokeJsCallback.
                    if (!parameters.containsKey("callback")) {
                        return
                    }

                    var tzcalculated = 0L
                    // Uses the active event's zone when it has one and the device zone otherwise,
                    // in whole seconds with integer division.
                    val timeZone = Injection.eventRepository().activeEvent.timeZone
                    if (timeZone != null) {
                        tzcalculated = (timeZone.getOffset(System.currentTimeMillis()) / 1000).toLong()
                    } else {
                        tzcalculated = (DateTimeZone.forID(TimeZone.getDefault().id)
                            .getOffset(System.currentTimeMillis()) / 1000).toLong()
                    }

                    // Subtracting the device offset gives event-zone minus device-zone seconds.
                    // Example: event at +7200 and device at -18000 gives 25200; without an event
                    // zone both terms use the device zone and the result is normally 0.
                    tzcalculated -= (DateTimeZone.forID(TimeZone.getDefault().id).getOffset(System.currentTimeMillis())
                            / 1000)

                    invokeJsCallback(webView, callback, java.lang.Long.toString(tzcalculated), true)
                }
                "udid".equals(name, ignoreCase = true) -> {
                    invokeJsCallback(webView, callback, UdidProvider.getUdid(), true)
                }
                "mac".equals(name, ignoreCase = true) -> {
                    val mac = NetworkUtils.getMacAddress()
                    // Colons are stripped from the address and a null address is sent as an empty
                    // string.
                    invokeJsCallback(webView, callback, mac?.replace(":", "") ?: "", true)
                }
                "appversion".equals(name, ignoreCase = true) -> {
                    // The version reported is fixed in code, not read from the installed package.
                    invokeJsCallback(webView, callback, "2.27.0+1", true)
                }
                "".equals(name, ignoreCase = true) -> {
                    invokeJsCallback(webView, callback, "Android", true)
                }
                "osVersion".equals(name, ignoreCase = true) -> {
                    // Sends the numeric API level as text, for example 34.
                    invokeJsCallback(webView, callback, Build.VERSION.SDK_INT.toString(), true)
                }
                "platform".equals(name, ignoreCase = true) -> {
                    invokeJsCallback(webView, callback, DeviceUtils.getOsName(), true)
                }
                "platformCode".equals(name, ignoreCase = true) -> {
                    invokeJsCallback(webView, callback, Build.DEVICE, true)
                }
                "nav_id".equals(name, ignoreCase = true) -> {
                    // Always answers with an empty string.
                    invokeJsCallback(webView, callback, "", true)
                }
                else -> {
                    // Unknown names answer a literal error string only when a callback key is
                    // present; they are always logged.
                    if (parameters.containsKey("callback")) {
                        invokeJsCallback(webView, callback, "error", true)
                    }

                    AppLog.logInfo(TAG, "No support for native call: $name")
                }
            }

        }
    }

    /**
     * Does nothing.
     */
    protected fun setActivatedPerson(callback: String?) {
    }

    /**
     * Loads `javascript:callback(response)`, or `javascript:callback('response')` when [setAsParameter] is true.
     */
    protected fun invokeJsCallback(
        webView: UrlLoader?,
        callback: String?,
        response: String?,
        setAsParameter: Boolean
    ) {
        // With no callback name the URL is never built or logged.
        if (TextUtils.isEmpty(callback)) {
            return
        }
        val sb = StringBuilder("javascript:")
        sb.append(callback)

        // Example: callback cb and response 42 give javascript:cb('42') when quoted and
        // javascript:cb(42) otherwise; the response is inserted as it stands, and a null response
        // becomes the text null.
        if (setAsParameter) {
            sb.append("('")
            sb.append(response)
            sb.append("')")
        } else {
            sb.append('(')
            sb.append(response)
            sb.append(')')
        }

        val url = sb.toString()
        AppLog.logArray(
            arrayOf<Any?>(TAG, "invoking callback: $url"),
            530537320,
            -530537320,
            System.currentTimeMillis().toInt()
        )
        // The URL is logged before this call, so it appears in logs even when no web view receives
        // it.
        webView?.loadUrlOnTarget(url)
    }

    /**
     * Shared state: the mapper and app instance used by execute, and the key words and byte source
     * read by the decryption helpers.
     */
    companion object {
        private val encodedBytes: ByteArray = byteArrayOf()
        private val seedValue: Int = 94
        private var keyWords: IntArray? = null

        /**
         * Runs in declaration order, so keyWords is set before mApp and mMapper are initialized.
         */
        init {
            initKeyWords()
        }

        /**
         * Read once when the companion initializes, so PrireRoApplication.instance must already be
         * set before this class is first used.
         */
        protected val mApp: PrireRoApplication = PrireRoApplication.instance
        protected val mMapper: ObjectMapper = ObjectMapperFactory.getMapper()
        private const val TAG = "NativeCallFunction"

        private fun initKeyWords() {
            keyWords = intArrayOf()
        }

        /**
         * Decrypts [ks] block by block and stores the first [length] characters as a String in output[0].
         */
        private fun decryptToString(length: Int, ks: IntArray, output: Array<Any?>) {
            // Decrypted text is written here four characters per pair of input ints, so the buffer
            // holds ks.size * 2 characters.
            val deserializer = CipherState()
            val homoChars = CharArray(4)
            val reconstructedBuffer = CharArray(ks.size * 2)
            var transformedKeys = keyWords
            // Each key word is passed through a static int-to-int helper found by reflection; this
            // pass only sets keyCount, while the schedule is copied from the second pass below.
            if (transformedKeys != null) {
                val mapped = IntArray(transformedKeys.size)
                for (i in transformedKeys.indices) {
                    try {
                        // The Method is resolved once, with its owner class from
                        // ReflectionCache.loadClass and its name from decodeNameBytes, then cached
                        // under the same key for later calls.
                        var method = ReflectionCache.methods[-1936468304]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 2580).toChar(),
                                TextUtils.lastIndexOf("", '0') + 1493,
                                4 - (ViewConfiguration.getTouchSlop() shr 8)
                            ) as Class<*>
                            val seed = (encodedBytes[3] - 1).toByte()
                            val methodName = arrayOfNulls<Any>(1)
                            decodeNameBytes(seed.toInt(), seed, seed, methodName)
                            method = owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-1936468304] = method
                        }
                        mapped[i] = (method as Method).invoke(null, transformedKeys[i]) as Int
                    } catch (e: Throwable) {
                        // Unwraps the reflective wrapper so callers see the helper's own
                        // exception.
                        throw e.cause ?: e
                    }
                }
                transformedKeys = mapped
            }

            // Fails with NullPointerException if keyWords was never set; the schedule needs at
            // least 18 entries because the rounds read indices 0 to 17.
            val keyCount = transformedKeys!!.size
            val schedule = IntArray(keyCount)
            var sourceKeys = keyWords
            if (sourceKeys != null) {
                val mapped = IntArray(sourceKeys.size)
                for (i in sourceKeys.indices) {
                    try {
                        var method = ReflectionCache.methods[-1936468304]
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val owner = ReflectionCache.loadClass(
                                (2581 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                                1492 - KeyEvent.getDeadChar(0, 0),
                                4 - (android.os.Process.getThreadPriority(0) + 20 shr 6)
                            ) as Class<*>
                            val seed = (encodedBytes[3] - 1).toByte()
                            val methodName = arrayOfNulls<Any>(1)
                            decodeNameBytes(seed.toInt(), seed, seed, methodName)
                            method = owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-1936468304] = method
                        }
                        mapped[i] = (method as Method).invoke(null, sourceKeys[i]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                sourceKeys = mapped
            }
            // Copies keyCount transformed words into schedule, which the rounds and
            // CipherState.expandKey then use.
            System.arraycopy(sourceKeys, 0, schedule, 0, keyCount)

            deserializer.indexValue = 0
            // Two ints form one block, so ks must have an even length or reading indexValue + 1
            // goes out of bounds.
            while (deserializer.indexValue < ks.size) {
                // Splitting each int into two 16-bit chars and rejoining them reproduces the same
                // int bits in stateLow and stateHigh.
                homoChars[0] = (ks[deserializer.indexValue] shr 16).toChar()
                homoChars[1] = ks[deserializer.indexValue].toChar()
                homoChars[2] = (ks[deserializer.indexValue + 1] shr 16).toChar()
                homoChars[3] = ks[deserializer.indexValue + 1].toChar()
                deserializer.stateLow = (homoChars[0].code shl 16) + homoChars[1].code
                deserializer.stateHigh = (homoChars[2].code shl 16) + homoChars[3].code
                // expandKey is applied to schedule before the rounds and again after each block,
                // so its effect on the array carries into the next block.
                CipherState.expandKey(schedule)

                var j = 0
                // Sixteen rounds: stateLow is mixed with schedule[j], transformed, combined by a
                // reflective helper into the next value, and the halves shift along.
                while (j < 16) {
                    deserializer.stateLow = deserializer.stateLow xor schedule[j]
                    val temp = CipherState.round(deserializer.stateLow)
                    val next = try {
                        var method = ReflectionCache.methods[1440665385]
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val owner = ReflectionCache.loadClass(
                                (android.os.Process.myPid() shr 22).toChar(),
                                (android.os.Process.getThreadPriority(0) + 20 shr 6) + 1671,
                                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 3
                            ) as Class<*>
                            val seed = (encodedBytes[3] - 1).toByte()
                            val methodName = arrayOfNulls<Any>(1)
                            decodeNameBytes(seed.toInt(), seed, (seed + 5).toByte(), methodName)
                            method = owner.getMethod(
                                methodName[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methods[1440665385] = method
                        }
                        (method as Method).invoke(null, deserializer, temp, deserializer, deserializer) as Int
                    } catch (e: Throwable) {
                        // Unwraps the reflective wrapper so the helper's own exception propagates.
                        throw e.cause ?: e
                    }
                    deserializer.stateLow = deserializer.stateHigh
                    deserializer.stateHigh = next
                    j++
                }

                // The final swap reverses the last round's shift before the whitening words
                // schedule[16] and schedule[17] are applied.
                val swap = deserializer.stateLow
                deserializer.stateLow = deserializer.stateHigh
                deserializer.stateHigh = swap
                deserializer.stateHigh = deserializer.stateHigh xor schedule[16]
                deserializer.stateLow = deserializer.stateLow xor schedule[17]
                homoChars[0] = (deserializer.stateLow ushr 16).toChar()
                homoChars[1] = deserializer.stateLow.toChar()
                homoChars[2] = (deserializer.stateHigh ushr 16).toChar()
                homoChars[3] = deserializer.stateHigh.toChar()
                CipherState.expandKey(schedule)
                // Example: the block at indexValue 0 fills buffer slots 0 to 3, and the block at
                // indexValue 2 fills slots 4 to 7.
                reconstructedBuffer[deserializer.indexValue * 2] = homoChars[0]
                reconstructedBuffer[deserializer.indexValue * 2 + 1] = homoChars[1]
                reconstructedBuffer[deserializer.indexValue * 2 + 2] = homoChars[2]
                reconstructedBuffer[deserializer.indexValue * 2 + 3] = homoChars[3]

                // The loop reads indexValue again after this call, and nothing else in this method
                // changes it after it was set to 0, so moving to the next block depends on this
                // reflective helper.
                try {
                    var method = ReflectionCache.methods[-596526658]
                    if (method == null) {
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val owner = ReflectionCache.loadClass(
                            (android.os.Process.myPid() shr 22).toChar(),
                            1639 - View.combineMeasuredStates(0, 0),
                            (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 3
                        ) as Class<*>
                        val seed = (encodedBytes[3] - 1).toByte()
                        val methodName = arrayOfNulls<Any>(1)
                        decodeNameBytes(seed.toInt(), seed, (seed + 3).toByte(), methodName)
                        method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-596526658] = method
                    }
                    (method as Method).invoke(null, deserializer, deserializer)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // length must not exceed ks.size * 2, or the String constructor throws; with two input
            // ints and length 4 all four decrypted characters are used.
            output[0] = String(reconstructedBuffer, 0, length)
        }

        /**
         * Builds characterCount * 4 + 1 bytes: the first is intermediateB + 110 and each later one
         * is the previous value minus the next source byte, read from index 4 - 2 * intermediateA
         * onward.
         */
        private fun decodeNameBytes(
            characterCount: Int,
            intermediateA: Byte,
            intermediateB: Byte,
            output: Array<Any?>
        ) {
            val encodedSource = encodedBytes
            // Example: characterCount 1 gives lastIndex 4, so five bytes are produced.
            val lastIndex = characterCount * 4
            var baseIndex = 4 - intermediateA * 2
            var decodeBuffer = intermediateB + 110
            val resultBuffer = ByteArray(lastIndex + 1)

            var i = 0
            while (true) {
                // decodeBuffer stays an Int and is truncated only when stored, so a running value
                // of 300 is stored as the byte 44.
                resultBuffer[i] = decodeBuffer.toByte()
                if (i == lastIndex) {
                    // Each byte becomes one char with a zero high byte.
                    output[0] = String(CharArray(resultBuffer.size) { (resultBuffer[it].toInt() and 0xFF).toChar() })
                    return
                }
                i++
                val next = encodedSource[baseIndex]
                baseIndex++
                decodeBuffer = -next + decodeBuffer
            }
        }
    }

}
