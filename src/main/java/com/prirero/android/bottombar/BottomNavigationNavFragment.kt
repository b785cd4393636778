/*
 * Connects the bottom bar view to its view model once the view exists. Three observers rebuild the
 * menu, enable or disable items, and show or remove badges. Two listeners send selections back to
 * the view model and send reselections out as a local broadcast. The observers and listeners are
 * set up before registerDataReceiver and fetchSource run.
 */
package com.prirero.android.bottombar

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.R

/**
 * The event's bottom bar (tag "bottom_navigation"): one item for each tab of the bottom bar
 * document, with badges and offline states; choosing a tab runs its actions, and tapping the
 * active tab again asks the shown list to scroll to its top.
 */
class BottomNavigationNavFragment : Fragment(R.layout.fragment_bottom_nav) {

    private val viewModel: BottomNavigationViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navigation: BottomNavigationView = view.requireViewById(R.id.bottom_navigation)

        viewModel.bottomBarItems().observe(viewLifecycleOwner) { items ->
            navigation.menu.clear()
            // Each item's position serves as both its menu id and its order, which is why findItem
            // and the badge calls take positions.
            items.forEach { navigation.menu.add(Menu.NONE, it.position, it.position, it.title) }
            // The selected tab is checked again after the rebuild, because clearing the menu drops
            // the checked state.
            navigation.menu.findItem(viewModel.selectedPosition())?.isChecked = true
        }
        viewModel.itemStates().observe(viewLifecycleOwner) { states ->
            states.forEach {
                // Any state other than Enabled disables the item.
                navigation.menu.findItem(it.position)?.isEnabled = it is BottomNavigationViewModel.Enabled
            }
        }
        viewModel.badgeUpdates().observe(viewLifecycleOwner) { badge ->
            if (badge.event == BottomNavigationViewModel.BadgeEvent.Event.Show) {
                // getOrCreateBadge reuses an existing badge, so a repeated Show only updates the
                // number.
                navigation.getOrCreateBadge(badge.position).number = badge.count
            } else {
                navigation.removeBadge(badge.position)
            }
        }
        // The view model receives the tab's title, not its position, and the Boolean it returns
        // decides whether the item is shown as selected.
        navigation.setOnItemSelectedListener { item -> viewModel.selectTab(item.title.toString()) }
        navigation.setOnItemReselectedListener {
            // Reselecting the active tab doesn't call selectTab; only this broadcast goes out.
            LocalBroadcastManager.getInstance(requireContext())
                .sendBroadcast(Intent("BottomNavigationNavFragment#TappedOnAlreadyActiveItem"))
        }

        viewModel.registerDataReceiver()
        viewModel.fetchSource()
    }

    fun displaySnackbar(message: String, duration: Int, action: View.OnClickListener?) {
        // The snackbar is placed in the snackbar container, and an action, when one is given, gets
        // an OK label.
        val snackbar = Snackbar.make(requireView().requireViewById(R.id.snackbarContainer), message, duration)
        action?.let { snackbar.setAction(android.R.string.ok, it) }
        snackbar.show()
    }
}
