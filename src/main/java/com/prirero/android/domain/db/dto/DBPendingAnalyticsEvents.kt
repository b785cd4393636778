/*
 * Groups pending analytics events, each a string-keyed map, under one appEidPid.
 */
package com.prirero.android.domain.db.dto

data class DBPendingAnalyticsEvents (val appEidPid: String, val events:  List<Map<String, Any>>)
