package o;

import android.view.Surface;

import androidx.media3.common.VideoFrameProcessingException;

/**
 * Provides a {@link Surface}.
 */
public interface SurfaceProvider {

  /** Creates an instance of {@link SurfaceProvider}. */
  interface Factory {
    /**
     * Creates a new instance.
     *
     * @throws VideoFrameProcessingException If creating the {@link SurfaceProvider} fails.
     */
    SurfaceProvider create() throws VideoFrameProcessingException;
  }

  /**
   * Returns the input count reported by the implementation; this interface places no range on it.
   */
  int getInputCount();

  /** Returns the {@link Surface}. */
  Surface getSurface();
}
