/*
 * Supplies template lookups over plain Java objects: iteration over Iterables and Iterators, and
 * name lookup over Maps, plus a self name that yields the context itself.
 */
package app;

import java.util.Iterator;
import java.util.Map;

public abstract class DefaultCollector implements TemplateSupport.Collector {
    // Looks the name up in a map context
    private static TemplateSupport.Fetcher mapGetter = new TemplateSupport.Fetcher() {
        @Override
        public final Object get(Object obj, String str) throws Exception {
            Map map = (Map) obj;
            // containsKey separates a key mapped to null, which returns null, from an absent key,
            // which returns NOT_FOUND.
            return map.containsKey(str) ? map.get(str) : TemplateConstants.NOT_FOUND;
        }
    };
    // Returns the context itself
    private static TemplateSupport.Fetcher identityGetter = new TemplateSupport.Fetcher() {
        @Override
        public final Object get(Object obj, String str) throws Exception {
            return obj;
        }
    };

    @Override
    public Iterator<?> toIterator(Object obj) {
        if (obj instanceof Iterable) {
            return ((Iterable) obj).iterator();
        }
        if (obj instanceof Iterator) {
            return (Iterator) obj;
        }
        // Any other object, arrays included, yields null.
        return null;
    }

    @Override
    public TemplateSupport.Fetcher createFetcher(Object obj, String str) {
        // The self names are shared constants, compared by reference
        if (str == TemplateConstants.SELF_NAME || str == TemplateConstants.SELF_ALIAS) {
            return identityGetter;
        }
        if (obj instanceof Map) {
            return mapGetter;
        }
        // Null means no fetcher for this context and name.
        return null;
    }
}
