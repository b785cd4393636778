/*
 * Operations to offer, take, enable and configure buffered frames with a size and session config.
 */
package o;

import android.util.Size;

import androidx.camera.core.impl.SessionConfig;

interface FrameBufferControl {
    boolean offer(BufferedFrame frame);

    void setEnabled(boolean enabled);

    BufferedFrame take();

    void configure(Size size, SessionConfig.ProtoBufTypeBuilder builder);
}
