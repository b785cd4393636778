/*
 * Builds row infos from the nav document and an optional cached response, then replaces the
 * fragment's rows and shows either the empty or the content state.
 */
package com.prirero.android.fragments

import common.NavView
import common.RowInfoSource
import common.RowInfoSourceProvider
import common.StateSwitcher
import common.reportError
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.toList

private suspend fun ListNavFragment.loadRowInfos(cachedResponse: List<Map<String, Any?>>?) {
    val source = RowInfoSource(navDoc, cachedResponse)
    // An error is reported and ends the flow, and rows emitted before it are still kept.
    val list = RowInfoSourceProvider.toFlow(source)
            .catch { e -> reportError(e) }
            .toList()

    val stateSwitcher = navView as StateSwitcher
    baseRowInfos?.clear()
    navView.rowCache().clear()
    // getAndSet(false) makes only the first load pass true.
    addListSourceItems(list, firstLoad.getAndSet(false))
    onDsLoadFinished()
    navView.refreshViewState()
    if ((baseRowInfos ?: emptyList()).isEmpty()) {
        stateSwitcher.showEmpty()
    } else {
        stateSwitcher.showContent()
    }
}
