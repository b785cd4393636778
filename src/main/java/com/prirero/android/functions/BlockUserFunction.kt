/*
 * Asks the user to confirm blocking the author identified by the "pid" parameter. On confirmation,
 * it fires a block request in the repository's scope and replaces the current screen with the
 * blocked-user screen. Cancelling only dismisses the dialog.
 */
package com.prirero.android.functions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.prirero.android.R

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.launch

import common.TranslationHelper
import core.BlockUserRequest
import core.PrireRoRepository
import o.Injection

class BlockUserFunction(private val repository: PrireRoRepository = Injection.getPrireRoRepository()) : PrireRoFunction() {
    override fun execute(root: Fragment) {
        // A missing or empty pid ends the call before any dialog is built.
        val authorPid = (parameters["pid"] as? String)?.takeIf { it.isNotEmpty() } ?: return

        // No dialog is shown when the fragment is not attached to an activity.
        root.activity?.let {
            val strings = TranslationHelper.getInstance()
            MaterialAlertDialogBuilder(it).apply {
                setTitle(strings.getString("block_user.block_modal.title"))

                setTitle(strings.getString("block_user.block_modal.title"))
                setMessage(strings.getString("block_user.block_modal.message"))

                setPositiveButton(strings.getString("block_user.block_modal.button_confirm")) { _, _ ->
                    val appEidPid = repository.currentEvent.appEIDPID
                    // Permission and the current event are read when the user confirms, not when
                    // the dialog opens. If any check fails, the dialog just closes with nothing
                    // done.
                    if (repository.userPermissions.isBlockingAllowed()
                        && appEidPid.isNotBlank()
                        && authorPid.isNotBlank()
                    ) {
                        // The request is not awaited, so navigation proceeds regardless of its
                        // outcome.
                        repository.scope.launch { BlockUserRequest(repository, appEidPid, authorPid).execute() }
                        val args = Bundle().apply {
                            putString("ARGS_AUTHOR_ID", authorPid)
                        }

                        // Popping first makes the blocked-user screen replace the current
                        // destination instead of stacking above it.
                        NavHostFragment.findNavController(root).popBackStack()

                        NavHostFragment.findNavController(root).navigate(R.id.to_fragment_blocked_user, args, null)
                    }
                }
                setNegativeButton(strings.getString("block_user.block_modal.button_cancel")) { _, _ -> }
            }.create().show()
        }
    }
}
