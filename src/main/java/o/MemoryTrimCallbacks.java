/*
 * Memory callbacks with empty trim and configuration handlers; onLowMemory just forwards the
 * UI-hidden trim level to onTrimMemory.
 */
package o;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

final class MemoryTrimCallbacks implements MemoryListener, ComponentCallbacks2 {

  @Override
  public final void onTrimMemory(int level) {}

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {}

  @Override
  public final void onLowMemory() {
    onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
  }
}
