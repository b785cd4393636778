package com.prirero.android.fragments.sync

import androidx.core.os.bundleOf
import com.prirero.android.StandInServer
import com.prirero.android.fragments.sync.data.ErrorSync
import common.SyncViewModel
import o.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The sync of a code that the server doesn't know ends in the error of a failed activation, which the sync screen
 * shows in its dialog (the screen itself stops on a hidden string, README, so its model is run here).
 */
@RunWith(RobolectricTestRunner::class)
class SyncRefusedTest {
    @get:Rule
    val server = StandInServer()

    @Test
    fun anUnknownCodeEndsInTheActivationError() {
        val sync = SyncViewModel(bundleOf("activation_code_arg" to "ZZ99ZZ"))
        waitFor { sync.observeEvents().value is ErrorSync }
        assertEquals(ErrorSync(1154, "instantiation.activation_assistance", false), sync.observeEvents().value)
    }
}
