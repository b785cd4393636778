/*
 * Ties a set of app-wide services to a lifecycle. onStart registers a connectivity receiver,
 * starts content updates and SaveImageAsHelper, tracks usage, observes the view model's LiveData,
 * runs StartupTasks and connects through ConnectionManager. onStop undoes the receiver, the
 * updates, the observer, networkMonitor and the connection, and also resets analytics state.
 * onPause and onResume only refresh SessionMonitor. The receiver's listener reconnects when the
 * network is lost and forwards IP changes to RenderValues, while the LiveData observer runs
 * on-show app scripts on each emission, whatever its value.
 */
package com.prirero.android.di

import o.Injection
import o.PrireRoApplication
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.TimedEvent
import com.prirero.android.utils.analytics.events.UsageEvent
import core.WebSocketManager as ConnectionManager
import common.NetworkChangeReceiver
import common.PreferenceKeys
import common.SaveImageAsHelper
import common.SessionMonitor
import common.PrireRoAnalytics
import common.PrireRoExplorerAnalytics
import common.PrireRoExplorerViewModel
import common.StartupTasks

/**
 * Starts services and receivers in onStart and undoes them in onStop, so each onStop must follow a
 * matching onStart. Each dependency defaults to Injection but can be passed in.
 */
class ComponentManager(
    private val appScriptsExecutor: AppScriptsExecutor = Injection.appScriptsExecutor,
    private val viewModel: PrireRoExplorerViewModel = Injection.prireRoExplorerViewModel(),
    private val networkMonitor: SaveImageAsHelper = Injection.saveImageAsHelper(),
    private val logger: ConnectionManager = Injection.connectionManager(),
    private val contentUpdateManager: ContentUpdateManager = Injection.contentUpdateManager
) : DefaultLifecycleObserver {

    /**
     * Held in a field so the same instance registered in onStart is the one unregistered in
     * onStop; unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private val connectionCallback =
        NetworkChangeReceiver(object : NetworkChangeReceiver.Listener {
            override fun onNetworkLost() {
                ConnectionManager.connect(logger)
            }

            override fun onIpAddressChanged(newAddress: String) {
                // The timestamp is milliseconds truncated by toInt, so it keeps only the low 32
                // bits and can be negative.
                RenderValues.dispatch(
                    arrayOf<Any?>("ip_address", newAddress),
                    -2097735667,
                    2097735668,
                    System.currentTimeMillis().toInt()
                )
            }
        })

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        val networkStateObserver = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")

        PrireRoApplication.instance.registerReceiver(connectionCallback, networkStateObserver)

        contentUpdateManager.start(false)

        SaveImageAsHelper.start(networkMonitor)

        trackUsage()

        // observeForever is not tied to owner, so only the removeObserver in onStop ends it; if
        // liveData already holds a value, the observer receives it at once and the scripts run.
        viewModel.liveData.observeForever(observer)

        StartupTasks.run()

        ConnectionManager.connect(logger)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        SessionMonitor.getInstance().update()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        SessionMonitor.getInstance().update()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        PrireRoApplication.instance.unregisterReceiver(connectionCallback)

        contentUpdateManager.stop()
        viewModel.liveData.removeObserver(observer)

        networkMonitor.stop()

        val explorerAnalytics = PrireRoExplorerAnalytics.getInstance()
        PreferenceKeys.check("appLockTime")
        explorerAnalytics.appLockEnabled = false

        // Tracking runs here, before the analytics events list and current event are cleared
        // below.
        trackUsage()

        val analytics = PrireRoAnalytics.getInstance()
        analytics.events.clear()
        analytics.currentEvent = null

        logger.disconnect("going in background!")

        // flushes the handlers until one of them fails, then drops them all
        val handlersOwner = PrireRoAnalytics.getInstance()
        var allFlushed = true
        for (handler in handlersOwner.handlers) {
            allFlushed = allFlushed && handler.flush()
        }
        handlersOwner.handlers.clear()
    }

    /**
     * Tracks a UsageEvent only while the view model has an active event and isTrackable accepts
     * it; otherwise it does nothing.
     */
    private fun trackUsage() {
        if (viewModel.activeEvent != null) {
            val analytics = PrireRoAnalytics.getInstance()
            val usageEvent: TimedEvent = UsageEvent()
            if (PrireRoAnalytics.isTrackable(usageEvent)) {
                analytics.track(usageEvent)
            }
        }
    }

    private val observer =
        Observer<Boolean> {
            appScriptsExecutor.executeOnShowAppScripts()
        }
}
