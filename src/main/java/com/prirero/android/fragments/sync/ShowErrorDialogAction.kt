/*
 * When invoked, navigates away from the sync screen to the event list or the landing page, as
 * chosen by showEventList. The whole navigation graph is cleared in the same step. A failure while
 * locating the NavController or navigating is logged and not rethrown.
 */
package com.prirero.android.fragments.sync

import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.eventlist.EventListFragment
import timber.log.Timber

internal class ShowErrorDialogAction(
    private val showEventList: Boolean,
    private val fragment: SyncFragment
) : Function0<Unit> {
    override fun invoke() {
        val next = if (showEventList) {
            EventListFragment.navDirection(
                false
            )
        } else {
            LandingPageFragment.navDirection()
        }

        try {
            // Throws if the fragment is not hosted under a NavHostFragment; the catch below turns
            // that into a log entry.
            val navController = NavHostFragment.findNavController(fragment)
            // Pop the whole navigation graph so the user cannot go back to the sync screen
            val options = NavOptions.Builder().setPopUpTo(R.id.nav_graph, true)
                .build()

            navController.navigate(next, options)
            return
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
