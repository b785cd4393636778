/*
 * A chainable key-value collector whose put methods return the collector, plus submit and a
 * coroutine scope.
 */
package o;

import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

public interface Parcelize {
    Parcelize putAll(Map<String, ?> values);

    void submit();

    CoroutineScope getScope();

    Parcelize put(String key, String value);

    Parcelize put(String key, Number value);
}
