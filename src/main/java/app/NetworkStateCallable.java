/*
 * Callable that reads the value held in the given NetworkInfoState's currentState each time it is
 * called, so results follow later updates.
 */
package app;

import java.util.concurrent.Callable;

public final class NetworkStateCallable implements Callable {
    private NetworkInfoState state;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return this.state.currentState.get();
    }

    public NetworkStateCallable(NetworkInfoState networkInfoState) {
        this.state = networkInfoState;
    }
}
