/*
 * Shows the watermark only for a test event whose user email lacks the emailDomain suffix;
 * otherwise it is gone. The state is recomputed from the event on every read.
 */
package com.prirero.android.modules.watermark

import com.prirero.android.domain.data.model.PrireRoEvent

class WatermarkViewModel(
    private val event: PrireRoEvent
) {

    private val emailDomain = "@vendor.example"

    val watermarkState: WatermarkState
        get() = if (event.isTestEvent && !(event.userEmail).endsWith(emailDomain)) {
            WatermarkState.VISIBLE
        } else {
            WatermarkState.GONE
        }

    enum class WatermarkState {
        VISIBLE,
        GONE
    }
}
