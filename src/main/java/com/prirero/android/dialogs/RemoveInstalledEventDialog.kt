package com.prirero.android.dialogs

import o.Injection
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel

import androidx.appcompat.app.AlertDialog

/**
 * The view model and event come from the constructor, not from fragment arguments. A dialog that
 * the framework recreates (rotation, process restore) through the no-argument constructor has
 * neither, so onCreate closes it.
 */
class RemoveInstalledEventDialog(private val viewModel: EventListViewModel? = null, private val event: PrireRoEvent? = null) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (viewModel == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    /**
     * The OK button removes the event through the view model. Cancel has no listener and only
     * closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val trHelper = Injection.trHelper()
        return AlertDialog.Builder(requireActivity())
                .setCancelable(true)
                .setPositiveButton(trHelper.translate("general.ok")) { dialog, which ->
                    viewModel!!.removeEventClicked(event!!)
                }
                .setNegativeButton(trHelper.translate("general.cancel"), null)
                .setTitle(trHelper.translate("eventslist.alertdeletion.title"))
                .setMessage(trHelper.translate("eventslist.alertdeletion.message"))
                .setIcon(R.drawable.alert)
                .create()
    }

    interface Listener {
        fun onRemoveEventConfirm(event: PrireRoEvent)

        fun onRemoveEventCancel()
    }
}
