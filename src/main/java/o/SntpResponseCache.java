/*
 * Holds a cached SntpClient response that can be read, replaced or cleared.
 */
package o;

import com.lyft.kronos.internal.ntp.SntpClient;

public interface SntpResponseCache {
    SntpClient.BuiltInFictitiousFunctionClassFactory get();

    void update(SntpClient.BuiltInFictitiousFunctionClassFactory response);

    void clear();
}
