package app

import com.prirero.android.appreload.receivers.SimpleAppReloadReceiver

/** A reload receiver that runs the given action on each reload broadcast it is registered for. */
class ReloadReceiver(private val onReload: () -> Unit) : SimpleAppReloadReceiver() {
    override fun onReloadTriggered() = onReload()
}
