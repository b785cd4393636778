/*
 * Callbacks for a network component: start and stop, incoming messages, state changes, network
 * info, errors and reset.
 */
package o;

public interface NetworkEventListener {
    void onStarted();

    void onMessage(String str);

    void onStateChanged(boolean state);

    void onStopped();

    void onNetworkInfo(BroadcastReceiverNetworkInfoProvider networkInfoProvider, String str);

    void onError(String str);

    void onReset();
}
