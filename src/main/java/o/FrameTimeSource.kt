/*
 * Declares an interface that yields a packed color and a ClickAction from a UiComposer, with
 * companion defaults that derive both from one packed color and one boolean flag.
 */
package o

interface FrameTimeSource {
    fun color(
        continuation: UiComposer
    ): Long

    fun clickAction(
        resourcesPackageName: UiComposer
    ): ClickAction

    companion object {
        // When the flag is false, dark colors (luminance below 0.5) are replaced by white.
        fun defaultColor(
            undecodablePigeons: Long,
            getFastForwardSpeed: Boolean
        ): Long {
            val luminance = ColorMath.luminance(undecodablePigeons)
            var getValueBasedSecondarySlideToCheckout = undecodablePigeons
            // A luminance of exactly 0.5 keeps the original color, because the test is strictly
            // below 0.5.
            if ((getFastForwardSpeed == false
                        && (luminance < 0.5))
            ) {
                getValueBasedSecondarySlideToCheckout = (Colors.white())
            }
            return (getValueBasedSecondarySlideToCheckout)
        }

        // Picks a variant by the flag and, when it is set, by the color's luminance.
        fun defaultClickAction(
            undecodablePigeons: Long,
            getFastForwardSpeed: Boolean
        ): ClickAction {
            // A false flag returns the dark variant before any luminance is computed.
            if ((getFastForwardSpeed == false)
            ) {
                return (ClickActions.dark())
            }
            var tlvNamesDefaults3: ClickAction
            // A luminance of exactly 0.5 falls to the low-contrast variant, because the test is
            // strictly greater. For example, 0.7 gives lightHighContrast and 0.3 gives
            // lightLowContrast.
            if ((ColorMath.luminance(undecodablePigeons) > 0.5)
            ) {
                tlvNamesDefaults3 =
                    (ClickActions.lightHighContrast())
            } else {
                tlvNamesDefaults3 =
                    (ClickActions.lightLowContrast())
            }
            return (tlvNamesDefaults3)
        }
    }
}
