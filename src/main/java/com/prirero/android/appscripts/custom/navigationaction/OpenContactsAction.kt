/*
 * Builds the event that opens one stored navigation screen with a single nav bar action added.
 * handleAppScript gets a map of all navigations through PrireRoApplication.dispatch and looks one
 * up by a key that decryptString produces. It copies that entry, removes "nav_bar_actions" from
 * its web platform entry, sets its own nav bar actions, and wraps one "openNav" or "presentNav"
 * event with wrapAsMapOfEvents. decryptString builds a String from charTable in stages: it maps
 * the table through a method found by reflection, copies a slice, chains each char to the one
 * before it, rotates, reverses and subtracts a key. Each reflectively found Method is stored in
 * ClassResolver.methodCache under a fixed id, so each lookup runs once per id.
 */
package com.prirero.android.appscripts.custom.navigationaction

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import java.lang.reflect.Method
import kotlin.math.sign
import shared.ClassResolver
import shared.IndexHolder
import o.PrireRoApplication
import common.TranslationHelper as TrHelper

class OpenContactsAction : NavigationAction() {

    /**
     * Returns null when the looked-up navigation is missing or null. Otherwise it returns whatever
     * wrapAsMapOfEvents makes of a one-element event list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        trHelper: TrHelper
    ): Map<String, Any>? {
        val unusedRemainder = 2 % 2
        val entryStep = counterB + 81
        counterA = entryStep % 128
        val entryParity = entryStep % 2

        // Gets the application Context by reflection on the platform's
        // ActivityThread.currentApplication. It is used here only to read targetSdkVersion for the
        // dispatch argument.
        val context = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication")
            .invoke(null) as Context
        // The cast is unchecked, so a dispatch result that is not a Map fails here with
        // ClassCastException.
        val allNavigations: Map<String, Any?> = PrireRoApplication.dispatch(
            arrayOf<Any?>(PrireRoApplication.dispatchTarget),
            -290551818,
            290551823,
            context.applicationContext.applicationInfo.targetSdkVersion + 887519823
        ) as Map<String, Any?>

        // This one-slot array receives the String written by decryptString at index 0.
        val keyOut = arrayOfNulls<Any>(1)
        decryptString(
            byteArrayOf(1, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 1),
            false,
            intArrayOf(),
            keyOut
        )
        // The elvis ends the method with null when the key is absent or maps to null.
        val navigation = allNavigations[(keyOut[0] as String).intern()] as Map<String, Any?>?
            ?: return null

        // toMutableMap makes a new shallow map, so nested maps are still shared with the stored
        // navigation. That is why the platform and web maps are copied below before they are
        // changed.
        val modifiedNavigation = navigation.toMutableMap()
        // A platform value that is not a Map is treated as absent, and the "platform" key is then
        // left untouched in the result.
        val platformValue = modifiedNavigation["platform"]
        val platformMap: Map<String, Any?>?
        if (platformValue is Map<*, *>) {
            val platformStep = counterB + 93
            counterA = platformStep % 128
            if (platformStep % 2 != 0) {
                platformMap = platformValue as Map<String, Any?>
                val trap = 34 / 0
            } else {
                platformMap = platformValue as Map<String, Any?>
            }
        } else {
            platformMap = null
        }

        val platformWrapper: MutableMap<String, Any?>?
        if (platformMap != null) {
            val copyStep = counterB + 21
            counterA = copyStep % 128
            if (copyStep % 2 != 0) {
                platformWrapper = platformMap.toMutableMap()
                val trap = 80 / 0
            } else {
                platformWrapper = platformMap.toMutableMap()
            }
        } else {
            platformWrapper = null
        }

        // The same rule applies here: a missing or non-Map "web" entry gives null, and the web
        // stage is skipped.
        val webValue = platformWrapper?.get("web")
        val webMap = if (webValue is Map<*, *>) webValue as Map<String, Any?> else null
        val webPlatform = webMap?.toMutableMap()

        // The web platform keeps no nav bar actions of its own
        webPlatform?.remove("nav_bar_actions")
        // The stripped copy is written back into the copied platform map, so the removal shows in
        // the result without changing the shared nested map.
        if (webPlatform != null) {
            val webStep = counterA + 115
            counterB = webStep % 128
            if (webStep % 2 == 0) {
                platformWrapper!!["web"] = webPlatform
                throw NullPointerException()
            }
            platformWrapper!!["web"] = webPlatform
        }
        if (platformWrapper != null) {
            val putStep = counterA + 57
            counterB = putStep % 128
            val putParity = putStep % 2
            // Swaps the original platform map for the copy that holds the edited web entry.
            modifiedNavigation["platform"] = platformWrapper
        }

        // Any top-level nav bar actions are replaced by exactly one action. The double-brace
        // placeholders in icon_url stay literal text, and nothing in this method fills them in.
        modifiedNavigation["nav_bar_actions"] = listOf(
            mapOf(
                "icon_url" to "{{couchbase_url}}/{{default_db}}/bcx-icon.toolbar.plus/file.png",
                "target" to "actions/scan-bcx"
            )
        )

        // A null params map is treated as empty, so the "source" lookup below falls back to "".
        var params = appScriptInfo.params
        if (params == null) {
            val paramsStep = counterA + 27
            counterB = paramsStep % 128
            if (paramsStep % 2 == 0) {
                params = emptyMap()
                val trap = 59 / 0
            } else {
                params = emptyMap()
            }
        }

        // The method is "presentNav" only when params["source"] equals "spotman". Any other value,
        // and a missing key, give "openNav". For example, source "menu" yields openNav.
        return wrapAsMapOfEvents(
            listOf(
                mapOf(
                    "method" to when (params.getOrDefault("source", "") == "spotman") {
                        true -> "presentNav"
                        false -> "openNav"
                    },
                    "params" to modifiedNavigation
                )
            )
        )
    }

    private companion object {
        /**
         * Step table for decodeStringChunk. Each entry after the first byte adds to the running
         * byte value.
         */
        private val keyBytes: ByteArray = byteArrayOf()

        private val keySeed: Int = 146

        /**
         * decodeCounter and decodeCounterNext are updated by decryptString, always modulo 128, so
         * they stay in 0..127.
         */
        private var decodeCounter: Int = 0

        private var decodeCounterNext: Int = 1

        /**
         * counterA and counterB are shared between calls and updated by handleAppScript and init,
         * each reduced modulo 128.
         */
        private var counterA: Int = 0

        private var counterB: Int = 1

        /**
         * Source chars for decryptString. When it is non-null, each call maps its chars into a new
         * array rather than changing it in place.
         */
        private var charTable: CharArray? = null

        /**
         * Runs once when the companion is first used, so charTable is set before decryptString can
         * read it.
         */
        init {
            initCharTable()
            val initStep = counterA + 37
            counterB = initStep % 128
            if (initStep % 2 == 0) {
                throw NullPointerException()
            }
        }

        private fun initCharTable() {
            val charData = charArrayOf()

            charTable = charData
        }

        /**
         * Produces a String of start * 2 + 1 chars. The first byte starts at 108 - length, and
         * each later byte adds the next keyBytes entry, reading from index 4 - key * 4. With start
         * 0 the size is 1, so only the first byte is written and keyBytes is not read.
         */
        private fun decodeStringChunk(start: Short, length: Short, key: Byte, output: Array<Any?>) {
            var currentByte = 4 - key * 4
            val byteKey: ByteArray? = keyBytes
            val size = start * 2 + 1
            var byteIndex = 108 - length
            val arr = ByteArray(size)
            var arrIndex: Int
            if (byteKey == null) {
                arrIndex = 0
                currentByte++
                byteIndex = size + byteIndex
            } else {
                arrIndex = 0
            }

            while (true) {
                arr[arrIndex] = byteIndex.toByte()
                // The pre-increment means the String is built as soon as size bytes are stored.
                // toByte keeps only the low 8 bits, and the and 0xFF turns negative bytes back
                // into 0..255.
                if (++arrIndex == size) {
                    // Each byte becomes one char with a zero high byte
                    output[0] = String(CharArray(size) { (arr[it].toInt() and 0xFF).toChar() })
                    return
                }
                val step = byteKey!![currentByte]
                currentByte++
                byteIndex += step
            }
        }

        /**
         * metadata holds the offset into the table, the length, the key, and the rotation count,
         * in that order. currentBytes holds one flag per position for the chaining stage, and null
         * skips that stage. The stages run in a fixed order: table mapping, slicing, chaining,
         * rotating, reversing, then key subtraction.
         */
        private fun decryptString(
            currentBytes: ByteArray?,
            reverseString: Boolean,
            metadata: IntArray,
            outputArr: Array<Any?>
        ) {
            val unusedRemainder = 2 % 2
            val tempCharArray = IndexHolder()
            val offset = metadata[0]
            val length = metadata[1]
            val isEncrypted = metadata[2]
            val shiftPositions = metadata[3]

            var dataToProcess = charTable
            if (dataToProcess != null) {
                val tableSize = dataToProcess.size
                val reversedChars = CharArray(tableSize)
                val tableStep = decodeCounter + 5
                decodeCounterNext = tableStep % 128
                val tableParity = tableStep % 2
                for (i in 0 until tableSize) {
                    val char = dataToProcess[i]
                    val charValue: Char
                    try {
                        val args = arrayOf<Any?>(char.code)
                        // The decoding method is looked up once and then cached
                        var method = ClassResolver.methodCache[-2108421956]
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val resolved = ClassResolver.resolveClass(
                                (uptimeMillis.sign - 1).toChar(),
                                1327 - globalActionKeyTimeout.sign,
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 4
                            ) as Class<*>
                            val nameLength = keyBytes.size.toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeStringChunk(0, nameLength.toShort(), (nameLength - 4).toByte(), nameOut)
                            method = resolved.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            ClassResolver.methodCache[-2108421956] = method
                        }
                        // Invoked as a static method, with the char code as its only argument; it
                        // returns the mapped Char.
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a thrown exception in InvocationTargetException, so
                        // rethrowing the cause brings the invoked method's own exception to the
                        // caller.
                        throw e.cause ?: e
                    }
                    reversedChars[i] = charValue
                }
                dataToProcess = reversedChars
            }

            var resultChars = CharArray(length)
            // Copies length chars starting at offset, so offset + length must fit within the table
            // or arraycopy throws.
            System.arraycopy(dataToProcess, offset, resultChars, 0, length)

            // Decode data using bytes, each char chained to the previous result
            if (currentBytes != null) {
                val decodedChars = CharArray(length)
                tempCharArray.index = 0
                // The seed is the zero char only for the first position. After that it is the
                // previous decoded char, so each output char depends on every earlier one.
                var seed = '\u0000'
                while (tempCharArray.index < length) {
                    // A flag of 1 picks one cached method, and any other byte value picks the
                    // other. currentBytes needs at least length entries.
                    if (currentBytes[tempCharArray.index] == 1.toByte()) {
                        val position = tempCharArray.index
                        val current = resultChars[tempCharArray.index]
                        val charValue: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = seed.code
                            args[0] = current.code
                            var method = ClassResolver.methodCache[753653910]
                            if (method == null) {
                                val resolved = ClassResolver.resolveClass(
                                    (35321 - Color.blue(0)).toChar(),
                                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 1464,
                                    12 - TextUtils.indexOf("", '0', 0)
                                ) as Class<*>
                                val nameStart: Byte = 0
                                val nameLength = (nameStart + 5).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeStringChunk(
                                    nameStart.toShort(),
                                    nameLength.toShort(),
                                    (nameLength - 5).toByte(),
                                    nameOut
                                )
                                method = resolved.getMethod(
                                    nameOut[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ClassResolver.methodCache[753653910] = method
                            }
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedChars[position] = charValue
                    } else {
                        val position = tempCharArray.index
                        val current = resultChars[tempCharArray.index]
                        val charValue: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = seed.code
                            args[0] = current.code
                            var method = ClassResolver.methodCache[-1248921438]
                            if (method == null) {
                                val zeroChar = View.resolveSizeAndState(0, 0, 0).toChar()
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val resolved = ClassResolver.resolveClass(
                                    zeroChar,
                                    (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 1330,
                                    View.resolveSize(0, 0) + 4
                                ) as Class<*>
                                val nameStart: Byte = 0
                                val nameLength = (nameStart + 2).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeStringChunk(
                                    nameStart.toShort(),
                                    nameLength.toShort(),
                                    (nameLength - 2).toByte(),
                                    nameOut
                                )
                                method = resolved.getMethod(
                                    nameOut[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ClassResolver.methodCache[-1248921438] = method
                            }
                            charValue = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedChars[position] = charValue
                    }
                    seed = decodedChars[tempCharArray.index]
                    // Advances tempCharArray.index
                    try {
                        // Both arguments are the same IndexHolder. The loop has no other
                        // increment, so it ends only because the invoked method moves index
                        // forward.
                        val args = arrayOf<Any?>(tempCharArray, tempCharArray)
                        var method = ClassResolver.methodCache[491840185]
                        if (method == null) {
                            val resolved = ClassResolver.resolveClass(
                                View.resolveSizeAndState(0, 0, 0).toChar(),
                                KeyEvent.getModifierMetaStateMask().toByte() + 1640,
                                TextUtils.getOffsetAfter("", 0) + 4
                            ) as Class<*>
                            val nameStart: Byte = 0
                            val nameLength: Byte = nameStart
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeStringChunk(nameStart.toShort(), nameLength.toShort(), nameLength, nameOut)
                            method = resolved.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            ClassResolver.methodCache[491840185] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The chained result replaces the copied slice for the stages that follow.
                resultChars = decodedChars
            }

            var index = 0
            // Rotates left by shiftPositions, which must not exceed length. For length 5 and shift
            // 2, "abcde" becomes "cdeab": chars 2..4 move to the front and chars 0..1 to the end.
            if (shiftPositions > 0) {
                val shiftStep = decodeCounterNext + 123
                decodeCounter = shiftStep % 128
                val shiftParity = shiftStep % 2
                val tempArray = CharArray(length)
                System.arraycopy(resultChars, 0, tempArray, 0, length)
                // The threshold is where the first shiftPositions chars land. In the example, 5 -
                // 2 = 3.
                val threshold = length - shiftPositions
                System.arraycopy(tempArray, 0, resultChars, threshold, shiftPositions)
                System.arraycopy(tempArray, shiftPositions, resultChars, 0, threshold)
            }

            // Optionally reverse the chars
            if (reverseString) {
                val decodedChars = CharArray(length)
                while (true) {
                    tempCharArray.index = index
                    if (tempCharArray.index >= length) {
                        break
                    }
                    val reverseStep = decodeCounter + 17
                    decodeCounterNext = reverseStep % 128
                    val reverseParity = reverseStep % 2
                    // Mirrors each position into a new array. For length 4, index 0 takes
                    // resultChars[3] and index 3 takes resultChars[0].
                    decodedChars[tempCharArray.index] = resultChars[length - tempCharArray.index - 1]
                    index = tempCharArray.index + 1
                }
                val doneStep = decodeCounter + 39
                decodeCounterNext = doneStep % 128
                val doneParity = doneStep % 2
                resultChars = decodedChars
            }

            // Subtract the key from every char
            if (isEncrypted > 0) {
                var i = 0
                while (true) {
                    tempCharArray.index = i
                    if (tempCharArray.index >= length) {
                        break
                    }
                    // Char minus Int wraps within 16 bits. For example, code 70 with key 3 becomes
                    // 67.
                    resultChars[tempCharArray.index] = resultChars[tempCharArray.index] - metadata[2]
                    i = tempCharArray.index + 1
                }
            }

            // The result goes into slot 0, where callers such as handleAppScript read it.
            outputArr[0] = String(resultChars)
        }
    }
}
