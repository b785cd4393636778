/*
 * Scrolls a fragment's list smoothly back to its first item when a local broadcast with the
 * BottomNavigationNavFragment#TappedOnAlreadyActiveItem action arrives. The receiver is registered
 * in onResume and removed in onPause, so only a resumed fragment reacts. Subclasses supply the
 * RecyclerView, and a missing view or layout manager makes the scroll a no-op.
 */
package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.prirero.android.models.navdoc.NavDoc

import common.ErrorReporter
import shared.BaseNavView

private class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    // Snap the target item to the start of the list
    override fun getVerticalSnapPreference(): Int { return -1 }
}

abstract class ScrollableNavFragment<ND : NavDoc, V : BaseNavView<*, *>> : NavFragment<ND, V>() {

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            scrollToTopReceiver,
            IntentFilter("BottomNavigationNavFragment#TappedOnAlreadyActiveItem")
        )
    }

    override fun onPause() {
        // This is the counterpart to the registration in onResume, so each resume/pause cycle
        // registers the receiver exactly once and no receiver is left behind.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(scrollToTopReceiver)
        super.onPause()
    }

    protected abstract fun getRecyclerView(): RecyclerView?

    val scrollToTopReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // requireContext throws if the fragment is detached, so a failure is logged instead of
            // crashing the broadcast dispatch.
            try {
                scrollToTop()
            } catch (e: Exception) {
                ErrorReporter.logError(e, "Couldn't scroll to top triggered from broadcast")
            }
        }
    }

    private fun scrollToTop() {
        val scroller = TopSmoothScroller(
            requireContext()
        ).apply { targetPosition = 0 }
        getRecyclerView()?.layoutManager?.startSmoothScroll(scroller)
    }
}
