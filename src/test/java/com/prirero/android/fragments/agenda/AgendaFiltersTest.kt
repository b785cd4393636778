/*
 * Inflates the app's nav graph into a host fragment and adds a plain fragment as its start
 * destination, so the filter screen opens on top of it as it does from the agenda. The categories
 * are read from JSON and passed as navigation arguments. The test clicks an option and the
 * clear-all control and checks their states, then selects again, applies, and reads the result
 * from the saved state of the entry below. The last assertion checks that the list passed in was
 * left unchanged.
 */
package com.prirero.android.fragments.agenda

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.R
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The agenda's filter screen, opened through the app's graph as the agenda opens it: Clear all unselects every
 * option, and Apply hands the selection back to the screen below and closes, leaving the agenda's own categories
 * as they were.
 */
@RunWith(RobolectricTestRunner::class)
class AgendaFiltersTest {

    @Test
    fun clearAllUnselectsAndApplyHandsTheSelectionBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = PrireRoNavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The app's graph, under a plain screen standing where the agenda opens its filters from.
        val graph = host.navController.navInflater.inflate(R.navigation.nav_graph)
        // The extra destination gets a generated id, so it does not clash with the graph's own
        // ids, and Fragment's class name, so it shows an empty screen.
        val agenda = FragmentNavigator.Destination(host.navController.navigatorProvider.getNavigator(FragmentNavigator::class.java))
        agenda.id = View.generateViewId()
        agenda.setClassName(Fragment::class.java.name)
        graph.addDestination(agenda)
        // Making it the start destination keeps the graph's own start screen from being built;
        // assigning the graph on the next line then navigates to it.
        graph.setStartDestination(agenda.id)
        host.navController.graph = graph
        // Jackson reads the list through a TypeReference so the element type survives erasure;
        // both options start unselected, which the last assertion relies on.
        val categories: ArrayList<FilterCategory> = ObjectMapper().readValue(
            """[{"label": "Track", "field": "track", "mode": "List",
                 "options": [{"label": "Design", "value": "d"}, {"label": "Code", "value": "c"}]}]""",
            object : TypeReference<ArrayList<FilterCategory>>() {}
        )
        // Taken before navigating, so it is the entry the filter screen hands its selection back
        // to.
        val below = host.navController.currentBackStackEntry!!
        host.navController.navigate(R.id.to_fragment_agenda_filter, bundleOf("FiltersCategory" to categories, "FiltersListId" to "agenda"))
        ShadowLooper.idleMainLooper()
        val root = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The first child of the options group is Design, in the JSON's order.
        val design = root.findViewById<ViewGroup>(R.id.options).getChildAt(0) as CompoundButton
        val clearAll = root.findViewById<View>(R.id.agenda_filters_clear_all)

        design.performClick()
        assertEquals(View.VISIBLE, clearAll.visibility)
        clearAll.performClick()
        assertEquals(false, design.isChecked)
        // INVISIBLE rather than GONE, so the control keeps its place in the layout while nothing
        // is selected.
        assertEquals(View.INVISIBLE, clearAll.visibility)

        design.performClick()
        root.findViewById<View>(R.id.agenda_filters_apply).performClick()
        ShadowLooper.idleMainLooper()
        // Apply pops the filter screen, so the entry below is current again.
        assertEquals(below, host.navController.currentBackStackEntry)
        val applied = below.savedStateHandle.get<ArrayList<FilterCategory>>("FiltersCategory")!!
        // Design selected and Code not, read under the same key the navigation used to pass them
        // in.
        assertEquals(listOf(true, false), applied[0].options.map { it.isSelected })
        assertEquals(listOf(false, false), categories[0].options.map { it.isSelected })
    }
}
