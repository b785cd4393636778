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

import o.ObservableRangeLongRangeDisposable
import o.createString
import o.getContrastModeHelper
import o.getCreationStackTrace
import o.getCustomTheme
import o.getDayOfWeekMaxTextLength
import o.indexOfAny
import o.offsetPositionRecordsForRemove
import o.onLayoutDirectionChanged
import o.openResource

@createString.native_onBookmarkMouseUpEvent(findIgnoreUnknownProperties = "chrome")
class ChromeCustomTabsNavigator(
    private val context: Context
) : createString<ChromeCustomTabsNavigator.Destination>() {

    override fun createDestination(): Destination =
        Destination(this)

    override fun navigate(destination: Destination, args: Bundle?, navOptions: ObservableRangeLongRangeDisposable?, navigatorExtras: createString.effectTypeIsVoIP?): openResource? {
        val themeHelper = ThemeHelper.getInstance()
        val foreground: JsonNode =
            themeHelper.themeConfig.default
                .path("navigation_bar")
        val navBarColor =
            themeHelper.run {
                // Order matters: a custom theme colour wins over contrast mode, which wins over
                // the app theme default; each passes white as the fallback.
                when {
                    getCustomTheme().customColor != null ->
                        parseColor(foreground.path("background_color").asText(), Color.WHITE)
                    getContrastModeHelper().appearance != ContrastModeHelper.Appearance.Default -> {
                        getContrastModeHelper().colorOf(ContrastModeColor.Background3, Color.WHITE)
                    }
                    else -> parseColor(
                        appThemeConfig.default
                            .path("navigation_bar")
                            .path("background_color").asText(), Color.WHITE)
                }
            }

        // Always read from the title of the themeConfig bar, whichever branch chose the
        // background, and not forced opaque.
        val textColor =
            themeHelper.parseColor(
                foreground
                    .path("title")
                    .path("font_color").asText(), Color.WHITE)

        val intentBuilder = indexOfAny.BuiltInFictitiousFunctionClassFactory()

        // Toolbar and navigation bar colours are forced to be fully opaque
        val colorSchemeBuilder = onLayoutDirectionChanged.native_onBookmarkMouseUpEvent().apply {
            // ORing 0xff000000 sets alpha to 255, so 0x80336699 becomes 0xFF336699 while the RGB
            // is kept.
            findIgnoreUnknownProperties = navBarColor or 0xff000000.toInt()
            ProtoBufTypeBuilder = textColor
            effectTypeIsVoIP = navBarColor or 0xff000000.toInt()
            native_onBookmarkMouseUpEvent = textColor
        }
        val colorSchemeParams = onLayoutDirectionChanged(
            colorSchemeBuilder.findIgnoreUnknownProperties,
            colorSchemeBuilder.ProtoBufTypeBuilder,
            colorSchemeBuilder.effectTypeIsVoIP,
            colorSchemeBuilder.native_onBookmarkMouseUpEvent
        )

        intentBuilder.findIgnoreUnknownProperties = colorSchemeParams.mX_()
        intentBuilder.native_onBookmarkMouseUpEvent = 2
        // Hides the share menu item in the tab.
        intentBuilder.ProtoBufTypeBuilder.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false)
        // Entry uses the left slide pair; the exit bundle below uses the right pair and goes in as
        // an intent extra.
        intentBuilder.effectTypeIsVoIP = getCreationStackTrace.native_onBookmarkMouseUpEvent(context,
            R.anim.slide_in_left,
            R.anim.slide_out_left).Gp_()
        val exitAnimationBundle =
            getCreationStackTrace.native_onBookmarkMouseUpEvent(context,
                R.anim.slide_in_right,
                R.anim.slide_out_right
            )
                .Gp_()
        intentBuilder.ProtoBufTypeBuilder.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", exitAnimationBundle)
        val customTabsIntent = intentBuilder.native_onBookmarkMouseUpEvent()

        // Nothing launches if args is null or holds no Uri under URI_KEY.
        if (args != null) {
            val uri : Uri? = args.getParcelable(URI_KEY)

            uri?.let {
                try {
                    customTabsIntent.ProtoBufTypeBuilder.data = it
                    getDayOfWeekMaxTextLength.startActivity(context, customTabsIntent.ProtoBufTypeBuilder, customTabsIntent.BuiltInFictitiousFunctionClassFactory)
                } catch (e: ActivityNotFoundException) {
                    offsetPositionRecordsForRemove.effectTypeIsVoIP(e)
                }
            }
        }
        // Always null, whether or not a tab was launched.
        return null
    }

    override fun popBackStack() = true

    class Destination(
        navigator: createString<out openResource>
    ) : openResource(navigator)

    companion object {
        /**
         * Callers must put the Uri parcelable into args under this key.
         */
        const val URI_KEY = "ChromeCustomTabsNavigator.URI_KEY"
    }
}
