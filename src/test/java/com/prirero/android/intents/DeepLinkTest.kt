package com.prirero.android.intents

import android.content.Intent
import android.net.Uri
import com.prirero.android.LandingPageTest.navigation
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.lock.app.set.SetLockFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.Injection
import o.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Each prirero:// link given to the launcher activity opens its screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    /**
     * The link becomes the intent's data; only create runs, and the activity is returned so tests
     * read its nav controller or fragments.
     */
    private fun open(link: String): PrireRoActivity =
        Robolectric.buildActivity(PrireRoActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get()

    @Test
    fun anActivationLinkOpensTheSyncOfItsCode() {
        val navigation = navigation(open("prirero://act?ab12cd"))
        waitFor { navigation.currentDestination?.id == R.id.fragment_sync }
        assertEquals(R.id.fragment_sync, navigation.currentDestination?.id)
        // The code in the link reaches the sync screen upper-cased: "ab12cd" becomes "AB12CD".
        assertEquals("AB12CD", navigation.currentBackStackEntry?.arguments?.getString("activation_code_arg"))
        assertEquals(true, navigation.currentBackStackEntry?.arguments?.getBoolean("from_deeplink"))
    }

    @Test
    fun anInvitationLinkOpensTheEventListWithTheInvitedAccount() {
        val navigation = navigation(open("prirero://invite?invitationToken=tok1&email=ann@example.org"))
        // Takes the first emission of the accounts flow and looks for the invited address; null
        // until the invitation has been stored.
        val account = { runBlocking { Injection.eventRepository().db.dao().getAccounts().first() }.find { it.id == "ann@example.org" } }
        waitFor { account() != null }
        assertEquals("tok1", account()!!.token)
        assertEquals(R.id.fragment_event_list, navigation.currentDestination?.id)
    }

    @Test
    fun anAppLockResetLinkWithTheMailedCodeOpensTheNewLock() {
        // Stores the reset code first so the link's token "c0de" matches it; commit writes before
        // the activity opens.
        Injection.openEncryptedPreferences("appLockPreferences").edit().putString("resetAppCode", "c0de").commit()
        val activity = open("prirero://resetAppLock?token=c0de")
        waitFor { activity.supportFragmentManager.findFragmentByTag("app_lock_fragment") != null }
        // The new lock is shown as a tagged fragment on the activity's fragment manager, not as a
        // nav destination.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("app_lock_fragment") is SetLockFragment)
    }

    @Test
    fun aPasswordResetLinkOpensTheNewPasswordPageWithItsToken() {
        val navigation = navigation(open("prirero://password-reset?resetPasswordToken=r1"))
        waitFor { navigation.currentDestination?.id == R.id.fragment_password_reset }
        assertEquals(R.id.fragment_password_reset, navigation.currentDestination?.id)
        assertEquals("r1", navigation.currentBackStackEntry?.arguments?.getString("token"))
    }
}
