/*
 * Adapts MediaCodec's frame-rendered callback to a listener, attaching the fixed render target and
 * dropping the codec argument.
 */
package app;

import android.media.MediaCodec;

public final class FrameRenderedAdapter
  implements MediaCodec.OnFrameRenderedListener
{
  public final AnalyticsEventSubscriber.Listener listener;
  public final RenderTarget renderTarget;
  
  public FrameRenderedAdapter(RenderTarget paramRenderTarget, AnalyticsEventSubscriber.Listener paramListener)
  {
    this.renderTarget = paramRenderTarget;
    this.listener = paramListener;
  }
  
  /**
   * paramLong1 is the frame's presentation time in microseconds and paramLong2 the system nano
   * time at which it was rendered.
   */
  public final void onFrameRendered(MediaCodec paramMediaCodec, long paramLong1, long paramLong2)
  {
    RenderTarget localRenderTarget = this.renderTarget;
    this.listener.onRendered(localRenderTarget, paramLong1, paramLong2);
  }
}
