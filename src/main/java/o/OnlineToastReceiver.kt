/*
 * Broadcast receiver that, only when shouldSync() allows, shows a long custom toast near the
 * screen bottom, its translated text picked from the intent's "extras" string list.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.prirero.android.R
import com.prirero.android.PrireRoActivity

class OnlineToastReceiver(private val activity: PrireRoActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (!Injection.lazyLocalTime.value.shouldSync())
            return

        val extras = intent?.extras?.getStringArrayList("extras")
        val layout = activity.layoutInflater.inflate(R.layout.online_toast, null)
        val message = layout.findViewById<TextView>(R.id.toast_message)
        message.text = Injection.trHelper().translate(when {
            // Only a list with exactly one entry equal to SESSIONS_UPDATE picks the agenda key;
            // null, empty or longer lists fall back.
            extras != null && extras.size == 1 && extras.first() == "SESSIONS_UPDATE" -> "event_state_changes.agenda_sessions"
            else -> "event_state_changes.nav_spotman"
        })

        val toast = Toast(activity)
        // Anchored to the bottom edge, lifted 64dp above it
        toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, Resources.getSystem().displayMetrics.density.times(64f).plus(0.5f).toInt())
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }
}
