/*
 * Walks the account login through the real screens of one activity opened by LandingPageTest,
 * clicking views and checking the navigation controller's destination after each step. Steps that
 * end on a server reply wait for the destination instead of asserting at once. At the end the
 * stored account is read, deleted so later tests start without it, and then checked for its type
 * and token.
 */
package com.prirero.android

import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.Injection
import o.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The activation list's account login, through its pages: the landing page's manual login opens the login page, a
 * known address opens its password page, and the right password keeps the account with its invitation token (the
 * accounts dialog lists it) and opens the event list.
 */
@RunWith(RobolectricTestRunner::class)
class AccountLoginPagesTest {
    @get:Rule
    val standIn = StandInServer()

    @Test
    fun signingInFromTheActivationListKeepsTheAccountAndOpensTheEventList() {
        val activity = LandingPageTest.openLandingPage()
        val navigation = LandingPageTest.navigation(activity)
        LandingPageTest.waitForText(activity.findViewById(R.id.titleTextView))
        activity.findViewById<android.view.View>(R.id.button).performClick()
        ShadowLooper.idleMainLooper()
        // The third child of the activation list buttons is the one that leads to the account
        // login landing page, so this index follows the layout's child order.
        activity.findViewById<ViewGroup>(R.id.activationListButton).getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_account_login_landing, navigation.currentDestination?.id)

        activity.findViewById<TextView>(R.id.loginManually).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_account_login, navigation.currentDestination?.id)
        // This address has an account on the StandInServer, which is why the password page opens
        // rather than the create page.
        activity.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("ann@example.org")
        activity.findViewById<android.view.View>(R.id.button).performClick()
        waitFor { navigation.currentDestination?.id == R.id.fragment_account_password }
        assertEquals(R.id.fragment_account_password, navigation.currentDestination?.id)

        activity.findViewById<TextInputLayout>(R.id.passwordTextInput).editText!!.setText("Password1!")
        activity.findViewById<android.view.View>(R.id.button).performClick()
        EmailLoginTest.awaitDestination(navigation, R.id.fragment_event_list)
        assertEquals(R.id.fragment_event_list, navigation.currentDestination?.id)
        val repository = Injection.eventRepository()
        // single fails unless exactly one stored account has this id.
        val account = runBlocking { repository.db.dao().getAccounts().first() }.single { it.id == "ann@example.org" }
        // Deleting before asserting means the account is removed even when an assertion below
        // fails.
        runBlocking { repository.deleteAccount(account) }
        assertEquals(DBAccount.Type.AccountLogin, account.type)
        assertFalse(account.token.isNullOrEmpty())
    }
}
