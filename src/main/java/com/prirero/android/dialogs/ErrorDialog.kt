/*
 * A SimpleDialog tagged with the error_dialog prefix whose OK button runs the optional listener.
 */
package com.prirero.android.dialogs

import android.content.DialogInterface

class ErrorDialog(listener: (() -> Unit)? = null) : SimpleDialog() {
    override val emptyListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
        listener?.invoke()
    }

    override val dialogPrefixName: String
        get() = "error_dialog"
}
