/*
 * Supplies a new ContrastModeHelper, built with no arguments, per invoke.
 */
package o

import com.prirero.android.helpers.ContrastModeHelper

object ContrastModeHelperFactory : () -> ContrastModeHelper {
    override fun invoke(): ContrastModeHelper {
        return ContrastModeHelper()
    }
}
