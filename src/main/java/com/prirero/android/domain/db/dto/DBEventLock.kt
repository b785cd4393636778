/*
 * Holds lock state for one appEIDPID: optional code, biometrics flag and attempt count.
 */
package com.prirero.android.domain.db.dto

data class DBEventLock(
    val id: Int,
    val appEIDPID: String,
    val areBiometricsEnabled: Boolean = false,
    val attempts: Int = 0,
    val code: String? = null)
