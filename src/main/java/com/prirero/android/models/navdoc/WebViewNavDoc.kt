/*
 * Holds the navigation settings for a web view page, mapped from JSON by Jackson through the
 * snake_case keys below, with a default for each constructor argument.
 */
package com.prirero.android.models.navdoc

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each of the twelve properties is a primary constructor val, so the generated equals, hashCode
 * and copy cover all of them.
 */
data class WebViewNavDoc(
    @JsonProperty("webview_redirect_allowed") val webviewRedirectAllowed: Boolean = false,
    @JsonProperty("live_stream_id") val liveStreamId: String? = null,
    @JsonProperty("onloadjs") val onLoadJs: String? = null,
    @JsonProperty("willappearjs") val willAppearJs: String? = null,
    @JsonProperty("willdisappearjs") val willDisappearJs: String? = null,
    @JsonProperty("didappearjs") val didAppearJs: String? = null,
    @JsonProperty("diddisappearjs") val didDisappearJs: String? = null,
    @Deprecated("Use videoBreakout", ReplaceWith("videoBreakout"))
    @JsonProperty("video_breakout_id") val videoBreakoutId: String? = null,
    @JsonProperty("video_breakout") val videoBreakout: Map<String, String> = emptyMap(),
    @JsonProperty("page_params") val pageParams: Map<String, Any> = emptyMap(),
    @JsonProperty("can_register") val canRegister: Boolean = false,
    @JsonProperty("onpostnotificationjs") val onNotificationJsTemplate: String = ""
) : HttpNavDoc() {

    /**
     * These flags are derived, not stored: each is true whenever its script string is non-null, so
     * an empty script still counts as set.
     */
    val willAppear get() = willAppearJs != null

    val willDisappear get() = willDisappearJs != null

    val didAppear get() = didAppearJs != null

    val didDisappear get() = didDisappearJs != null

    companion object {
        /**
         * Fixed Java serialization version ID, used when instances go through Java serialization.
         */
        private const val serialVersionUID = -7182185940273921571L
    }

}
