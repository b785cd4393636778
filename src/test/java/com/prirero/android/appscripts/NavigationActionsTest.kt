/*
 * Each test gets its own EventServer, the event returned by activateSummit24 set on the
 * repository, and a PrireRoActivity created, moved to a blank destination with the back stack
 * cleared, then started and resumed. Tests run an app script through the executor and poll until
 * its effect appears: a dialog fragment with a given tag, or a back-stack entry carrying a NavDoc.
 * tearDown destroys the activity, clears the event and closes the server.
 */
package com.prirero.android.appscripts

import androidx.fragment.app.DialogFragment
import androidx.navigation.NavOptions
import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.stubs.EventServer
import o.Injection
import o.activateSummit24
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The navigation actions that the executor resolves on the device into functions, which the activity's function
 * receiver runs: the legal-info action and the event's own open-document action for a meeting.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationActionsTest {
    /**
     * Property initialisers run per test instance, so every test has its own server on a free
     * port.
     */
    private val server = EventServer.start(0)
    private val event = server.activateSummit24()
    private val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
    private val activity = controller.get()
    private val navigation = LandingPageTest.navigation(activity)

    init {
        // Set before the activity is shown, so the executor can resolve actions against this
        // event.
        Injection.getPrireRoRepository().event = event
        // Popping the whole graph while going to the blank fragment leaves one known destination,
        // so the current back-stack entry afterwards is whatever an action opens.
        navigation.navigate(R.id.fragment_blank, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        // Only create ran in the property; the remaining lifecycle steps wait until the event and
        // destination are in place.
        controller.start().postCreate(null).resume().visible()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    @Test
    fun legalInfoOpensThePolicyDialogOfItsAddress() {
        Injection.appScriptsExecutor.executeAppScript(AppScriptInfo("legal-info/show", mapOf("url" to "https://example.org/privacy")))
        val dialog = { activity.supportFragmentManager.findFragmentByTag("policy_dialog") as DialogFragment? }
        waitFor { dialog() != null }
        // The dialog receives the action's url unchanged under its url argument.
        assertEquals("https://example.org/privacy", dialog()!!.requireArguments().getString("url_policy_arg"))
    }

    @Test
    fun theEventsMeetingActionOpensTheMeetingsPage() {
        // The event's bootstrap names the open-document types that it resolves itself.
        event.eventActions = mapOf("fp_type:meeting" to emptyMap<String, Any>())
        Injection.appScriptsExecutor.executeAppScript(AppScriptInfo("actions/open-document", mapOf("fp_type" to "meeting", "id" to "m1", "owner" to "p3")))
        val opened = { navigation.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as? NavDoc }
        waitFor { opened() != null }
        assertEquals("nav_fstg", opened()!!.id)
        // Only the id and type reach the analytic params; the owner param is not among them.
        assertEquals(mapOf("document_id" to "m1", "document_type" to "meeting"), opened()!!.analyticParams)
    }
}
