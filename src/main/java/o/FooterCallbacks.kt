package o

import com.prirero.android.models.ActivationInfo

/**
 * Callbacks associated with the footer
 */
interface FooterCallbacks {
    /**
     * Footer actions
     */
    interface Primary : MenuCallbacks.Actions {
        /**
         * None of these hooks takes arguments, so an implementer reads any footer state it needs
         * from elsewhere.
         */
        fun onShow()

        fun onHide()

        fun onTap()

        fun onLongPress()

        fun onDismiss()
    }

    /**
     * Footer display callbacks
     */
    interface Secondary : MenuCallbacks.Display {
        /**
         * Create an intent to email
         */
        fun createMailIntent(footer: ActivationInfo.Footer)

        /**
         * Create an intent to access web assets through custom tabs
         */
        fun createCustomTabsIntent(footer: ActivationInfo.Footer)

        /**
         * Show scan icon in footer
         */
        fun showScanIcon()

        /**
         * Hide scan icon in footer
         */
        fun hideScanIcon()

        /**
         * Show the FOSS library label
         */
        fun showFossLibraryLabel()

        /**
         * Hide the FOSS library label
         */
        fun hideFossLibraryLabel()

        /**
         * Show the default app image
         */
        fun showDefaultAppImage()

        /**
         * Show the universal app image
         */
        fun showUniversalAppImage()

        /**
         * Themes the background colour of the universal app image
         */
        fun themeUniversalAppImageBackgroundColor()

        /**
         * Show the open source dialog
         */
        fun showOpenSourceDialog()

        /**
         * Show text label for universal app
         */
        fun showUniversalAppLabel()

        /**
         * Hide text label for universal app
         */
        fun hideUniversalAppLabel()

        /**
         * Set left side footer label
         */
        fun setLeftFooterLabel(label: String)

        /**
         * Set center footer label
         */
        fun setCenterFooterLabel(label: String)

        /**
         * Set right side footer label
         */
        fun setRightFooterLabel(label: String)

        /**
         * Set label for universal app
         */
        fun setUniversalAppLabel(label: String)
    }
}
