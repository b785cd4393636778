/*
 * Runs app scripts either locally or through the repository, then turns the "events" list in each
 * response into navigation events. Both executeAppScript overloads and the Flow variant end in
 * handleEvents. handleEvents can start another execution for an "openDocument" event, so one
 * response can chain further scripts. The on-load and on-show entry points read the repository's
 * current event, build an events URL through a method found by reflection, and handle that
 * response the same way. Two multipart helpers turn script params into a JSON "params" part plus
 * file parts for upload.
 */
package com.prirero.android.appscripts

import common.AppLog
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.models.AppScriptInfo

import java.io.File
import java.lang.reflect.Method
import java.net.URLConnection

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import common.AppScriptsRepository
import common.EspressoIdlingResource
import common.UriFileResolver
import o.Injection
import o.ReflectionCache
import o.NavEventDispatcher
import o.PrireRoApplication

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Every constructor default comes from Injection, so tests can pass their own repository, scope,
 * dispatcher and local executor.
 */
class AppScriptsExecutor(
    val repository: AppScriptsRepository = Injection.appScriptsRepository,
    val espressoIdlingResource: EspressoIdlingResource = Injection.espressoIdlingResource,
    val scope: CoroutineScope = Injection.appScope,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    val localAppScriptsExecutor: LocalAppScriptsExecutor = Injection.localAppScriptsExecutor
) {

    /**
     * Executes an app script with the specified parameters asynchronously.
     * This version accepts script path directly without an AppScriptInfo object.
     *
     * @param jsSourceName Path to the script
     * @param params Parameters passed to the script
     * @param successCallback Optional callback to be called on success
     * @param errorCallback Optional callback to be called on error
     */
    @JvmOverloads
    fun executeAppScript(
        jsSourceName: String,
        params: Map<String, Any?> = emptyMap(),
        successCallback: (() -> Unit)? = null,
        errorCallback: ((Throwable) -> Unit)? = null
    ) {
        // The work runs in the injected scope, and the caller returns before the script finishes.
        scope.launch {
            try {
                // handleEvents catches its own exceptions, so errorCallback here mostly receives
                // repository failures. successCallback runs only after the events have been
                // dispatched.
                handleEvents(repository.executeAppScript(fixOpenDocumentPath(jsSourceName), params))
                successCallback?.invoke()
            } catch (e: Exception) {
                // A failure with no errorCallback is dropped without logging.
                errorCallback?.invoke(e)
            }
        }
    }

    /**
     * Executes an app script with the specified parameters asynchronously.
     *
     * @param appScriptInfo Description of the script to execute
     * @param successCallback Optional callback to be called on success
     * @param errorCallback Optional callback to be called on error
     */
    @JvmOverloads
    fun executeAppScript(
        appScriptInfo: AppScriptInfo,
        successCallback: (() -> Unit)? = null,
        errorCallback: ((Throwable) -> Unit)? = null
    ) {
        // The Flow is cold, so nothing runs until collect() drives it. The converted results are
        // discarded, and the callbacks are the only outcome.
        scope.launch {
            appScriptInfo.let { script ->
                executeAppScriptFlow<Any?>(
                    appScriptInfo = script,
                    successCallback = successCallback,
                    errorCallback = errorCallback
                ).collect()
            }
        }
    }

    /**
     * Executes an app script as a Flow for collecting results reactively.
     *
     * @param appScriptInfo Description of the script to execute
     * @param successCallback Optional callback to be called on success
     * @param errorCallback Optional callback to be called on error
     * @return Flow of script execution results
     */
    inline fun <reified T> executeAppScriptFlow(
        appScriptInfo: AppScriptInfo,
        noinline successCallback: (() -> Unit)? = null,
        noinline errorCallback: ((Throwable) -> Unit)? = null
    ): Flow<T> {
        // The type reference is captured here because T is reified in this inline function, so
        // Jackson can convert "result" into generic types such as List<Foo>.
        val responseRef = jacksonTypeRef<T>()

        // A locally computed result is used when available, otherwise the script runs remotely
        return (localAppScriptsExecutor.executeAppScriptFlowLocally(appScriptInfo)
            ?.let { flowOf(it) } ?: flow<Map<String, Any?>> {
            // The flow builder defers the repository call until collection, and the local executor
            // is asked first on every call.
            emit(repository.executeAppScript(appScriptInfo))
        })
            .catch { throwable ->
                errorCallback?.invoke(throwable)
            }
            .onEach { response ->
                handleEvents(response)
                // The catch above covers only the source, so a failed call reaches errorCallback
                // and the flow completes empty. successCallback fires once per response, even one
                // without a "result". Idling is decremented only for responses whose "result" is
                // present and non-null. flowOn moves all these steps, callbacks included, onto the
                // dispatcher.
                successCallback?.invoke()
            }
            .mapNotNull { it["result"] }
            .map { jacksonObjectMapper().convertValue(it, responseRef) }
            .onEach { espressoIdlingResource.decrement() }
            .flowOn(dispatcher)
    }

    /**
     * Post Feed Image or Video.
     */
    suspend fun postFeedImageOrVideoMultipart(
        appScriptParams: Map<String, Any?>
    ): Pair<MultipartBody.Part, List<MultipartBody.Part>> {

        // This is a shallow copy, so the nested "_media_meta" map is still the caller's object.
        val params = appScriptParams.toMutableMap()
        // The unchecked cast throws if "_media_meta" is absent or not a map.
        val mediaMeta = appScriptParams["_media_meta"] as MutableMap<String, Any?>

        val contentParts = mutableListOf<MultipartBody.Part>()

        if (mediaMeta.containsKey("data")) {
            val file = File(mediaMeta["data"] as String)
            // The MIME type is guessed from the file name's extension and is null when unknown,
            // which leaves the part without a media type.
            val type = URLConnection.getFileNameMap().getContentTypeFor(mediaMeta["data"] as String)

            // Videos produce two parts, "media" and "thumbnail", and anything else produces only
            // "media".
            if (type?.startsWith("video") == true) {

                // The thumbnail metadata moves to the top-level "_thumbnail_meta". Because
                // mediaMeta is shared, the removal also changes the serialized "_media_meta" and
                // the caller's map.
                params["_thumbnail_meta"] = mediaMeta["thumbnail"] as Map<String, Any?>
                mediaMeta.remove("thumbnail")

                val requestFile = file.asRequestBody(type?.toMediaType())
                val body = MultipartBody.Part.createFormData("media", file.name, requestFile)
                contentParts.add(body)

                val thumbnailFile = File(((params["_thumbnail_meta"] as Map<String, Any?>)["data"]) as String)
                // The thumbnail is always labelled image/jpeg, whatever its extension.
                val fileReqBody = thumbnailFile.asRequestBody("image/jpeg".toMediaType())
                val imagePart = MultipartBody.Part.createFormData("thumbnail", thumbnailFile.name, fileReqBody)
                contentParts.add(imagePart)
            } else {
                val requestFile = file.asRequestBody(type?.toMediaType())
                val body = MultipartBody.Part.createFormData("media", file.name, requestFile)
                contentParts.add(body)
            }
        }

        // The params are serialized after the edits above, so the JSON carries them.
        val requestBody = convertParamsToPart(params)

        // The list is empty when "_media_meta" has no "data".
        return Pair(requestBody, contentParts)
    }

    /**
     * Send images with the note.
     */
    suspend fun postNoteImagesMultipart(
        appScriptParams: Map<String, Any?>
    ): Pair<MultipartBody.Part, List<MultipartBody.Part>> {

        // This is a shallow copy, so the rich-text entries edited below are the same objects
        // serialized into "params" and held by the caller.
        val params = appScriptParams.toMutableMap()
        val note = appScriptParams["note"] as MutableMap<String, Any?>?
        val richTextBody = note?.get("rich_text_body") as List<MutableMap<String, Any?>>?
        var images = richTextBody?.filter { it["type"] == "image" }

        val contentParts = mutableListOf<MultipartBody.Part>()

        // This throws when "note" or "rich_text_body" is missing.
        images!!.forEach {
            val imageData = it["image_data"] as Map<String, Any?>?
            if (imageData != null) {
                val timestamp = it["timestamp"]
                // For example, a timestamp of 42 gives "media-42", and a missing timestamp gives
                // "media-null". Two images with the same timestamp give the same part name.
                val mediaKey = "media-$timestamp"

                it["media_key"] = mediaKey
                val contentType = imageData["content_type"] as String
                it["content_type"] = contentType

                // "data" holds a URI string, which UriFileResolver turns into a local file path.
                val file = File(
                    UriFileResolver.resolvePath(
                        PrireRoApplication.instance,
                        Uri.parse(imageData["data"] as String)
                    )
                )
                val requestFile = file.asRequestBody(imageData["content_type"]?.let { value -> value as String }?.toMediaType())

                // Dropping "image_data" keeps the file details out of the JSON, while "media_key"
                // and "content_type" remain on the entry.
                it.remove("image_data")

                // The part name equals the "media_key" written into the entry, so each file part
                // can be matched to its JSON entry.
                val body = MultipartBody.Part.createFormData(mediaKey, file.name, requestFile)
                contentParts.add(body)
            } else {
                // Images already uploaded are referenced by the first path segment of their URL
                val url = it["url"] as String
                val urlParts = url.split("/")
                val id = urlParts.filter { it.isNotEmpty() }[0]
                it["id"] = id
            }
        }

        val requestBody = convertParamsToPart(params)

        return Pair(requestBody, contentParts)
    }

    suspend fun convertParamsToPart(appScriptParams: Map<String, Any?>): MultipartBody.Part =
        withContext(dispatcher) {
            // The whole map is written as one JSON string in a form field named "params" with no
            // filename.
            MultipartBody.Part.createFormData("params", jacksonObjectMapper().writeValueAsString(appScriptParams))
        }

    /**
     * Handles events from a script execution response.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleEvents(responseJSON: Map<String, Any?>) {
        // Any exception, including a bad cast, is logged and swallowed, and events already
        // dispatched stay sent.
        try {
            (responseJSON["events"] as List<HashMap<String, Any>>?)?.let { events ->

                var areStepsPresent = false

                // More than one non-empty "steps" event is dispatched as a single merged event
                events.filter { (it["method"] ?: "") == "steps" }
                    .takeIf { it.size > 1 }?.let { steps ->

                    areStepsPresent =
                        steps.map { it["params"] as? Map<String, Any> ?: emptyMap() }
                            .filterNot { it.isEmpty() }
                            .takeIf { sequence -> sequence.count() > 1 }?.let { sequence ->
                                AppLog.d(message = sequence.toString())
                                NavEventDispatcher.sendObject(
                                    mapOf("method" to "steps", "params" to mapOf("list" to sequence))
                                )
                                true
                            } ?: false
                }

                // The events are handled in response order, after any merged "steps" event.
                events.forEach { event ->
                    val method = event["method"] as? String ?: ""
                    when {
                        method == "openDocument" -> {
                            val p = event["params"] as? Map<String, Any> ?: emptyMap()
                            // This starts a separate execution without callbacks, and it is not
                            // awaited. The path overload rewrites "openDocument" to
                            // "actions/open-document".
                            executeAppScript(jsSourceName = method, params = p)
                        }
                        method == "steps" -> {
                            if (!areStepsPresent) {
                                NavEventDispatcher.sendObject(event)
                            }
                        }
                        else -> {
                            NavEventDispatcher.sendObject(event)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e(throwable = e, tag = "AppscriptsExecutor - handleDataEvents")
        }
    }

    /**
     * Executes on-load app scripts.
     */
    fun executeOnLoadAppScripts() {
        // When the lateinit currentEvent is not set yet, nothing runs.
        val event = try {
            repository.currentEvent
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        val nodeUrl = event.nodeUrl
        val eid = event.eid
        // The events URL is built by a method resolved through reflection and cached by id
        val eventsUrl = try {
            val args = arrayOf<Any?>(nodeUrl, eid)
            // The reflected method is looked up once and stored in ReflectionCache under this key
            // for later calls.
            var method = ReflectionCache.methods[-2137987902]
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    (TextUtils.lastIndexOf("", '0', 0) + 1453).toChar(),
                    1883 - TextUtils.getTrimmedLength(""),
                    TextUtils.getTrimmedLength("") + 32
                ) as Class<*>).getMethod("toViewConnectivity", String::class.java, String::class.java)
                ReflectionCache.methods[-2137987902] = method
            }
            (method as Method).invoke(null, *args) as String
        } catch (e: Throwable) {
            // The cause of a wrapped reflection failure is rethrown so the caller sees the
            // underlying exception, synchronously and before any script is launched.
            throw e.cause ?: e
        }
        // Execution continues asynchronously in the scope.
        executeAppEventAppScripts(eventsUrl)
    }

    /**
     * Executes on-show app scripts.
     */
    fun executeOnShowAppScripts() {
        val event = try {
            repository.currentEvent
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        val nodeUrl = event.nodeUrl
        val eid = event.eid
        // The events URL is built by a method resolved through reflection and cached by id
        val eventsUrl = try {
            val args = arrayOf<Any?>(nodeUrl, eid)
            // This works like the on-load path, with a different cached key and reflected method.
            var method = ReflectionCache.methods[1497790151]
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    (1452 - KeyEvent.keyCodeFromString("")).toChar(),
                    1883 - KeyEvent.keyCodeFromString(""),
                    (android.os.Process.getThreadPriority(0) + 20 shr 6) + 32
                ) as Class<*>).getMethod("OverwritingInputMerger", String::class.java, String::class.java)
                ReflectionCache.methods[1497790151] = method
            }
            (method as Method).invoke(null, *args) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        executeAppEventAppScripts(eventsUrl)
    }

    /**
     * The events in the response are dispatched without callbacks, and callers do not wait for
     * them.
     */
    private fun executeAppEventAppScripts(url: String) {
        scope.launch {
            handleEvents(repository.executeAppEventAppScripts(url))
        }
    }

    /**
     * Only the exact string "openDocument" is rewritten, and every other path passes through
     * unchanged.
     */
    fun fixOpenDocumentPath(path: String) = if (path == "openDocument") "actions/open-document" else path
}
