/*
 * Handles scanned codes: an activation code is turned into a base-24 short code and used with the
 * app's brand name to load legal requirements. If requirements exist, a policy dialog is shown; if
 * none are found, activation goes ahead at once; if loading fails, an error is logged and shown.
 * Activation opens the sync screen. A scanned invitation email instead stores an email account and
 * opens the event list with the whole navigation graph cleared.
 */
package com.prirero.android.fragments

import common.AppLog
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.coroutineScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import java.util.ArrayList
import kotlinx.coroutines.launch
import common.showBackEndError
import common.toBase24
import o.Injection
import o.PrireRoApplication

class ActivationWithScanFragment : ActivateScanFragment() {

    override fun onActivationCodeScanned(activationCode: String) {
        val fragmentManager = childFragmentManager
        activateByCodeOrShowLegalRequirements(activationCode, fragmentManager)
    }

    private fun activateByCodeOrShowLegalRequirements(activationCode: String, fragmentManager: FragmentManager) {
        // An empty code skips toBase24 and gives an empty short code, but the lookup still runs.
        val shortCode = if (activationCode.isNotEmpty()) activationCode.toBase24() else ""
        Injection
            .getLegalRequirementsManager()
            .getLegalRequirementsForBrandAndShortCode(
                PrireRoApplication.instance.brandName,
                shortCode,
                object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                    override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                        showPolicyDialog(activationCode, legalRequirements, fragmentManager)
                    }

                    override fun onDownloadFailed(exception: Throwable) {
                        AppLog.logError(exception.toString())
                        // After a failed download nothing is activated; the user only sees the
                        // generic failure message.
                        childFragmentManager.showBackEndError(
                            1721, "general.operation_failed",
                        )
                    }

                    override fun onDownloadMissing() {
                        // With no requirements to accept, this takes the same pop-then-activate
                        // steps as the dialog callback.
                        fragmentManager.popBackStack()
                        activateByCode(activationCode)
                    }
                },
                "ActivationWithScanFragment",
            )
    }

    private fun showPolicyDialog(
        activationCode: String,
        legalRequirements: ArrayList<LegalRequirement>,
        fragmentManager: FragmentManager,
    ) {
        // Activation happens only through this lambda, so what triggers it is decided by
        // EventPolicyDialog.
        val dialog = EventPolicyDialog.newInstance {
            fragmentManager.popBackStack()
            activateByCode(activationCode)
        }
        val arguments = Bundle().apply {
            putSerializable("legal_requirements", legalRequirements)
        }
        dialog.arguments = arguments
        // The dialog is shown on the parent manager, while the lambda pops the child manager
        // passed in.
        dialog.show(parentFragmentManager, "event_policy_dialog")
    }

    private fun activateByCode(activationCode: String) {
        // Only the activation code and the event-list origin flag are given; the login, pid and
        // activationPlus arguments stay null.
        val activateByID = SyncFragment.syncFragmentDirections(
            activationCode = activationCode,
            login = null,
            pid = null,
            syncParams = SyncParams.openedFromEventList(isFromEventList = true),
            activationPlus = null,
        )
        NavHostFragment.findNavController(this).navigate(activateByID)
    }

    override fun onInvitationEmailScanned(token: String, email: String) {
        // Tied to the view lifecycle, so destroying the view cancels the work. The navigation
        // waits for the account insert to return before it runs.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            Injection.eventRepository().insertAccount(
                DBAccount(
                    id = email,
                    type = DBAccount.Type.Email,
                    branding = PrireRoApplication.instance.brandName,
                    token = token,
                ),
            )
            // Clear the back stack including the navigation graph root before opening the event list
            NavHostFragment.findNavController(this@ActivationWithScanFragment as Fragment)
                .navigate(
                    EventListFragment.navDirection(showBackIcon = false, openedFromEventActivation = true),
                    NavOptions.Builder()
                        .setPopUpTo(R.id.nav_graph, inclusive = true)
                        .build(),
                )
        }
    }
}
