package com.prirero.android.fragments.sync

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.prirero.android.LandingPageTest.navigation
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.StandInServer
import com.prirero.android.dialogs.ErrorDialog
import o.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The sync of a code that the server doesn't know stops on the sync screen with the error dialog of a failed activation. */
@RunWith(RobolectricTestRunner::class)
class SyncRefusedTest {
    @get:Rule
    val server = StandInServer()

    private fun FragmentManager.errorDialog(): ErrorDialog? =
        fragments.firstNotNullOfOrNull { it as? ErrorDialog ?: it.childFragmentManager.errorDialog() }

    @Test
    fun anUnknownCodeShowsTheActivationError() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("prirero://act?zz99zz"))).create().get()
        val navigation = navigation(activity)
        waitFor { activity.supportFragmentManager.errorDialog() != null }
        assertEquals(true, activity.supportFragmentManager.errorDialog()!!.message!!.endsWith("(1154)"))
        assertEquals(R.id.fragment_sync, navigation.currentDestination?.id)
    }
}
