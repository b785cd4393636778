/*
 * Opens the sync screen to activate an event, using either an activation code or deeplink flag
 * taken straight from the parameters, or a matching invitation found by lookup. When only eid and
 * pid are given, a coroutine in the app scope fetches the invitations of each stored email or
 * login account. It gathers both top-level and nested invitations, then activates the first one
 * whose eid and pid match. Both paths hide the activity's loading indicator before activateEvent
 * builds the directions and navigates.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.models.Invitation
import com.prirero.android.models.result.NetworkResult

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import o.ExecuteCallWithInvitationToken
import o.Injection

class ActivateEventFunction : PrireRoFunction() {
    override fun execute(root: Fragment) {
        // A missing value or one that is not a Boolean counts as false.
        val deeplink = parameters["deeplink"] as? Boolean ?: false
        val actCode = parameters["actcode"] as? String
        val eid = parameters["eid"] as? String
        val pid = parameters["pid"] as? String

        // An activation code or deeplink skips the lookup entirely, and eid and pid are passed on
        // even if null.
        if (actCode != null || deeplink) {
            hideLoading(root)
            activateEvent(root, actCode, eid, pid, deeplink)
            return
        }

        // Without both ids there is nothing to match, so it returns without touching the loading
        // state.
        if (eid.isNullOrEmpty() || pid.isNullOrEmpty()) {
            return
        }

        // Collect the invitations of every stored email or login account and activate the matching one
        Injection.appScope.launch {
            val repository = Injection.eventRepository()
            val accountTypes = arrayOf(DBAccount.Type.Email, DBAccount.Type.AccountLogin)
            // first() takes a single snapshot of the stored accounts rather than following later
            // changes.
            val accounts = repository.db.dao().getAccounts().distinctUntilChanged().first()
            val invites = mutableListOf<Invitation>()
            accounts
                .filter { it.type in accountTypes }
                .forEach { account ->
                    val token = account.token ?: ""
                    val response = withContext(repository.dispatcher) {
                        repository.ExecuteCallWithInvitationToken(token)
                    }
                    // Failed responses are skipped, so one account's error does not stop the
                    // others being queried.
                    if (response is NetworkResult.Success) {
                        invites.apply {
                            // Top-level invitations are added before nested ones, so firstOrNull
                            // prefers a top-level match. For example, one invitation holding two
                            // nested ones yields three entries.
                            val allInvites = response.data.invitations.flatMap { it.invitations ?: emptyList() }
                            addAll(response.data.invitations)
                            addAll(allInvites)
                        }
                    }
                }
            // Loading is hidden even when no invitation matches, in which case no navigation
            // happens; neither does it from a fragment no longer in an activity.
            hideLoading(root)
            if (root.activity == null) return@launch
            invites.firstOrNull {
                it.eid == eid && it.pid == pid
            }?.let {
                // The matched invitation supplies its own activation code, and the non-deeplink
                // path is taken.
                activateEvent(root, it.actcode, it.eid, it.pid, isDeepLink = false)
            }
        }
    }

    private fun activateEvent(root: Fragment, actCode: String?, eid: String?, pid: String?, isDeepLink: Boolean) {
        // For deeplinks the invitation argument is null; otherwise it is whatever
        // SyncParams.isAnInvitation(true) returns.
        val syncParams = if (isDeepLink) {
            null
        } else {
            SyncParams
        }

        val navDirections = SyncFragment.syncFragmentDirections(
            actCode,
            eid,
            pid,
            syncParams?.isAnInvitation(true),
            null,
            isDeepLink
        )

        val navController = NavHostFragment.findNavController(root)

        // Navigates by raw action id and argument bundle, with no navigation options.
        navController.navigate(navDirections.actionId, navDirections.arguments, null)
    }

    /**
     * Does nothing if the fragment is detached or its activity is not a PrireRoActivity.
     */
    private fun hideLoading(root: Fragment) {
        (root.activity as? PrireRoActivity)?.setLoading(false)
    }
}
