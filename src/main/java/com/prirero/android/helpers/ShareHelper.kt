/*
 * Builds and launches an Android share chooser from a loosely typed argument map, downloading
 * image items into an app cache directory and exposing them as content uris. shareExternal runs
 * inside the injected scope, turns each entry of args["data"] into a SharedItem, gathers text into
 * one extra and downloaded files into a stream list, then picks the action and MIME type from how
 * many entries and distinct types it saw. cacheFileAndGetUri does the download on the injected
 * dispatcher and writes the file. grantUriPermissions then gives each activity resolved for the
 * chooser access to those uris before the chooser starts.
 */
package com.prirero.android.helpers

import o.PrireRoApplication
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.ErrorReporter
import common.FeatureFlags
import common.FileSaver
import common.UrlUtils
import o.Injection
import okhttp3.Request

/**
 * scope owns the share coroutines; dispatcher is used only for the network call in
 * cacheFileAndGetUri and, being a var, can be replaced after construction.
 */
class ShareHelper(
    val scope: CoroutineScope = Injection.appScope,
    var dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Subdirectory created under the chosen cache dir; it also appears in the directory-creation
     * error message.
     */
    private val cacheDirName = "cache_files"

    /** Shares one image by its address, saved under [imageName], from [callback]'s screen. */
    fun shareImage(imageUrl: String?, imageName: String, callback: Fragment) = shareExternal(
        callback,
        mapOf("data" to mapOf("type" to "image", "mime_type" to "image/jpeg", "content" to imageUrl.orEmpty(), "filename" to imageName))
    )

    /**
     * Returns at once while the work runs in scope; args may hold "title" and "data", where data
     * is one map or a list of maps, and every element must be a Map<String, String>.
     */
    fun shareExternal(fragment: Fragment, args: Map<String, Any>) {

        scope.launch {

            val title = args["title"]?.toString() ?: ""
            val shared = when (val data = args["data"]) {
                null -> listOf()
                is List<*> -> data
                else -> listOf(data)
            }
            // Counts raw entries, not usable items, so two text entries still produce
            // ACTION_SEND_MULTIPLE.
            val action = when {
                shared.size > 1 -> android.content.Intent.ACTION_SEND_MULTIPLE
                else -> android.content.Intent.ACTION_SEND
            }

            val intent = android.content.Intent(action)

            val text = StringBuilder()
            val uris: ArrayList<android.net.Uri> = arrayListOf()
            val mimeTypes = hashSetOf<String>()

            for (raw in shared) {

                @Suppress("UNCHECKED_CAST")
                val content = SharedItem(raw as Map<String, String>)
                when (content.itemType) {

                    SharedItem.Type.TEXT -> {
                        text.append(content.content).append("\n")
                    }

                    SharedItem.Type.URL -> {
                        // Only URLs ending in a lowercase image extension are downloaded as files;
                        // any other URL is shared as text.
                        if (isImageUrl(content.content)) {
                            // A failed download is dropped without notice, though the item's MIME
                            // type is still recorded below.
                            cacheFileAndGetUri(content.content, content.fileName)?.let { uris.add(it) }
                        } else {
                            text.append(content.content).append("\n")
                        }
                    }

                    SharedItem.Type.IMAGE -> {
                        cacheFileAndGetUri(content.content, content.fileName)?.let { uris.add(it) }
                    }

                    else -> {

                        /* ignore */
                    }
                }

                // Recorded for every item with a MIME type, including UNKNOWN items that
                // contributed nothing.
                if (content.mimeType.isNotEmpty()) {
                    mimeTypes.add(content.mimeType)
                }
            }

            if (text.isNotEmpty()) {
                intent.putExtra(android.content.Intent.EXTRA_TEXT, text.toString())
            }
            if (uris.isNotEmpty()) {
                intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris)
                // Assigning flags replaces any earlier ones.
                intent.flags = android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
            }

            if (mimeTypes.size > 1) {
                intent.type = "*/*"
                intent.putExtra(android.content.Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            } else {
                intent.type = mimeTypes.firstOrNull() ?: "*/*"
            }

            val chooser = android.content.Intent.createChooser(intent, title)
            // Permissions are granted to activities resolved for the chooser intent, not the inner
            // share intent.
            grantUriPermissions(fragment, chooser, uris)

            if (FeatureFlags.isShareResultEnabled()) {
                // If the fragment has no activity, nothing is started and no error is raised.
                fragment.activity?.startActivityForResult(chooser, 27083)
            } else {
                fragment.activity?.startActivity(chooser)
            }
        }
    }

    /**
     * Downloads the requested url to a cache file and gets its corresponding uri (content://)
     */
    suspend fun cacheFileAndGetUri(url: String, filename: String?): Uri? {
        // Any exception from normalizing, directory creation, the path check, saving or
        // FileProvider is reported and turns into null.
        try {
            val fullUrl = UrlUtils.normalizeUrl(url)
            // Network I/O runs on the injected dispatcher; any failure is reported and yields
            // null, and so does an error status.
            val stream = withContext(dispatcher) {
                try {
                    val request = Request.Builder().url(fullUrl).build()
                    val response = Injection.okHttpClient.newCall(request).execute()
                    // A non-successful status closes the response and yields null, which the elvis
                    // below turns into an early return.
                    if (response.isSuccessful) response.body?.byteStream() else { response.close(); null }
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    null
                }
            } ?: return null
            // Example: an empty filename with url "a/b.jpg" gives "a_b.jpg"; the raw url is used
            // here, not the normalized one.
            val fName = if (filename.isNullOrEmpty()) {
                url.replace("/", "_")
            } else {
                filename
            }
            val context = PrireRoApplication.instance
            // The external cache is used only when external storage is mounted; otherwise the
            // internal cache, each with cacheDirName appended.
            val cacheDir = File(
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
                    context.externalCacheDir
                else
                    context.cacheDir, cacheDirName
            )
            // use closes the download stream after saving, and also when a check below throws.
            stream.use {
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    throw IOException("Unable to create dir: $cacheDirName")
                }
                val cacheDirPath = cacheDir.canonicalPath + File.separator
                // Example: fName "../x.jpg" resolves outside cacheDir and fails the prefix test;
                // the trailing separator stops a sibling such as "cache_files2" from passing.
                if (!File(cacheDir, fName).canonicalPath.startsWith(cacheDirPath)) {
                    throw IOException("Invalid file name: $fName")
                }
                val cacheFile = FileSaver.saveStreamToFile(stream, fName, cacheDir)
                return FileProvider.getUriForFile(context, "com.example.shareapp.fileprovider", cacheFile)
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
        return null
    }

    companion object {
        /**
         * Grants both read and write for each uri to each resolved package; returns quietly when
         * the fragment has no context.
         */
        fun grantUriPermissions(fragment: Fragment, intent: Intent, uris: List<Uri>) {
            // Grants every activity that can handle the intent read and write access to the uris
            val context = fragment.context ?: return
            val packageManager = context.packageManager ?: return
            val resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY) ?: return
            for (resInfo in resInfoList) {
                val packageName: String = resInfo.activityInfo.packageName
                for (uri in uris) {
                    context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
        }

        /**
         * Example: "x.jpg" is true, while "x.JPG", "x.jpg?w=1", null and "" are all false.
         */
        fun isImageUrl(url: String?) =
            url.isNullOrEmpty().not() && (url!!.endsWith(".jpg") or url.endsWith(".png") or url.endsWith(".jpeg"))
    }

    /**
     * Each field defaults from the map, with missing keys becoming "", and itemType is derived
     * from type at construction.
     */
    class SharedItem(
        raw: Map<String, String>,
        var type: String = raw["type"]?.toString() ?: "",
        val mimeType: String = raw["mime_type"]?.toString() ?: "",
        val content: String = raw["content"]?.toString() ?: "",
        val fileName: String = raw["filename"]?.toString() ?: "",
        val itemType: Type = Type.fromValue(type)
    ) {

        enum class Type(private val value: String) {

            TEXT("text"),
            URL("url"),
            IMAGE("image"),
            UNKNOWN("");

            companion object {

                /**
                 * Matching ignores case, so "Image" gives IMAGE; any unrecognised value, and ""
                 * itself, gives UNKNOWN.
                 */
                fun fromValue(value: String): Type {
                    for (type in Type.values()) {
                        if (type.value.equals(value, ignoreCase = true)) return type
                    }
                    return UNKNOWN
                }
            }
        }
    }
}
