/*
 * Shows an alert dialog whose title and message come from fragment arguments, which showSelf
 * stores before showing it. Subclasses can replace the OK button's click action through
 * emptyListener or change the buttons by overriding onBuilderConstructed. They set the fragment
 * tag prefix through dialogPrefixName.
 */
package com.prirero.android.dialogs

import o.Injection
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import androidx.appcompat.app.AlertDialog
import timber.log.Timber

open class SimpleDialog : DialogFragment() {

    @JvmField
    protected var trHelper = Injection.trHelper()

    /**
     * The hook runs after the title and message are set and before create, so it works on the same
     * builder.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireActivity()).run {
        setTitle(title).setMessage(message).also { onBuilderConstructed(it) }.create()
    }

    protected open fun onBuilderConstructed(dialogBuilder: AlertDialog.Builder) {
        dialogBuilder.setPositiveButton(trHelper.translate("general.ok"), emptyListener)
    }

    open val emptyListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
        // purposely left empty
    }

    fun showSelf(fragmentManager: FragmentManager, title: String? = "", message: String = "") {
        val args = Bundle()
        args.putString("title", title)
        args.putString("message", message)
        arguments = args
        // The tag is the prefix plus this instance's hashCode, for example simple_dialog_ followed
        // by that number.
        show(fragmentManager, "${dialogPrefixName}_${hashCode()}")
    }

    /**
     * requireArguments throws IllegalStateException when no arguments were set, and that case
     * yields an empty string; a bundle that lacks the key yields null.
     */
    val title: String?
        get() {
            return try {
                requireArguments().getString("title")
            } catch (e: IllegalStateException) {
                Timber.e("No arguments provided for the title field in the SimpleDialog $this")
                ""
            }
        }

    val message: String?
        get() {
            return try {
                requireArguments().getString("message")
            } catch (e: IllegalStateException) {
                Timber.e("No arguments provided for the message field in the SimpleDialog $this")
                ""
            }
        }

    open val dialogPrefixName: String
        get() = "simple_dialog"

    override fun onDestroyView() {
        // For a retained instance, clearing the dismiss message keeps the view teardown from
        // dismissing the dialog.
        dialog?.takeIf { retainInstance }?.setDismissMessage(null)
        super.onDestroyView()
    }
}
