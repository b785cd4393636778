/*
 * Opens the "uri" parameter in the custom tab destination. A missing value does nothing, and a
 * value that is not a String makes the cast throw, since this code catches nothing.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import o.UriNavigation.createUriBundle

class OpenExternalUriFunction : PrireRoFunction() {
    override fun execute(fragment: Fragment) {
        val uriString = getParameters()[uriParameter] as String?
        if (uriString != null) {
            val navController = NavHostFragment.findNavController(fragment)
            navController.navigate(R.id.to_custom_tab, createUriBundle(uriString), null)
        }
    }

    companion object {
        const val uriParameter = "uri"
    }
}
