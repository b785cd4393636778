package common

import o.PrireRoApplication

/** The app's identity: its package name. */
object AppInfo {
    val appId: String get() = PrireRoApplication.instance.packageName
}
