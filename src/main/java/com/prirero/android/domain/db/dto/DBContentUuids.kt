/*
 * Holds a string-to-string uuid map for one appEidPid, without data-class equality.
 */
package com.prirero.android.domain.db.dto

class DBContentUuids(val appEidPid: String, val uuids: Map<String, String>)
