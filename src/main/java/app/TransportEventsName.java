/*
 * Supplies a fixed string through ValueProvider. The nested Holder class creates the single shared
 * instance when it is first accessed.
 */
package app;

import o.ValueProvider;

public final class TransportEventsName implements ValueProvider<String> {
    public static final class Holder {
        public static final TransportEventsName INSTANCE = new TransportEventsName();
    }

    @Override // app.ValueProvider
    public final String get() {
        return "com.google.android.datatransport.events";
    }
}
