/*
 * Describes an analytics event whose Jackson annotations map fields to snake_case keys and leave
 * doNotTrack out of serialization. Defaults are evaluated per instance: app version, a random
 * jitter from 0 to 10000 inclusive, the current session id and the creation time in milliseconds.
 */
package com.prirero.android.utils.analytics.events

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import o.SessionManager

open class PrireRoAnalyticsEvent(
    val name: String,
    @JsonProperty("document_id") val docId: String,
    @JsonProperty("document_type") val docType: String?,
    @JsonProperty("app_version") val appVersion: String = "2.27.0",
    val jitter: Long = LongRange(0, 10_000).random(),
    @JsonIgnore val doNotTrack: Boolean = false,
    @JsonProperty("session_id") val sessionId: String? = SessionManager.getInstance().getSessionId(),
    @JsonProperty("timestamp") val timestamp: Long = System.currentTimeMillis(),
    @JsonProperty("offline_event") val offlineEvent: Boolean = false
) : Event(name, null)
