/*
 * Finds or downloads the PDF for one document and publishes the local file through result. The
 * source URL is worked out once while the object is built: when the repository has an event and
 * the location passes resolveUrl's test, a static method looked up by reflection rewrites it. A
 * coroutine on the injected dispatcher then picks a target file from the URL scheme and reuses it
 * if present, unless the document turns off caching. Otherwise it copies the stream from
 * openStream into the file, and posts the file, or null when no stream opened.
 */
package common

import core.PrireRoRepository as EventRepository
import o.Injection
import o.PrireRoApplication
import o.ReflectionCache
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import android.content.Context
import android.os.Environment
import android.os.Process
import android.text.TextUtils
import com.prirero.android.models.enums.UriScheme
import com.prirero.android.pdf.loading.PDFDocument
import java.io.File
import java.io.InputStream
import java.lang.reflect.Method
import java.net.URI
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import okio.BufferedSink
import okio.buffer
import okio.sink
import okio.source

/**
 * ViewModel that loads a PDF document into a local file
 */
class PdfFileViewModel(
        private val document: PDFDocument,
        private val repository: EventRepository = Injection.provideEventRepository(),
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Posted from the background coroutine with postValue; null means the download stream could
     * not be opened.
     */
    val result = MutableLiveData<File?>()

    /**
     * Properties initialise in declaration order, so url is ready before the init block's
     * coroutine reads it.
     */
    private val url = resolveUrl(document, repository)

    init {
        // Catches failures inside the coroutine, such as a bad file URI or an IO error during the
        // copy, and reports them; no value is posted then.
        val handler = CoroutineExceptionHandler { _, throwable ->
            ErrorReporter.report(throwable)
        }
        viewModelScope.launch(handler + dispatcher) {
            val context = PrireRoApplication.instance as Context
            // Uses the external cache while external storage is mounted, else the app's internal
            // cache directory.
            val externalStorage = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                context.externalCacheDir }
            else {
                context.cacheDir }
            val scheme = UriScheme.fromUriString(url)
            when (scheme) {
                // File(URI) needs an absolute file URI; anything else throws into the handler.
                UriScheme.FILE -> {
                    File(URI(url))
                }
                UriScheme.HTTP, UriScheme.HTTPS, UriScheme.UNDEFINED -> {
                    File(externalStorage, buildFileName(document.title, document.id))
                }
                else -> null
            }?.let { file ->
                val cachedFile = if (file.exists() && !document.isNoCache) file
                else {
                    // Reached when the file is missing or the document sets isNoCache.
                    val input = openStream(url)
                    if(input != null) {
                        input.use {
                            // sink(false) truncates the file, so a stale copy is replaced rather
                            // than appended to.
                            val outputStream: BufferedSink = file.sink(false).buffer()
                            outputStream.use {
                                // writeAll drains the source to its end; the use blocks close both
                                // the sink and the response stream.
                                outputStream.writeAll(input.source())
                                outputStream.flush()
                            }
                        }
                        file
                    } else {
                        null
                    }
                }
                val readyFile = cachedFile?.let {
                    // Runs for reused and freshly written files alike, never for null.
                    CacheFiles.onCached(it)
                    it
                }
                result.postValue(readyFile)
            }
        }
    }

    /**
     * Passes only the document, so the default repository and dispatcher apply.
     */
    class Factory(private val document: PDFDocument) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PdfFileViewModel(document) as T
        }
    }

    companion object {
        /**
         * Replaces whitespace, dots, slashes, backslashes and dash punctuation with underscores,
         * then appends id. Example: title "Q1 2.0", id "7" gives "Q1_2_07.pdf". A null or empty
         * title gives "pdf_file.pdf" whatever the id is.
         */
        fun buildFileName(info: String?, id: String?) = info?.takeIf { it.isNotEmpty() }?.let {
            "${info.replace("""[\s./\\\p{Pd}]""".toRegex(), "_")}${id ?: ""}.pdf"
        } ?: "pdf_file.pdf"

        private fun resolveUrl(document: PDFDocument, repository: EventRepository): String {
            repository.event?.let { node ->
                val documentUrl = document.docLocation
                // Passes when the location is not an absolute http(s) URL, or when it contains the
                // node URL and has no "/api/" segment.
                if ((documentUrl.contains(node.nodeUrl) || !documentUrl.contains("https://")
                                        && !documentUrl.contains("http://")) &&
                        (!documentUrl.contains("/api/") || !documentUrl.contains("https://")
                                && !documentUrl.contains("http://"))) {
                    // For "files/doc.pdf" the first segment is "files" and the last is "doc.pdf".
                    val parts = documentUrl.split("/")
                    val args = arrayOf<Any?>(node.nodeUrl, node.eid,
                            parts.firstOrNull() ?: "",
                            parts.lastOrNull() ?: "")
                    // The target method is looked up reflectively once and then taken from the cache
                    try {
                        // Looks the Method up only on the first call and then keeps it in
                        // ReflectionCache under this key.
                        var method = ReflectionCache.methods[2001014303]
                        if (method == null) {
                            method = (ReflectionCache.loadClass((TextUtils.getOffsetAfter("", 0) + 1452).toChar(),
                                    1883 - TextUtils.getTrimmedLength(""),
                                    33 - Process.getElapsedCpuTime().compareTo(0L)) as Class<*>)
                                    .getMethod("findIgnoreUnknownProperties", String::class.java, String::class.java,
                                            String::class.java, String::class.java)
                            ReflectionCache.methods[2001014303] = method
                        }
                        // A null receiver means a static method, and its result must be a String.
                        return (method as Method).invoke(null, *args) as String
                    } catch (e: Throwable) {
                        // Unwraps the reflective wrapper. It runs during construction, so the
                        // coroutine handler does not see it.
                        throw e.cause ?: e
                    }
                }
            }
            return document.docLocation
        }

        private fun openStream(url: String): InputStream? {
            return try {
                val request = Request.Builder()
                        .url(url)
                        .build()
                // Blocking call, run on the injected dispatcher; an error status or a null body
                // gives null.
                val response = Injection.httpClient().newCall(request).execute()
                // On success the caller owns the body stream. On failure the response is closed to
                // free its connection.
                if (response.isSuccessful) response.body?.byteStream() else { response.close(); null }
            } catch (e: Exception) {
                // Every exception, including request building or the network call, is reported and
                // becomes null.
                ErrorReporter.report(e)
                null
            }
        }

    }
}
