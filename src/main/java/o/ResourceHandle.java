/*
 * Marker interface for handles that add nothing beyond Closeable.
 */
package o;

import java.io.Closeable;

public interface ResourceHandle extends Closeable {
}
