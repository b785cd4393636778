package com.prirero.android.offline

import o.VideoState

/**
 * Supplies the rows held by the state.
 */
internal class RowsDataFunction(
    private val video: VideoState,
) : () -> Any? {
    /**
     * OfflineRowsContent passes this to DerivedStates.derive to obtain its rows.
     */
    override fun invoke(): Any? = video.data
}
