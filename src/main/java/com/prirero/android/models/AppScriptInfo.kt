/*
 * Describes an app script by its path and parameters and can be serialized. The path comes from
 * jsPath, falling back to the legacy target field. Its params decide which post type a submission
 * uses. Helpers copy the top-level params map or clone the whole object.
 */
package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import common.DeepCopy
import java.io.Serializable

/**
 * Describes an app script to execute, identified by its path, with optional parameters.
 */
open class AppScriptInfo(
    @Deprecated(message = "Use path", replaceWith = ReplaceWith("path"))
    @param:JsonProperty(value = "path", access = JsonProperty.Access.WRITE_ONLY)
    @get:JsonIgnore
    open val jsPath: String = "",

    var params: Map<String, Any>? = null,

    var listParams: List<Any>? = null,

    @Deprecated(message = "Use path", replaceWith = ReplaceWith("path"))
    @field:JsonProperty("target")
    val target: String = ""
) : Serializable {
    /**
     * Returns the path to the app script: `jsPath` when set, otherwise `target`.
     */
    val path: String
        get() = if (jsPath.isEmpty()) {
            // For example, jsPath "" and target "a/b" resolve to "a/b"; a non-empty jsPath always
            // wins.
            target
        } else {
            jsPath
        }

    enum class AppScriptInfoPostType(private val type: String) {
        MULTIPART_FEED_POST("MultipartFeedPost"),
        MULTIPART_NOTES_POST("MultipartNotesPost"),
        POST("Post"),
    }

    /**
     * The feed check runs first, so params with both non-empty _media_meta and an image note yield
     * MULTIPART_FEED_POST.
     */
    fun getPostType(): AppScriptInfoPostType {
        val mParams = params
        return when {
            mParams == null -> AppScriptInfoPostType.POST
            isMultipartFeed(mParams) -> AppScriptInfoPostType.MULTIPART_FEED_POST
            isMultipartNotes(mParams) -> AppScriptInfoPostType.MULTIPART_NOTES_POST
            else -> AppScriptInfoPostType.POST
        }
    }

    /**
     * Null params give an empty map. Only the top-level map is new, so nested values are shared
     * with params.
     */
    fun cloneParams(): MutableMap<String, Any> = params.orEmpty().toMutableMap()

    private fun isMultipartFeed(params: Map<*, *>): Boolean {
        // An empty or non-map _media_meta value does not count as a feed post.
        val mediaMeta = params["_media_meta"]
        return mediaMeta is Map<*, *> && mediaMeta.isNotEmpty()
    }

    private fun isMultipartNotes(params: Map<*, *>): Boolean {
        val note = params["note"]
        if (note is Map<*, *>) {
            val richTextBody = note["rich_text_body"]
            // Each body element is cast to a map. The method returns true when any element has
            // type "image"; an empty list gives false.
            if (richTextBody is List<*>) {
                // return true when at least one image is found
                return richTextBody.filter { (it as Map<*, *>)["type"] == "image" }.isNotEmpty()
            }
        }
        // Reached when note is missing or not a map, or rich_text_body is not a list.
        return false
    }

    companion object {
        private const val serialVersionUID = 6682546710442774706L

        /** Creates an AppScriptInfo that executes an app script identified by its [jsPath]  */
        @JvmStatic
        fun fromPathAndParams(
            jsPath: String,
            scriptParams: Map<String, Any>?
        ): AppScriptInfo =
            AppScriptInfo(jsPath, scriptParams)

        @JvmStatic
        fun clone(appScriptInfo: AppScriptInfo): AppScriptInfo = DeepCopy.clone(appScriptInfo)
    }
}
