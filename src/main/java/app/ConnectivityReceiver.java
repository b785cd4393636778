package app;

import o.PrireRoApplication;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Listens to Connectivity Changes and notifies via callback the new state.
 *
 */

public final class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Static, so the last known network name is shared by every receiver instance.
     */
    public static String currentName = "";
    /** Is the mobile device connected to the Internet */
    public boolean connected = NetworkState.isConnected();

    /**
     * May be null. Each callback checks it first.
     */
    Listener listener;

    static {
        final PrireRoApplication context = PrireRoApplication.instance;
    }

    /**
     * Constructs a new ConnectivityReceiver and assigns
     * a listener for status and name changes.
     * @param listener The listener
     */
    public ConnectivityReceiver(final Listener listener) {
        this.listener = listener;
    }

    /** The manifest's receiver: it records the state for NetworkState, with no listener. */
    public ConnectivityReceiver() {
        this(null);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Broadcasts without an action are ignored, which keeps the equalsIgnoreCase call below
        // from receiving null.
        if (intent.getAction() == null) {
            return;
        }

        if (!intent.getAction().equalsIgnoreCase(
                ConnectivityManager.CONNECTIVITY_ACTION)) {
            return;
        }

        // Nothing is done until the settings criteria have an endpoint.
        if (AppSettings.getCriteria()
                .endpoint == null) {
            return;
        }

        // The checks run in the background. onSuccess then sends at most one onStateChanged for
        // the pair of flags.
        new BackgroundTask() {
            private boolean nameUpdated = false;
            private boolean stateUpdated = false;

            @Override
            public final void doInBackground() {
                // The previous value is kept so onConnected/onDisconnected and setConnected run
                // only on a real transition.
                final boolean wasConnected = connected;
                connected = isConnected();
                if (connected) {
                    // The name is refreshed only while connected. After a loss, currentName keeps
                    // the last network, and the log line uses it.
                    final String name = NetworkState.getNetworkName();
                    if (!currentName.equals(name)) {
                        currentName = name;
                        nameUpdated = true;
                        if (listener != null) {
                            // Runs on the background thread, unlike onStateChanged.
                            listener.onNameChanged(name);
                        }
                    }
                }
                if (wasConnected != connected) {
                    // A gain and a loss of connection both set this flag.
                    stateUpdated = true;
                    if (connected) {
                        onConnected();
                    } else {
                        onDisconnected();
                    }
                    NetworkState.setConnected(connected);
                }
                common.AppLog.logArray(new Object[]{"ConnectivityChangedReceiver",
                        (connected ? "Obtained" : "Lost") + " connection to " + currentName},
                        530537320, -530537320, (int) System.currentTimeMillis());
            }

            @Override
            public final void onSuccess() {
                if (nameUpdated || stateUpdated) {
                    if (listener != null) {
                        listener.onStateChanged();
                    }
                }
            }
        }.execute();
    }

    /**
     * Checks if the device is connected to the Internet
     * @return true or false
     */
    static boolean isConnected() {
        final ConnectivityManager connManager = (ConnectivityManager)
                PrireRoApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = connManager.getActiveNetworkInfo();
        // A connecting network counts as connected. No active network gives null, which counts as
        // disconnected.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Callback when connection is established
     */
    static void onConnected() {

    }

    /**
     * Callback when connection is lost
     */
    static void onDisconnected() {

    }

    /**
     * A listener for mobile connectivity state changes
     */
    public static class Listener {
        /**
         * Callback if the connectivity state has changed
         */
        public void onStateChanged() {
        }

        /**
         * Callback to return the new name of the current connected network
         * @param name The friendly name of the newly connected network
         */
        public void onNameChanged(final String name) {
        }
    }
}
