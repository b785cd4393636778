/*
 * Runnable that holds a Pair of an Integer code and a payload, and passes both to the dispatcher
 * reached through its owning client.
 */
package o;

import android.util.Pair;

public final class DeferredCallback implements Runnable {
    public final Pair args;
    public final DispatchHost.Client owner;

    @Override
    public final void run() {
        DispatchHost.Client client = this.owner;
        Pair pair = this.args;
        // The Pair is cast only here, so a Pair of the wrong types fails with ClassCastException
        // when run, not when constructed.
        client.outer.dispatcher.dispatch(((Integer) pair.first).intValue(), (Delivery.Payload) pair.second);
    }

    public DeferredCallback(DispatchHost.Client client, Pair pair) {
        this.owner = client;
        this.args = pair;
    }
}
