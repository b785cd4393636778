package com.prirero.android.bottombar

import core.sortBottomNavItems
import core.toBottomNavItem

internal suspend fun BottomNavigationViewModel.fetchSource(response: List<Map<String, Any?>>) {
    val items = response.mapNotNull { it.toBottomNavItem() }
        .sortBottomNavItems()

    if (items == itemStore.loadItems()) {
        // Don't update if items have not changed
        return
    }

    pendingTitle.update(null)
    updateBottomBarItems(items)
    itemStore.saveItems(items)

    invalidateActions()

    // With no remembered selection, return here, which also skips clearPendingSelection.
    val previousSelection = previousSelection ?: return

    if (items.any { it.title == previousSelection.title }) {
        // Fix tab selection in case tab orders changed in this update
        if (items.getOrNull(previousSelection.index)?.title != previousSelection.title) {
            navigator.selectTab(previousSelection.title)
        }
    } else {
        // Reset if previously selected tab was removed in this update
        navigator.reset()
    }

    clearPendingSelection()
}
