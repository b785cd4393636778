/*
 * Dispatches write_a_post, as both action name and URL, to the fragment's view model when invoked.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction

internal class WriteAPostClick(private val fragment: HomeFeedComposeFragment, private val action: NavigationBarAction) :
    () -> Unit {

    override fun invoke() {
        // An action that isn't an AppScriptInfo makes the cast throw before anything is
        // dispatched.
        fragment.viewModel.dispatch(
            actionName = "write_a_post",
            url = "write_a_post",
            appScriptInfo = action as AppScriptInfo)
    }
}
