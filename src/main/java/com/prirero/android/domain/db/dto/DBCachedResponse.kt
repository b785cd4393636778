/*
 * Pairs a cached response JSON, possibly null, with its endpoint, appEIDPID and params hash.
 */
package com.prirero.android.domain.db.dto

data class DBCachedResponse (var endPoint: String = "", var appEIDPID:String = "",
                        val paramsHash: Int = 0, val responseJson: String? = null  )
