package com.prirero.android.dialogs

import o.Injection
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel

import o.onIceGatheringChange

/**
 * The view model and event come from the constructor, not from fragment arguments.
 */
class RemoveInstalledEventDialog(private val viewModel: EventListViewModel, private val event: PrireRoEvent) : DialogFragment() {

    /**
     * The OK button removes the event through the view model. Cancel has no listener and only
     * closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val trHelper = Injection.trHelper()
        return onIceGatheringChange(requireActivity())
                .native_onBookmarkMouseUpEvent(true)
                .aBL_(trHelper.translate("general.ok")) { dialog, which ->
                    viewModel.removeEvent(event)
                }
                .aBB_(trHelper.translate("general.cancel"), null)
                .ProtoBufTypeBuilder(trHelper.translate("eventslist.alertdeletion.title"))
                .effectTypeIsVoIP(trHelper.translate("eventslist.alertdeletion.message"))
                .native_onBookmarkMouseUpEvent(R.drawable.alert)
                .create()
    }

    interface Listener
}
