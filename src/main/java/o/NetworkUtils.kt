/*
 * Checks connectivity through the application instance, so callers need no Context.
 */
package o

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a connected network. */
object NetworkUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isOnline(): Boolean {
        val manager = PrireRoApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network yields null, so the result is false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
