/*
 * Reacts to connection broadcasts that carry a state string under the STATE_EXTRA key. A regained
 * connection shows a short toast at the bottom with the translated online message. A lost
 * connection either shows the offline dialog or launches a coroutine that switches the offline
 * controller to offline. Intents without the extra, and any other state value, are ignored.
 */
package app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.offline.OfflineDialog
import kotlinx.coroutines.launch

/**
 * Receives connection state broadcasts and shows an online toast or the offline dialog
 */
class ConnectionStateReceiver(private val activity: PrireRoActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.getStringExtra("STATE_EXTRA")?.let { state ->
            if (state == "STATE_CONNECTION_REGAINED") {
                // Inflated without a parent because the view is handed to the toast rather than
                // attached to a hierarchy.
                val notificationView = activity.layoutInflater.inflate(R.layout.online_toast, null)
                notificationView.findViewById<TextView>(R.id.toast_message)
                    .setText(AppServices.localizer().translate("offline.online"))

                Toast(activity).apply {
                    @Suppress("DEPRECATION")
                    setGravity(
                        Gravity.BOTTOM or Gravity.FILL_HORIZONTAL,
                        0,
                        (Resources.getSystem().displayMetrics.density * 64f + 0.5f).toInt()
                    )
                    duration = Toast.LENGTH_SHORT
                    view = notificationView
                    show()
                }
            } else if (state == "STATE_CONNECTION_LOST") {
                with(activity.supportFragmentManager) {
                    if (!MetadataSource && !isDecided) {
                        OfflineDialog.newInstance().show(this, "")
                    } else {
                        val controller = AppServices.offlineController()
                        controller.scope.launch {
                            controller.setOffline(true)
                        }
                    }
                }
            }
        }
    }
}
