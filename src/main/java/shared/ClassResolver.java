package shared;

import java.util.HashMap;
import java.util.Map;

/**
 * The cache of the hidden calls: methods found by reflection, by a fixed key. The class table
 * that the look-up reads is not in this copy, so no class resolves and such a call fails where it
 * is made.
 */
public final class ClassResolver {
    public static final Map<Integer, Object> methodCache = new HashMap<>();

    private ClassResolver() {
    }

    public static Object resolveClass(char first, int second, int third) throws ClassNotFoundException {
        throw new ClassNotFoundException("no class for " + (int) first + "/" + second + "/" + third);
    }
}
