/*
 * Groups a viewer count with a participant list, defaulting to zero and empty.
 */
package com.prirero.android.ui.livestream.model

data class Viewers(
        val length: Int?,
        val count: Int = 0,
        val participants: List<Participant> = ArrayList()
)
