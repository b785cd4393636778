/*
 * Combines a scheduled future with the ValueFuture contract and declares nothing else.
 */
package o;

import java.util.concurrent.ScheduledFuture;

public interface ScheduledValue<V> extends ScheduledFuture<V>, ValueFuture<V> {
}
