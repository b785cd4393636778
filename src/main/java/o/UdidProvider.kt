package o

import android.annotation.SuppressLint
import android.provider.Settings

/** The device's id that manifests and native calls report: Android's ANDROID_ID. */
object UdidProvider {
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getUdid(): String =
        Settings.Secure.getString(PrireRoApplication.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
