package shared

import android.os.Build
import o.PrireRoApplication

/** The running app session as support mails name it: app version, system and device. */
class SessionHolder private constructor() {

    fun current(): Session {
        val context = PrireRoApplication.instance
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        return Session(version, Build.VERSION.RELEASE.orEmpty(), Build.MODEL.orEmpty())
    }

    class Session(val appVersion: String, val osVersion: String, val deviceModel: String) {
        /** E.g. "2.27.0, Android 14, Pixel 7". */
        fun toLabel() = "$appVersion, Android $osVersion, $deviceModel"
    }

    companion object {
        @JvmStatic
        val instance = SessionHolder()
    }
}
