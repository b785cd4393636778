/*
 * Wraps another DataSource and passes every call to it. Along the way it counts the bytes
 * delivered and records the URI and response headers of the last open.
 */
package app;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.DataSpec;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ForwardingDataSource
  implements DataSource
{
  /**
   * Totals every successful read across all opens; nothing resets it.
   */
  public long bytesRead;
  public final DataSource upstream;
  public Uri uri;
  public Map<String, List<String>> responseHeaders;
  
  public ForwardingDataSource(DataSource upstream)
  {
    this.upstream = upstream;
    this.uri = Uri.EMPTY;
    this.responseHeaders = Collections.emptyMap();
  }
  
  @Override
  public final void addTransferListener(TransferListener transferListener)
  {
    this.upstream.addTransferListener(transferListener);
  }
  
  @Override
  public final void close()
    throws IOException
  {
    this.upstream.close();
  }
  
  @Override
  public final Map<String, List<String>> getResponseHeaders()
  {
    return this.upstream.getResponseHeaders();
  }
  
  @Override
  public final Uri getUri()
  {
    return this.upstream.getUri();
  }
  
  @Override
  public final long open(DataSpec dataSpec)
    throws IOException
  {
    // The requested URI and empty headers are stored before the upstream open, so they remain if
    // that open throws.
    this.uri = dataSpec.uri;
    this.responseHeaders = Collections.emptyMap();
    long length = this.upstream.open(dataSpec);
    // After a successful open, they are replaced with the URI and headers that the upstream
    // reports.
    this.uri = this.upstream.getUri();
    this.responseHeaders = this.upstream.getResponseHeaders();
    return length;
  }
  
  @Override
  public final int read(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
    throws IOException
  {
    paramInt1 = this.upstream.read(paramArrayOfByte, paramInt1, paramInt2);
    // -1 signals end of input and adds nothing to the count.
    if (paramInt1 != -1) {
      this.bytesRead += paramInt1;
    }
    return paramInt1;
  }
}
