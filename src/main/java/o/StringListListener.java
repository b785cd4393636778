/*
 * Callback pair for lists of strings being added or removed.
 */
package o;

import java.util.List;

public interface StringListListener {
    void onAdded(List<String> list);

    void onRemoved(List<String> list);
}
