/*
 * Pairs a blocked pid with its appEidPid; both default to empty strings.
 */
package com.prirero.android.domain.db.dto

data class DBBlockedUser(val appEidPid: String = "", val pid: String = "")
