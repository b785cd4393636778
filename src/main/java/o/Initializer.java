package o;

import android.content.Context;

public interface Initializer<T> {
    T create(Context context);

    /**
     * dependencies names other Initializer classes, not instances.
     */
    java.util.List<Class<? extends Initializer<?>>> dependencies();

    /** Screens call this before they build their views; PrireRoApplication has set everything up by then. */
    static void ensureSetup() {
    }
}
