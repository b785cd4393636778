package com.prirero.android.modules.watermark

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.modules.watermark.WatermarkViewModel.WatermarkState
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The watermark over the screens (the sync screen and the event list set it, both past a hidden string, README):
 * a test event shows it to everyone but the vendor's own addresses; other events never.
 */
class WatermarkViewModelTest {
    private fun state(test: Boolean, email: String) =
        WatermarkViewModel(PrireRoEvent("e1", "p1", isTestEvent = test, user = mutableMapOf("email" to email))).watermarkState

    @Test
    fun onlyTestEventsShowItAndNotToTheVendor() {
        assertEquals(WatermarkState.VISIBLE, state(true, "ann@acme.example"))
        assertEquals(WatermarkState.GONE, state(true, "bob@vendor.example"))
        assertEquals(WatermarkState.GONE, state(false, "ann@acme.example"))
    }
}
