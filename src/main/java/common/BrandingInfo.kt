package common

import o.PrireRoApplication

/** The brand the app is built for. */
object BrandingInfo {
    val brandingId: String get() = PrireRoApplication.instance.branding()
}
