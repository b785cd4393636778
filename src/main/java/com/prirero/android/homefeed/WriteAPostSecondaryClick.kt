/*
 * Sends the same write_a_post dispatch as WriteAPostClick, with identical name, URL and cast
 * action.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction

internal class WriteAPostSecondaryClick(private val fragment: HomeFeedComposeFragment, private val action: NavigationBarAction) :
    () -> Unit {

    override fun invoke() {
        // The cast throws ClassCastException, and nothing is dispatched, when the action is not an
        // AppScriptInfo.
        fragment.viewModel.dispatch(
            actionName = "write_a_post",
            url = "write_a_post",
            appScriptInfo = action as AppScriptInfo)
    }
}
