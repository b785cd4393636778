/*
 * Shows a list dialog of meeting duration options and reports the chosen one to a listener. The
 * caller hands over the adapter and listener through the setters before the dialog is shown.
 * onCreateDialog builds an AlertDialog with a translated bold title over that adapter. A tap reads
 * the item's data map, passes its duration and title to the listener and dismisses. Both
 * references are dropped again in onDestroyView.
 */
package com.prirero.android.dialogs

import o.Injection
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.prirero.android.helpers.CouchTyper
import com.prirero.android.modules.meeting.NewMeetingNavUi

import common.TranslationHelper

class DurationSelectDialog(
    val trHelper: TranslationHelper = Injection.trHelper()
) : DialogFragment() {
    /**
     * duration may be null, since the result of CouchTyper.toInteger is passed straight through.
     */
    interface OnDurationSelectedListener {
        fun onDurationSelected(duration: Int?, durationText: String)
    }

    /**
     * These getters throw until both setters have been called, and again after onDestroyView. Set
     * them before the dialog is created; a dialog that the framework recreates (rotation, process
     * restore) has neither, so onCreate closes it.
     */
    private val durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationOption>
        get() = _durationsAdapter!!
    private val durationSelectDialogListener:  OnDurationSelectedListener
        get() = _durationSelectDialogListener!!

    fun setDurationSelectDialogListener(durationSelectDialogListener:  OnDurationSelectedListener?) {
        _durationSelectDialogListener = durationSelectDialogListener
    }

    fun setDurationsAdapter(durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationOption>) {
        _durationsAdapter = durationsAdapter
    }

    private var _durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationOption>? = null
    private var _durationSelectDialogListener:  OnDurationSelectedListener? = null

    override fun onDestroyView() {
        _durationsAdapter = null
        _durationSelectDialogListener = null
        super.onDestroyView()
    }

    /**
     * Only the adapter is checked here; the listener must also be set, or the first tap fails in
     * its getter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (_durationsAdapter == null) {
            // With showsDialog off, no dialog is built, so onCreateDialog and the adapter getter
            // are never reached.
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(activity!!)

        val titleView = TextView(activity).apply {
            text = trHelper.translate("newmeeting_nav.select_duration")
            textSize = 16f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(Color.parseColor("#000000"))
            // Pads by 16 dp, converted with the system density, on the left, top and right, with
            // none at the bottom; at density 2.0 that is 32 px.
            setPadding((16 * Resources.getSystem().displayMetrics.density).toInt(), (16 * Resources.getSystem().displayMetrics.density).toInt(), (16 * Resources.getSystem().displayMetrics.density).toInt(), 0)
        }

        // Cancelling by back press closes the dialog without running the click handler, so the
        // listener is not called.
        return builder
            .setCustomTitle(titleView)
            .setCancelable(true)
            .setAdapter(
                durationsAdapter,
                DialogInterface.OnClickListener { di, i ->
                    val duration = durationsAdapter.getItem(i)!!
                    // A missing title becomes an empty string, and any other title value is turned
                    // into text with toString.
                    durationSelectDialogListener.onDurationSelected(CouchTyper.toInteger(duration.data["duration"]),
                            (duration.data["title"] ?: "").toString()
                    )

                    dismiss()
                }
            )
            .create()
    }
}
