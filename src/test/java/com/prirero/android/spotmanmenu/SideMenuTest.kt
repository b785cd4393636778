/*
 * Fetches the event's side menu document from the stub server, converts it into a menu document
 * and opens it in a bare activity's navigation graph. It then collects the screen's texts with a
 * recursive view walk. The repository's event is shared state: the test sets it before the fetch,
 * and tearDown clears it after each test.
 */
package com.prirero.android.spotmanmenu

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.prirero.android.R
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.stubs.EventServer
import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AppCompatActivity
import o.ApiService
import o.Injection
import common.NavDocArgs
import o.activateSummit24
import o.mainGraphHost
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.create

/** The side menu: the event's menu document, opened through the app's graph, shows its rows and no toolbar. */
@RunWith(RobolectricTestRunner::class)
class SideMenuTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() {
        // Cleared so that the event this test sets does not carry over into the next test that
        // reads the repository.
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    /**
     * Walks depth-first, so the texts come out in layout order. Empty TextView texts are dropped,
     * and any other leaf view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> view.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }

    @Test
    fun theMenuShowsTheRowsOfItsDocument() {
        val event = server.activateSummit24()
        Injection.getPrireRoRepository().event = event
        val menu = runBlocking {
            Injection.retrofit.create<ApiService>().getMap(server.baseUrl() + "/api/v1/eid/summit24/nav-spotman", event.getServerAuthHeaders()).body()!!
        }
        val doc = ObjectMapperFactory.getMapper().convertValue(menu, EnumNavDoc::class.java)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = activity.mainGraphHost()
        host.navController.navigate(R.id.to_fragment_enum, NavDocArgs.create(doc, false, true))
        val screen = { host.childFragmentManager.primaryNavigationFragment as? EnumNavFragment }
        // Waits for four texts or more before comparing, because the rows arrive only after the
        // screen's fetch. The next line then requires exactly these four, in this order.
        waitFor { screen()?.view?.let { texts(it).size >= 4 } == true }
        assertEquals(listOf("Home", "Agenda", "Welcome pack", "Keynote"), texts(screen()!!.requireView()))
        assertFalse(screen()!!.hasToolbar)
    }
}
