package app;

import java.util.HashMap;
import java.util.Map;

/**
 * The methods that EventListAdapter's string decode looks up, cached by key. The classes behind
 * those keys come with the hidden string tables, which this copy lacks, so resolve finds none.
 */
public final class ClassCache {
    public static final Map<Integer, Object> methods = new HashMap<>();

    public static Object loadClass(char key, int offset, int count) throws ClassNotFoundException {
        return resolve(key, offset, count);
    }

    public static Object resolve(char key, int offset, int count) throws ClassNotFoundException {
        throw new ClassNotFoundException("no class for key " + (int) key + "/" + offset + "/" + count);
    }
}
