/*
 * Plugs Chrome Custom Tabs into Navigation as a navigator named chrome. Navigating to its
 * destination builds a custom tab intent themed from ThemeHelper or the contrast-mode palette,
 * then opens the URI passed in the arguments. Nothing is ever added to the back stack, because
 * navigate returns null and popBackStack just returns true. As a result, the tab lives outside the
 * NavController's history.
 */
package com.prirero.android.utils.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import o.AppComponents
import timber.log.Timber

@Navigator.Name("chrome")
class ChromeCustomTabsNavigator(
    private val context: Context
) : Navigator<ChromeCustomTabsNavigator.Destination>() {

    override fun createDestination(): Destination =
        Destination(this)

    override fun navigate(destination: Destination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?): NavDestination? {
        val themeHelper = ThemeHelper.getInstance()
        // Navigation bar settings come from the cached theme when there is one, otherwise from the
        // default theme, and the title colour below reads from this same node.
        val foreground: JsonNode =
            (themeHelper.cachedTheme ?: themeHelper.defaultTheme).default
                .path("navigation_bar")
        val navBarColor =
            themeHelper.run {
                // Branch order matters: a cached theme wins over contrast mode, and the contrast
                // palette applies only when no theme is cached. Each branch passes white as the
                // fallback colour.
                when {
                    cachedTheme != null ->
                        parseColor(foreground.path("background_color").asText(), Color.WHITE)
                    AppComponents.getContrastModeHelper().appearance != ContrastModeHelper.Appearance.Default -> {
                        AppComponents.getContrastModeHelper().colorOrDefault(ContrastModeColor.Background3, Color.WHITE)
                    }
                    else -> parseColor(
                        defaultTheme.default
                            .path("navigation_bar")
                            .path("background_color").asText(), Color.WHITE)
                }
            }

        // The title font colour ignores contrast mode, so with no cached theme it comes from the
        // default theme. It tints both the secondary toolbar and the navigation bar divider.
        val textColor =
            themeHelper.parseColor(
                foreground
                    .path("title")
                    .path("font_color").asText(), Color.WHITE)

        val intentBuilder = CustomTabsIntent.Builder()

        // Toolbar and navigation bar colours are forced to be fully opaque
        // ORing 0xff000000 sets alpha to 255, so 0x80336699 becomes 0xFF336699 while the RGB
        // is kept.
        val colorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(navBarColor or 0xff000000.toInt())
            .setSecondaryToolbarColor(textColor)
            .setNavigationBarColor(navBarColor or 0xff000000.toInt())
            .setNavigationBarDividerColor(textColor)
            .build()

        intentBuilder.setDefaultColorSchemeParams(colorSchemeParams)
        intentBuilder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        // Entry slides in from the left, while the exit bundle built next uses the right-hand
        // animations and reaches the browser through the exit-animation extra.
        intentBuilder.setStartAnimations(context, R.anim.slide_in_left, R.anim.slide_out_left)
        val exitAnimationBundle =
            ActivityOptionsCompat.makeCustomAnimation(context,
                R.anim.slide_in_right,
                R.anim.slide_out_right
            )
                .toBundle()
        val customTabsIntent = intentBuilder.build()
        // Sets the share-menu extra to false, matching the SHARE_STATE_OFF already set on the
        // builder.
        customTabsIntent.intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false)
        customTabsIntent.intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", exitAnimationBundle)

        // Without args, or without a Uri stored under URI_KEY, the built intent is dropped and
        // nothing opens.
        if (args != null) {
            val uri : Uri? = args.getParcelable(URI_KEY)

            uri?.let {
                try {
                    customTabsIntent.intent.data = it
                    ContextCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }
            }
        }
        // Returning null tells the NavController that no destination was added to its back stack.
        return null
    }

    override fun popBackStack() = true

    class Destination(
        navigator: Navigator<out NavDestination>
    ) : NavDestination(navigator)

    companion object {
        /**
         * Callers put the target Uri as a Parcelable in the navigation arguments under this key.
         */
        const val URI_KEY = "ChromeCustomTabsNavigator.URI_KEY"
    }
}
