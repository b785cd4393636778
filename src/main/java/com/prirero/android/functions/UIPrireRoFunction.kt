/*
 * Opens a screen for a function, either inside the current navigation host or by starting
 * PrireRoActivity with the navigation action packed into the intent. The second path is taken when
 * the host activity is not resumed. In-place navigation first looks up the target page's model id.
 * If that id is among the blocked users of the active event, it goes to the blocked-user screen
 * instead.
 */
package com.prirero.android.functions

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.WebViewNavDoc
import common.AppLog
import o.Injection
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * Base for functions that open a screen, either in place or through PrireRoActivity.
 */
abstract class UIPrireRoFunction : PrireRoFunction() {

    open fun addTopFragment(fragment: Fragment, directions: NavDirections) {
        try {
            val activity: FragmentActivity? = fragment.activity
            // Navigation happens in place only at RESUMED or later; a paused or stopped activity,
            // or no activity at all, falls through to the intent path.
            if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                val navDoc = (directions.arguments.getSerializable("nav_doc")) as? WebViewNavDoc
                // An empty model id counts as none, which skips the blocked-user lookup.
                val pid: String? = (navDoc?.pageParams?.get("model_id") as? String)?.takeIf { it.isNotEmpty() }
                // Navigation runs later in this coroutine, so the outer try never sees its
                // exceptions, and the inner catch logs them.
                Injection.appScope.launch {
                    try {
                    // Pages of blocked authors open the blocked-user screen instead.
                    val blockedUserIds = if (!pid.isNullOrEmpty()) {
                        // Only the first value of the blocked-users flow is used. A flow that ends
                        // without emitting gives null, which leads to normal navigation.
                        Injection.eventRepository().blockedUsers(Injection.eventRepository().activeEvent.appEIDPID).firstOrNull()
                    } else {
                        null
                    }
                    if (blockedUserIds?.contains(pid) == true) {
                        val bundle = bundleOf("ARGS_AUTHOR_ID" to pid)
                        NavHostFragment
                                .findNavController(fragment)
                                .navigate(R.id.to_fragment_blocked_user, bundle)
                    } else {
                        NavHostFragment
                                .findNavController(fragment)
                                .navigate(directions.actionId, directions.arguments)
                    }
                    } catch (ex: Exception) {
                        AppLog.logException(ex)
                    }
                }
            } else {
                val showIntent = Intent(fragment.context, PrireRoActivity::class.java).also {
                    // REORDER_TO_FRONT brings an existing PrireRoActivity forward instead of
                    // starting another.
                    it.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    it.putExtra("NAV_DIRECTIONS_ID", directions.actionId)
                    it.putExtra("NAV_DIRECTIONS_BUNDLE", directions.arguments)
                }
                // A fragment without a context starts nothing.
                fragment.context?.startActivity(showIntent)
            }
        } catch (ex: Exception) {
            AppLog.logException(ex)
        }
    }

}
