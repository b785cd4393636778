/*
 * Turns a navigation request into a screen change. execute reads a nav id from the function
 * parameters, takes the matching template map from a preloaded set, and lets the parameters
 * override the template's values. loadNavDocument then converts the merged map into a NavDoc and
 * branches on its navDirectionsType: a PDF loading fragment, a live session activity, a paginated
 * list, or a generic document action, all pushed through addTopFragment except the activity. The
 * companion object rebuilds string constants from internal tables and calls static methods by
 * reflection through a shared cache.
 */
package com.prirero.android.functions

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.NavDirectionsType
import com.prirero.android.R
import com.prirero.android.fragments.paginatedlist.PaginatedListNavFrg
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.pdf.loading.LoadPdfFragment
import com.prirero.android.utils.ObjectMapperFactory
import common.AppLog
import o.CipherState
import core.PrireRoUri
import o.NavArguments
import o.PrireRoApplication
import o.VirtualSessionActivity
import o.ReflectionCache
import java.lang.reflect.Method
import java.util.HashMap

open class OpenNavFunction : UIPrireRoFunction() {

    override fun execute(fragment: Fragment) {
        val navDocRepository = PrireRoApplication.dispatchTarget
        val parameters = parameters
        var navDocId = parameters["nav_id"] as String?
        if (TextUtils.isEmpty(navDocId)) {
            // When nav_id is missing or empty, the id is read from a second parameter key instead.
            navDocId = parameters[""] as String?
        }

        // Preloaded nav docs, keyed by nav id
        val application = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication")
            .invoke(null) as Context
        // The result is used as a map from nav id to a template map. It is indexed with !! further
        // down, so a null result throws for any non-empty id that reaches that lookup.
        val preloadedNavDocs = PrireRoApplication.dispatch(
            arrayOf<Any?>(navDocRepository),
            -290551818,
            290551823,
            application.applicationContext.applicationInfo.targetSdkVersion + 887519823
        ) as Map<String?, Any?>?

        if (navDocId == "offline_home") {
            // The offline home id navigates straight away. It sets no Crashlytics key and does no
            // template merge.
            val navController = NavHostFragment.findNavController(fragment)
            navController.navigate(NavArguments.OfflineHomeNavAction(), NavArguments.buildOfflineHomeOptions())
            return
        }

        if (navDocId != null) {
            // Crash reports then carry the last nav id that was opened.
            FirebaseCrashlytics.getInstance().setCustomKey("NavDoc", navDocId)
        }

        if (TextUtils.isEmpty(navDocId)) {
            // With no id there is no template to look up, so the raw parameters are converted as
            // they are.
            loadNavDocument(fragment, parameters)
            return
        }

        // For these nav ids, pop the back stack to the home fragment first
        if (navDocId == decodeString(0, 0, -112, -1100110624, 1419128949)
            || navDocId == decodeString(0, 0, -112, -1100110624, 1419128958)
        ) {
            val navController = NavHostFragment.findNavController(fragment)
            // popBackStack(home, inclusive = false, saveState = false) returns true only if
            // something was popped. Only then does navigateUp move one more step, above home.
            if (navController.popBackStack(R.id.fragment_home, false, false)) {
                navController.navigateUp()
            }
        }

        val preloadedNavDoc = preloadedNavDocs!![navDocId] as Map<String?, Any?>?
        val mergedNavDocMap: MutableMap<String?, Any?> = HashMap()
        // Example: the template has title=A and the uri gives title=B, so the merged map ends with
        // title=B. Keys found only in the template keep their template values.
        if (preloadedNavDoc != null) {
            // Fill in the values from the preloaded nav doc
            mergedNavDocMap.putAll(preloadedNavDoc)
        }
        // The data from the uri always overwrites the values in the nav doc template
        mergedNavDocMap.putAll(parameters)

        loadNavDocument(fragment, mergedNavDocMap)
    }

    fun loadNavDocument(fragment: Fragment, navDocMap: Map<String?, Any?>) {
        val mapper = ObjectMapperFactory.getMapper()
        // convertValue picks the concrete NavDoc subclass. The casts below need DocumentNav docs
        // to be DocumentNavDoc and WebViewNav docs to be WebViewNavDoc, or a ClassCastException is
        // thrown.
        val navDoc = mapper.convertValue(navDocMap, NavDoc::class.java)

        // DocumentNav, and WebViewNav with a live stream, end here. WebViewNav without a stream
        // and REMOTE_DS fall through to the remoteDs check. Every other type goes straight to the
        // generic action.
        when (navDoc.navDirectionsType) {
            NavDirectionsType.DocumentNav -> {
                val pdfNavDoc = navDoc as DocumentNavDoc
                this.showPdfFragment(fragment, pdfNavDoc)
                return
            }

            NavDirectionsType.WebViewNav -> {
                val webViewNavDoc = navDoc as WebViewNavDoc
                if (webViewNavDoc.liveStreamId != null) {
                    // Open native livestream view
                    openLiveSession(fragment, webViewNavDoc)
                    return
                }
                // Without a live stream, continue with the remote data source check below
            }

            NavDirectionsType.REMOTE_DS -> {
            }

            else -> {
                addTopFragment(fragment, getNavDirections(navDoc, mUri.beforeStart))
                return
            }
        }

        // A remote data source wins over the generic document action for the types that fall
        // through.
        if (navDoc.remoteDs != null) {
            openPaginatedListFragment(fragment, navDoc)
            return
        }
        addTopFragment(fragment, getNavDirections(navDoc, mUri.beforeStart))
    }

    /**
     * Both generic paths in loadNavDocument pass the result of this to addTopFragment.
     */
    fun getNavDirections(navDoc: NavDoc, headLess: Boolean): NavDirections {
        // The headless flag is taken from the current uri
        return NavArguments.DocumentNavAction(navDoc, mUri.beforeStart, true)
    }

    fun showPdfFragment(fragment: Fragment, docNavDoc: DocumentNavDoc) {
        // args is built once, so every read of arguments returns the same Bundle.
        val args = LoadPdfFragment.newBundleWithNavDoc(docNavDoc)
        // The action id targets the PDF loading destination, whose bundle carries the document nav
        // doc.
        val from = object : NavDirections {
            override val actionId: Int
                get() = R.id.fragment_pdf_loading

            override val arguments: Bundle
                get() = args
        }
        addTopFragment(fragment, from)
    }

    /**
     * The message and the throwable are passed to AppLog in the opposite order.
     */
    fun logError(errorMessage: String, error: Throwable) {
        AppLog.logError(error, errorMessage)
    }

    fun setPrireRoUri(uri: PrireRoUri?) {
        super.setUri(uri)
    }

    fun openLiveSession(fragment: Fragment, webViewNavDoc: WebViewNavDoc) {
        // requireActivity throws IllegalStateException when the fragment is detached, and it does
        // so before the try, so that error reaches the caller.
        val context = fragment.requireActivity()
        // Failures in building or starting the intent, such as ActivityNotFoundException, are only
        // logged, and the current screen stays as it is.
        try {
            val intent = VirtualSessionActivity.createIntent(context, webViewNavDoc)
            context.startActivity(intent)
        } catch (ex: Exception) {
            // There was an error while opening the live session
            AppLog.logException(ex)
        }
    }

    /**
     * Creates a [PaginatedListNavFrg] with it's proper arguments bundle
     */
    fun openPaginatedListFragment(fragment: Fragment, template: NavDoc) {
        // This uses the same anonymous NavDirections pattern as showPdfFragment, but with the
        // paginated list action and a bundle built from the template.
        val args = PaginatedListNavFrg.bundleFromNavDoc(template)
        val from = object : NavDirections {
            override val actionId: Int
                get() = R.id.to_fragment_paginated_list

            override val arguments: Bundle
                get() = args
        }
        addTopFragment(fragment, from)
    }

    companion object {
        /**
         * Each table entry, and the index and seed constants, are xor-ed with this key before use
         * in decodeString.
         */
        private const val XOR_KEY = 0x4256edf2beb7797cL
        private const val INDEX_KEY = 366917367
        private const val SEED_KEY = -1095272173
        private const val CHAR_KEY = -14343438

        /**
         * Whether byteData or shortData is null decides which table decodeString reads characters
         * from.
         */
        private val nameData: ByteArray? = byteArrayOf()
        private val shortData: ShortArray? = null
        private val byteData: ByteArray? = byteArrayOf()

        // Decodes an obfuscated string constant
        private fun decodeString(shift: Int, mask: Int, lengthSeed: Int, charSeed: Int, indexSeed: Int): String {
            // A hidden call gives the length; -1 means the length comes from a table entry
            // instead. The first character comes from another hidden call, and each later
            // character is the previous one plus a transformed table entry. A length of zero or
            // less returns an empty string.
            val state = CipherState()
            val builder = StringBuilder()
            val intType = Int::class.javaPrimitiveType

            var length = invokeHidden(
                -1904275427, 0.toChar(), 854, 80, decodeName(0, 1, -1),
                arrayOf(intType, intType), lengthSeed, SEED_KEY
            ) as Int
            // The keyed flag also adds one to the starting index computed below.
            val keyed = if (length == -1) 1 else 0
            if (keyed != 0) {
                var data = byteData
                if (data != null) {
                    val decoded = ByteArray(data.size)
                    for (k in data.indices) {
                        decoded[k] = invokeHidden(
                            1355301679, 0.toChar(), 529, 44, decodeName(0, 0x37, -1),
                            arrayOf(intType), data[k].toInt()
                        ) as Byte
                    }
                    data = decoded
                }
                if (data != null) {
                    val index = invokeHidden(
                        -1904275427, 0.toChar(), 854, 80, decodeName(0, 1, -1),
                        arrayOf(intType, intType), indexSeed, INDEX_KEY
                    ) as Int
                    val value = (byteData!![index].toLong() xor XOR_KEY).toInt().toByte() +
                        (SEED_KEY.toLong() xor XOR_KEY).toInt()
                    length = value.toByte().toInt()
                } else {
                    val value = (shortData!![indexSeed + (INDEX_KEY.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                        .toInt().toShort() + (SEED_KEY.toLong() xor XOR_KEY).toInt()
                    length = value.toShort().toInt()
                }
            }

            if (length > 0) {
                // The index is read downward, one table entry per character.
                state.index = indexSeed + length - 2 + (INDEX_KEY.toLong() xor XOR_KEY).toInt() + keyed
                val result = invokeHidden(
                    852293102, 11258.toChar(), 1581, 42, decodeName(0, 0, -1),
                    arrayOf(Any::class.java, intType, intType, Any::class.java),
                    state, charSeed, CHAR_KEY, builder
                )
                (result as StringBuilder).append(state.current)
                state.previous = state.current
                val hasBytes = byteData != null
                state.position = 1
                // Position starts at 1 because the first character is already appended, so the
                // builder ends with exactly length characters. For example, a length of 3 gives
                // one character from the call and two from this loop.
                while (state.position < length) {
                    if (hasBytes) {
                        val value = (byteData!![state.index--].toLong() xor XOR_KEY).toInt().toByte()
                        // Example: previous 'a' (97), an entry plus shift truncated to 1, and mask
                        // 0 give 98, which is 'b'.
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask)).toChar()
                    } else {
                        val value = (shortData!![state.index--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask)).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.position++
                }
            }
            return builder.toString()
        }

        // Resolves a hidden static method once, caches it and invokes it
        private fun invokeHidden(
            cacheKey: Int,
            classId: Char,
            classStart: Int,
            classLength: Int,
            methodName: String,
            parameterTypes: Array<Class<*>?>,
            vararg args: Any?
        ): Any? {
            try {
                // The first call for a key loads the class and method and stores them. Later calls
                // with the same key reuse the stored Method.
                var method: Any? = ReflectionCache.methods.get(cacheKey)
                if (method == null) {
                    val owner = ReflectionCache.loadClass(classId, classStart, classLength) as Class<*>
                    method = owner.getMethod(methodName, *parameterTypes)
                    ReflectionCache.methods.put(cacheKey, method)
                }
                // The null receiver means only static methods can be invoked this way.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // An InvocationTargetException is unwrapped, so callers see the exception the
                // target method threw.
                throw e.cause ?: e
            }
        }

        // Decodes the name of a hidden method
        private fun decodeName(count: Int, start: Int, offset: Int): String {
            // The name has 2·count+1 bytes. Each byte after the first adds the next nameData entry
            // to a running value.
            val length = count * 2 + 1
            var value = start + 67
            val data = nameData
            var index = offset + 4
            val out = ByteArray(length)
            var position = 0
            // When nameData is null, the first value is derived from the index and length instead.
            // A one-byte name never reads the table.
            if (data == null) {
                value = index + length
            }
            while (true) {
                val next = position + 1
                index++
                out[position] = value.toByte()
                if (next == length) {
                    // The byte-array constructor with high byte 0 turns each byte into a char
                    // whose upper eight bits are zero.
                    return java.lang.String(out, 0).toString()
                }
                value += data!![index]
                position = next
            }
        }
    }
}
