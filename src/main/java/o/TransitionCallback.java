/*
 * Callback given a target and maps of float start and end values keyed by target.
 */
package o;

import java.util.Map;

public interface TransitionCallback<T> {
    void onTransition(T target, Map<T, Float> startValues, Map<T, Float> endValues);
}
