/*
 * Builds a filters document with one filter of two choices, opens the filter screen through the
 * nav controller of a plain activity's graph host, and checks the texts its list shows. The texts
 * helper walks the view tree depth first in child order, so the expected order is the list's row
 * order: the title first, then its choices. The server is started when the test instance is built
 * and closed after each test.
 */
package com.prirero.android.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.prirero.android.R
import com.prirero.android.models.Filter
import com.prirero.android.models.FiltersDocument
import com.prirero.stubs.EventServer
import androidx.appcompat.app.AppCompatActivity
import o.activateSummit24
import o.mainGraphHost
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The filter screen: a list's filters document, opened through the app's graph, shows each filter with its choices. */
@RunWith(RobolectricTestRunner::class)
class FilterScreenTest {
    /**
     * Started when the test instance is built, before any test step runs, and closed in tearDown.
     */
    private val server = EventServer.start(0)

    @After
    fun tearDown() = server.close()

    /**
     * Collects the non-empty texts under a view depth first, in child order; empty TextViews are
     * dropped so blank labels don't count, and views of any other kind yield nothing. For example,
     * a group holding "Track", "" and a group with "Design" gives [Track, Design].
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> view.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }

    @Test
    fun theScreenShowsEachFilterWithItsChoices() {
        server.activateSummit24()
        val doc = FiltersDocument().apply {
            availableFilters = arrayListOf(Filter().apply { title = "Track"; choicesName = arrayListOf("Design", "Mobile") })
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = activity.mainGraphHost()
        host.navController.navigate(R.id.to_fragment_filter, FilterFragment.filterArgs("agenda", doc))
        // A lambda rather than a value, because the fragment and its view may not exist yet right
        // after navigate; each call looks them up again and gives null until then.
        val list = { (host.childFragmentManager.primaryNavigationFragment as? FilterFragment)?.view?.findViewById<View>(R.id.filters_list) }
        // Three texts are the title plus two choices; waiting for at least that many keeps the
        // assertion off a list still being filled.
        waitFor { list()?.let { texts(it).size >= 3 } == true }
        assertEquals(listOf("Track", "Design", "Mobile"), texts(list()!!))
    }
}
