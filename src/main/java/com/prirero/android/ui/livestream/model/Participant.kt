/*
 * Participant record where only pid is required; picture, participant and subtitle may be null.
 */
package com.prirero.android.ui.livestream.model

data class Participant(
    val pid: String,
    val picture: String?,
    val participant: String?,
    val subtitle: String?
)
