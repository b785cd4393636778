/*
 * Ties a view and callback to the system AutofillManager, opting the view into autofill once
 * constructed.
 */
package o

import android.view.View
import android.view.autofill.AutofillManager

class AutofillBinder(
    val view: View,
    val callback: AutofillCallback,
) : AutofillTarget {
    val autofillManager: AutofillManager

    init {
        // error() throws IllegalStateException when absent.
        autofillManager = view.context.getSystemService(AutofillManager::class.java)
            ?: error("Autofill service could not be located.")
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }
}
