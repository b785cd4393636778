package o;

import java.util.HashMap;
import java.util.Map;

/**
 * The cache of the hidden calls: methods found by reflection, by a fixed key. The class table
 * that the look-up reads is not in this copy, so no class resolves and such a call fails where it
 * is made.
 */
public final class LazyBroadcastCoroutine {
    public static final Map<Integer, Object> methods = new HashMap<>();

    private LazyBroadcastCoroutine() {
    }

    public static Object loadClass(char first, int second, int third) throws ClassNotFoundException {
        throw new ClassNotFoundException("no class for " + (int) first + "/" + second + "/" + third);
    }
}
