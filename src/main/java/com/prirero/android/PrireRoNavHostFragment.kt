/*
 * Extends the navigation host fragment so that, whenever its controller is created, a Chrome
 * Custom Tabs navigator joins the standard ones on the controller's navigator provider; it also
 * reports a fixed view name.
 */
package com.prirero.android

import android.content.Context
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator
import o.NavHostControllerAware

/**
 * An [androidx.navigation.fragment.NavHostFragment] that uses navigators specific to PrireRo
 */
class PrireRoNavHostFragment : NavHostFragment(), NavHostControllerAware {

    override val viewName: String get() = "nav-host"

    override fun onCreateNavHostController(navHostController: NavHostController) {
        // The superclass registers its default navigators first; the custom one is added on top of
        // them.
        super.onCreateNavHostController(navHostController)

        // Without an attached context the custom navigator is simply not registered.
        context?.let { context ->
            // add the ChromeCustomTab Navigator
            val navigatorProvider = navHostController.navigatorProvider
            val navigator = ChromeCustomTabsNavigator(context)
            navigatorProvider.addNavigator(navigator)
        }
    }

}
