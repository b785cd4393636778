/*
 * Stops the platform from applying automatic dark theming to one given view.
 */
package app

import android.view.View

object ForceDarkSupport {

    fun disableForceDark(view: View) {
        view.isForceDarkAllowed = false
    }

}
