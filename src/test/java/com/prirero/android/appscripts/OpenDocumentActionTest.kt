/*
 * Runs the open-document action two ways. The first test sets an activated event and a resumed
 * activity on a blank destination, runs the action with an id and waits for the opened NavDoc,
 * then runs it with no params and waits for the error callback. The second calls
 * OpenDocumentAction directly with an event that names session among its own types and reads the
 * analytic params out of the returned events, with no activity involved.
 */
package com.prirero.android.appscripts

import androidx.navigation.NavOptions
import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.appscripts.custom.navigationaction.OpenDocumentAction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.stubs.EventServer
import o.Injection
import o.activateSummit24
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/**
 * The open-document navigation action: the executor resolves it on the device into an openNav function, which the
 * activity's function receiver runs, opening the document; without an id it goes to the node, and its error comes back.
 */
@RunWith(RobolectricTestRunner::class)
class OpenDocumentActionTest {
    /**
     * Started per test instance; tearDown closes it and clears the event the first test sets.
     */
    private val server = EventServer.start(0)

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    @Test
    fun theActionOpensTheDocumentAndWithoutAnIdTheNodesErrorComesBack() {
        Injection.getPrireRoRepository().event = server.activateSummit24()
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
        val navigation = LandingPageTest.navigation(controller.get())
        navigation.navigate(R.id.fragment_blank, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        // The remaining lifecycle steps run after the blank destination is in place, so the first
        // opened document becomes the current back-stack entry.
        controller.start().postCreate(null).resume().visible()

        Injection.appScriptsExecutor.executeAppScript(AppScriptInfo("actions/open-document", mapOf("id" to "chat1", "fp_type" to "nav")))
        // Null until a destination opened with a NavDoc is current.
        val opened = { (navigation.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as? NavDoc)?.id }
        waitFor { opened() != null }
        assertEquals("chat1", opened())

        var error: Throwable? = null
        // The error arrives through the callback, so the test polls until it is set.
        Injection.appScriptsExecutor.executeAppScript(AppScriptInfo("actions/open-document", emptyMap()), null) { error = it }
        waitFor { error != null }
        assertTrue(error is HttpException)
        // Without an id the request for the node is answered 404, which reaches the callback as a
        // retrofit HttpException with that code.
        assertEquals(404, (error as HttpException).code())
        controller.pause().stop().destroy()
    }

    @Test
    fun aSessionOpenedThroughTheEventsOwnActionIsCountedAsASession() {
        // The "fp_type:session" key marks session as a type the event resolves itself.
        val event = PrireRoEvent("summit24", "p1", eventActions = mapOf("fp_type:session" to emptyMap<String, Any>()))
        val response = OpenDocumentAction().handleAppScript(event,
            AppScriptInfo("actions/open-document", mapOf("id" to "s1", "fp_type" to "session")), Injection.trHelper())
        // single() requires exactly one returned event; its params carry the analytic_params map.
        val params = (response!!["events"] as List<*>).map { it as Map<*, *> }.single()["params"] as Map<*, *>
        assertEquals(mapOf("document_id" to "s1", "document_type" to "session"), params["analytic_params"])
    }
}
