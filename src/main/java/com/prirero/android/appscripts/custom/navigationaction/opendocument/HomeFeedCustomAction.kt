/*
 * Turns an incoming navigation request into the response map for a home-feed script action. The
 * response getter checks the params first. It then either asks for a navigation reset, or passes a
 * copy of the params through updateNavDoc, which adds a banner image, a searchable flag and
 * analytics data. That copy is returned bare or inside a presentNav event, depending on the
 * source. The analytics document id comes from decodeString in the companion, which builds a
 * string one character at a time through static methods found by reflection, caches those methods
 * in ReflectionCache.cache, and uses decodeName to produce the first method's name.
 */
package com.prirero.android.appscripts.custom.navigationaction.opendocument

import android.media.AudioTrack
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.appscripts.custom.navigationaction.wrapAsMapOfEvents
import com.prirero.android.domain.data.model.PrireRoEvent
import decoding.DecodeState
import decoding.ReflectionCache
import java.lang.reflect.Method

/**
 * Holds the triggering event and the raw request params; as a data class, its equality and copies
 * follow these two values.
 */
data class HomeFeedCustomAction(
        val event: PrireRoEvent,
        val params: Map<String, Any>
) : CustomAppScriptAction() {

    /**
     * Computed on every access rather than stored, so each read rebuilds the maps; a missing or
     * null navtype returns before any params are copied.
     */
    override val response: Map<String, Any>
        get() {

            // No nav type specified.
            if (params["navtype"] == null) {
                // A single resetnavigation event with empty params; all other request params are
                // ignored in this case.
                return wrapAsMapOfEvents(
                        listOf(
                                mapOf(
                                        "method" to "resetnavigation",
                                        "params" to emptyMap<String, Any>()
                                )
                        )
                )
            }

            val updatedNavParams = updateNavDoc(event, params)

            // Only the exact string home-launcher gets the unwrapped map under the response key;
            // any other or absent source gets the presentNav event.
            return if (params["source"] == "home-launcher") {
                mapOf(
                        "response" to updatedNavParams)
            } else {
                wrapAsMapOfEvents(
                        listOf(
                                mapOf(
                                        "method" to "presentNav",
                                        "params" to updatedNavParams
                                )
                        )
                )
            }
        }

    /**
     * Each step writes into the copy, so keys set here override same-named request keys:
     * searchable and analytic_params are always replaced.
     */
    private fun updateNavDoc(event: PrireRoEvent, params: Map<String, Any>): MutableMap<String, Any> {
        // Clone the passed in map so the original params stay unchanged.
        val updatedParams = params.toMutableMap()

        // If we have an injectedBanner url we'll add it to the parallax image_url spot.
        val injectedBanner = findBannerLink(event)
        // With no banner string, parallax_header is left exactly as received.
        if (injectedBanner != null) {
            @Suppress("UNCHECKED_CAST") val parallaxHeader = updatedParams["parallax_header"] as? Map<String, Any>
            // If parallax_header was a map, its copy gets image_url set; if it was missing or not
            // a map, apply runs on null and the elvis yields an empty map. Example: {title=x}
            // becomes {title=x, image_url=banner}, while an absent header becomes {}.
            val updatedParallaxHeader = (parallaxHeader?.toMutableMap())
                    .apply { this?.put("image_url", injectedBanner) }
                    ?: emptyMap<String, Any>()

            updatedParams.put("parallax_header", updatedParallaxHeader)
        }

        // Set unconditionally, overwriting any searchable value from the request.
        updatedParams["searchable"] = true

        // Looks up the nested cache key; the result is not used.
        (params["cache_key"] as? String)?.let { _ ->

            @Suppress("UNCHECKED_CAST")
            val cacheKeySource = params[""] as? Map<String, Any>

            (cacheKeySource
                    ?.let { cacheKey -> cacheKey["source"] as? Map<String, Any> }
                    ?.let { source -> source["params"] as? Map<String, Any> }?.get("_cache_key")) as? String
        }

        // wrap analytic params
        val length = 13 - View.resolveSize(0, 0)
        // length, shift and offset come from platform calls with fixed arguments and become
        // decodeString's output length, rotation and per-character offset.
        val shift = 8 - TextUtils.indexOf("", "", 0, 0)
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val offset = 199 - packedPositionForGroup.compareTo(0L)
        // decodeString reports its result through this one-slot array; slot 0 must hold a String
        // afterwards or the cast below throws ClassCastException.
        val decoded = arrayOfNulls<Any>(1)
        decodeString(length, shift, offset, true, charArrayOf(), decoded)
        // plusAssign on a mutable map puts the pair, replacing any analytic_params from the
        // request; intern returns the pooled instance of the decoded id.
        updatedParams += Pair("analytic_params", mapOf(
                "document_id" to (decoded[0] as String).intern(),
                "document_type" to "nav"
        ))

        return updatedParams
    }

    /**
     * Returns null when home-feed settings are absent or not a map, or when banner is absent or
     * not a String.
     */
    private fun findBannerLink(event: PrireRoEvent): String? {
        val homeFeedSettings = event.eventSettings["home-feed"] as? Map<String, Any> ?: return null
        return homeFeedSettings["banner"] as? String
    }

    companion object {
        /**
         * Set by init through initDecodeKey and passed as the second int argument of every
         * character-decoding call.
         */
        private var decodeKey = 0
        /**
         * Source bytes for decodeName; each byte read is a step added to the running output value.
         */
        private val methodNameData = byteArrayOf()

        init {
            initDecodeKey()
        }

        private fun initDecodeKey() {
            decodeKey = -239201919
        }

        // Decodes an encoded string into out[0] with the help of reflectively loaded methods.
        private fun decodeString(length: Int, shift: Int, offset: Int, reverse: Boolean, chars: CharArray, out: Array<Any?>) {
            // state carries index and current between this loop and the reflected helpers, which
            // receive it as both arguments.
            val state = DecodeState()
            var decoded = CharArray(length)
            state.index = 0
            // The body never increments state.index itself; the loop advances only if the
            // reflected call with state changes it.
            while (state.index < length) {
                state.current = chars[state.index]
                // First pass: raise each source character by offset before the key-based
                // transform.
                decoded[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val current = decoded[position]
                val key = decodeKey
                val charValue: Char
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = current.code
                    // The Method is resolved once and cached under a fixed id, so later characters
                    // and later calls skip class loading and name decoding.
                    var method = ReflectionCache.cache.get(1062109552)
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val decoderClass = ReflectionCache.loadClass(
                                ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 55659).toChar(),
                                1476 - packedPositionForChild.compareTo(0L),
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 15) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeName(zero.toInt(), zero, zero, name)
                        method = decoderClass.getMethod(name[0] as String, Int::class.java, Int::class.java)
                        ReflectionCache.cache.put(1062109552, method)
                    }
                    // The method is static, so the receiver is null; the result must be a boxed
                    // Char or the cast throws.
                    charValue = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflective invocation wraps the target's exception, so rethrowing the cause
                    // surfaces the original error; lookup errors with no cause are rethrown as
                    // they are.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Replaces the offset-raised value with the transformed character.
                decoded[position] = charValue
                try {
                    val args = arrayOf<Any?>(state, state)
                    // Uses the same cache id as the reverse loop below, so whichever loop resolves
                    // the method first supplies it to the other.
                    var method = ReflectionCache.cache.get(-901870726)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                                AndroidCharacter.getMirror('0') - 48,
                                (ViewConfiguration.getEdgeSlop() shr 16) + 188,
                                13 - (Process.myTid() shr 22)) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(-901870726, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Rotates left by shift: with length 5 and shift 2, abcde becomes cdeab. shift must
            // not exceed length or arraycopy throws.
            if (shift > 0) {
                state.shift = shift
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                System.arraycopy(copy, 0, decoded, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, decoded, 0, length - state.shift)
            }
            // Reverses into a new array; this loop also relies on the reflected call to move
            // state.index.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = decoded[length - state.index - 1]
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.cache.get(-901870726)
                        if (method == null) {
                            val classChar = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                            val classStart = 188 - (ViewConfiguration.getEdgeSlop() shr 16)
                            val complexToFloat = TypedValue.complexToFloat(0)
                            method = (ReflectionCache.loadClass(classChar, classStart,
                                    13 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(-901870726, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                decoded = reversed
            }
            // The result is handed back through out[0] rather than as a return value.
            out[0] = String(decoded)
        }

        // Decodes a method name into out[0].
        private fun decodeName(valueSeed: Int, lengthSeed: Byte, indexSeed: Byte, out: Array<Any?>) {
            // The starting value, the index into data and the output length all derive from the
            // three seeds.
            val data: ByteArray? = methodNameData
            var dataIndex = 4 - indexSeed * 2
            val scaled = lengthSeed * 4
            var value = 114 - valueSeed * 4
            // The output length is 1 minus four times lengthSeed, and last is its final index,
            // where the loop stops.
            val result = ByteArray(1 - scaled)
            val last = 0 - scaled
            var position = -1
            if (data == null) {
                value = last + dataIndex++
            }
            // Each pass stores the running value and then adds the next data byte. With all seeds
            // zero the output has one byte, the loop returns on its first pass, and data is never
            // read.
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val step = data!![dataIndex]
                dataIndex++
                value += step
            }
        }
    }
}
