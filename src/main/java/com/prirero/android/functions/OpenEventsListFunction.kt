/*
 * Navigates to the event list through its action id. When parameters exist, it adds them as a
 * serializable LinkedHashMap under "params". It passes no nav options, so the back stack is kept.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.eventlist.EventListFragment

open class OpenEventsListFunction : PrireRoFunction() {
    override fun execute(fragment: Fragment) {
        val eventsListDirection = EventListFragment.navDirection()

        getParameters()?.let {
            eventsListDirection.arguments.putSerializable("params", LinkedHashMap(it))
        }

        val navController = NavHostFragment.findNavController(fragment)

        navController.navigate(
            eventsListDirection.actionId,
            eventsListDirection.arguments,
            null
        )
    }
}
