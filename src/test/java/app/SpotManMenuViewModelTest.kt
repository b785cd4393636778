/*
 * Builds the side menu through SpotManMenuViewModel in two ways: online from a nav doc parsed with
 * the app's ObjectMapper, and offline from menu items stored on the repository's event. The
 * connection state is set through the ConnectivityManager shadow and pushed into
 * connectionStateProvider with checkConnection before the view model is created, so the model sees
 * the intended state from the start. The repository's event is cleared after each test so a stored
 * menu does not carry into the next one.
 */
package app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import o.Injection
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowLooper

/**
 * The side menu's rows come from the nav doc's headers and elements, each loaded by its row inflater: rows marked
 * invisible and nav bar rows are left out, and the sync row goes last.
 */
@RunWith(RobolectricTestRunner::class)
class SpotManMenuViewModelTest {
    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
    }

    /**
     * Builds one nav doc row as JSON: row_type picks the row inflater, the title and img templates
     * are filled from the enum data source's params, and extra is spliced in after data_source as
     * further raw fields, as the chat row below does with is_in_nav_bar.
     */
    private fun row(id: String, type: String, params: String, extra: String = "") =
        """{"_id":"$id","render":{"row_type":"$type"},"mustache_templates":{"title":"{{title}}","img":"{{img}}",
           "synced_title":"Synced"},"data_source":{"source_type":"enum","params":$params}$extra}"""

    @Test
    fun loadMenuBuildsTheRowsOfTheNavDoc() {
        // Sync is listed first among el, yet the expected order puts it last; hidden is dropped
        // for visible false and chat for is_in_nav_bar, leaving head, agenda, sync.
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"nav_spotman","use_banner_layout":false,
               "header":[${row("head", "spotmanheaderrow_nav", """{"title":"Menu"}""")}],
               "el":[${row("sync", "syncrow_nav", "{}")},
                     ${row("agenda", "spotmanitemrow_nav", """{"title":"Agenda","img":"icon.agenda"}""")},
                     ${row("hidden", "spotmanitemrow_nav", """{"title":"Hidden","img":"i","visible":false}""")},
                     ${row("chat", "spotmanitemrow_nav", """{"title":"Chat","img":"i"}""", ""","is_in_nav_bar":true""")}]}""",
            EnumNavDoc::class.java
        )
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // A network with the internet capability counts as online for checkConnection.
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, internet)
        Injection.connectionStateProvider().checkConnection()
        val model = SpotManMenuViewModel()
        model.loadMenu(doc)
        // Rows load asynchronously, so the loop idles the main looper and sleeps until rows appear
        // or ten seconds pass; on timeout the !! below fails the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (model.menuState.value.rows.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        val rows = model.menuState.value.rows!!
        assertEquals(listOf("head", "agenda", "sync"), rows.map { it.id })
        assertEquals("Menu", (rows[0] as HeaderRow).title)
        assertEquals("Agenda", (rows[1] as ItemRow).title)
        assertEquals("Synced", (rows[2] as SyncRow).title)
    }

    @Test
    fun offlineTheMenuShowsTheRowsSavedWithTheEvent() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // No active network makes checkConnection report offline, so the model is expected to use
        // the rows saved with the event.
        shadowOf(manager).setActiveNetworkInfo(null)
        Injection.connectionStateProvider().checkConnection()
        // Each saved item is a map with type, title, id and row_theme_override; the header type
        // becomes a HeaderRow.
        Injection.getPrireRoRepository().event = PrireRoEvent("summit24", "p1", menuItems = mapOf("items" to listOf(
            mapOf("type" to "header", "title" to "Menu", "id" to "head", "row_theme_override" to emptyMap<String, Any>()))))
        val model = SpotManMenuViewModel()
        // A single idle is enough here, and isLoading must already be false once the saved rows
        // are shown.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Menu"), model.menuState.value.rows?.map { (it as HeaderRow).title })
        assertFalse(model.menuState.value.isLoading)
    }
}
