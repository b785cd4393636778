/*
 * A contract for a startable load request and its listener. The listener is told when loading
 * starts, when a resource is ready along with its data source, or when loading fails with an
 * exception.
 */
package o;

import com.bumptech.glide.load.DataSource;

public interface Request {
  void begin();

  boolean isRunning();

  interface Listener {
    void onResourceReady(
        SourceKey resource,
        Object o,
        DataLoader<?> target,
        DataSource dataSource,
        SourceKey root);

    void onLoadFailed(
        SourceKey resource,
        Exception e,
        DataLoader<?> target,
        DataSource dataSource);

    void onLoadStarted();
  }
}
