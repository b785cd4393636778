/*
 * Sends one app script request and exposes its result as a flow source. It reads the current
 * event's id and node URL, resolves an endpoint URL through a reflectively invoked static method,
 * then posts either a multipart body or plain parameters, depending on the script's post type. A
 * successful result's map is emitted to the collector, while an error result is thrown, so
 * downstream code sees failures as exceptions.
 */
package com.prirero.android.appscripts

import android.view.ViewConfiguration
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import java.lang.reflect.Method
import kotlin.math.sign
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import o.AppScriptsRepository
import o.EventSession
import o.ReflectionCache

class AppScriptsExecutorFlowBuilder(private val executor: AppScriptsExecutor, private val appScriptInfo: AppScriptInfo) {

    /**
     * On Success this emits the response map; on Error it throws; for any other result it finishes
     * without emitting.
     */
    suspend fun collect(collector: FlowCollector<Map<String, Any>>) {
        val event = EventSession.getInstance().currentEvent
        val eid = event.eid
        val nodeUrl = event.nodeUrl
        val path = executor.fixOpenDocumentPath(appScriptInfo.path)

        // The endpoint URL is built by a reflectively loaded method, cached by its id
        val endPointUrl: String
        try {
            val args = arrayOf<Any?>(nodeUrl, eid, path)
            var method = ReflectionCache.methodCache[593682306]
            // The lookup runs only when the cache has no entry; later calls reuse the cached
            // Method.
            if (method == null) {
                val c = ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1452).toChar()
                val i = 1883 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                // The Method is looked up with three String parameters, matching the three entries
                // in args.
                method = (ReflectionCache.loadClass(c, i, 33 - zoomControlsTimeout.sign) as Class<*>)
                    .getMethod(
                        "native_onBookmarkMouseUpEvent",
                        String::class.java,
                        String::class.java,
                        String::class.java
                    )
                ReflectionCache.methodCache[593682306] = method
            }
            // The null receiver means a static method is called; a non-String return fails the
            // cast and lands in the catch below.
            endPointUrl = (method as Method).invoke(null, *args) as String
        } catch (e: Throwable) {
            // Reflection wraps the target's exception in InvocationTargetException, so its cause
            // is rethrown; errors without a cause, such as a failed cast, are rethrown as they
            // are.
            throw e.cause ?: e
        }
        // A missing params map becomes empty, so the multipart builders and postAppScript never
        // receive null.
        val queryMap = appScriptInfo.params ?: emptyMap()
        val repository = executor.repository

        val networkResult = when (appScriptInfo.postType) {
            AppScriptInfo.AppScriptInfoPostType.MULTIPART_FEED_POST -> {
                val multipart = executor.postFeedImageOrVideoMultipart(queryMap)
                uploadMultipart(
                    repository,
                    endPointUrl,
                    multipart
                )
            }
            AppScriptInfo.AppScriptInfoPostType.MULTIPART_NOTES_POST -> {
                val multipart = executor.postNoteImagesMultipart(queryMap)
                uploadMultipart(
                    repository,
                    endPointUrl,
                    multipart
                )
            }
            else -> {
                val list = appScriptInfo.listParams
                // A non-null listParams wins over the map even when it is empty.
                val listOrMapParams = list ?: queryMap
                repository.postAppScript(endPointUrl, listOrMapParams)
            }
        }

        if (networkResult is NetworkResult.Success) {
            collector.emit(networkResult.data)
        }
        if (networkResult is NetworkResult.Error) {
            throw networkResult.exception
        }
    }

    private suspend fun uploadMultipart(
        repository: AppScriptsRepository,
        endPointUrl: String,
        multipart: Pair<MultipartBody.Part, List<*>>
    ): NetworkResult<Map<String, Any>> {
        // Only uploads switch to the repository's dispatcher; postAppScript in the else branch
        // runs in the caller's context.
        return withContext(repository.dispatcher) {
            repository.uploadFile(
                endPointUrl,
                multipart.first,
                multipart.second
            )
        }
    }
}
