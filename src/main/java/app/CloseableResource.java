/*
 * Marker type for Closeable resources; it adds nothing beyond close.
 */
package app;

import java.io.Closeable;

public interface CloseableResource extends Closeable {
}
