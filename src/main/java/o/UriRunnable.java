/*
 * A deferred task that clears the target's pending flag and then passes the stored Uri to it, so
 * the flag is already false while handleUri runs.
 */
package o;

import android.net.Uri;

public final class UriRunnable implements Runnable {
  public final UriDispatcher.Target host;
  public final Uri uri;

  @Override
  public final void run() {
    UriDispatcher.Target host = this.host;
    Uri uri = this.uri;
    host.pending = false;
    host.handleUri(uri);
  }

  public UriRunnable(UriDispatcher.Target host, Uri uri) {
    this.host = host;
    this.uri = uri;
  }
}
