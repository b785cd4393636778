/*
 * Adapts an Android MediaCodec to the MediaCodecAdapter interface, mostly by direct delegation.
 * The nested Factory creates the codec by name, configures it and starts it, wrapping each step in
 * a systrace section on API 18+, and releases the codec if any step fails. Below API 21 the
 * adapter caches the codec's input and output buffer arrays, refreshes the output array whenever
 * dequeueing reports that the buffers changed, and serves buffers by index from those arrays. On
 * API 21+ it asks the codec for each buffer by index. release clears the caches before releasing
 * the codec.
 */
package o;

import android.media.MediaCodec;

public final class MediaCodecAdapterImpl implements o.MediaCodecAdapter {
    private final MediaCodec codec;
    private java.nio.ByteBuffer[] inputBuffers;
    private java.nio.ByteBuffer[] outputBuffers;

    public static final class Factory implements o.MediaCodecAdapter.Factory {
        @Override // o.MediaCodecAdapter.Factory
        public final o.MediaCodecAdapter createAdapter(o.MediaCodecAdapter.Configuration configuration) throws java.io.IOException {
            android.media.MediaCodec mediaCodec = null;
            try {
                java.lang.String codecName = configuration.codecInfo.name;
                java.lang.String traceSection = "createCodec:".concat(java.lang.String.valueOf(codecName));
                if (Util.SDK_INT >= 18) {
                    android.os.Trace.beginSection(traceSection);
                }
                android.media.MediaCodec createdCodec = android.media.MediaCodec.createByCodecName(codecName);
                if (Util.SDK_INT >= 18) {
                    android.os.Trace.endSection();
                }
                // Assigned only after creation succeeds, so the catch block releases a codec only
                // when one exists.
                mediaCodec = createdCodec;
                if (Util.SDK_INT >= 18) {
                    android.os.Trace.beginSection("configureCodec");
                }
                // Configuration must come before start, because MediaCodec accepts start only from
                // the configured state.
                mediaCodec.configure(configuration.mediaFormat, configuration.surface, configuration.crypto, configuration.flags);
                if (Util.SDK_INT >= 18) {
                    android.os.Trace.endSection();
                }
                if (Util.SDK_INT >= 18) {
                    android.os.Trace.beginSection("startCodec");
                }
                mediaCodec.start();
                if (Util.SDK_INT >= 18) {
                    android.os.Trace.endSection();
                }
                // The byte argument only selects the package-visible constructor, which delegates
                // to the private one.
                return new o.MediaCodecAdapterImpl(mediaCodec, (byte) 0);
            } catch (java.io.IOException | java.lang.RuntimeException e) {
                // A codec that was created but could not be configured or started is released
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
                throw e;
            }
        }
    }

    private MediaCodecAdapterImpl(android.media.MediaCodec mediaCodec) {
        this.codec = mediaCodec;
        // Before API 21 MediaCodec has no per-index buffer getters, so the whole arrays are
        // fetched once, after the factory has started the codec.
        if (Util.SDK_INT < 21) {
            this.inputBuffers = mediaCodec.getInputBuffers();
            this.outputBuffers = mediaCodec.getOutputBuffers();
        }
    }

    MediaCodecAdapterImpl(android.media.MediaCodec mediaCodec, byte b) {
        this(mediaCodec);
    }

    @Override // o.MediaCodecAdapter
    public final int dequeueInputBufferIndex() {
        // A timeout of 0 returns at once, and a negative result such as INFO_TRY_AGAIN_LATER means
        // no input buffer is free.
        return this.codec.dequeueInputBuffer(0L);
    }

    @Override // o.MediaCodecAdapter
    public final int dequeueOutputBufferIndex(android.media.MediaCodec.BufferInfo bufferInfo) {
        int outputBufferIndex;
        // -3 is MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED. The loop absorbs it, re-fetching the
        // cached array below API 21, and polls again, so callers never see that code and get any
        // other result unchanged.
        do {
            outputBufferIndex = this.codec.dequeueOutputBuffer(bufferInfo, 0L);
            if (outputBufferIndex == -3 && Util.SDK_INT < 21) {
                this.outputBuffers = this.codec.getOutputBuffers();
            }
        } while (outputBufferIndex == -3);
        return outputBufferIndex;
    }

    @Override // o.MediaCodecAdapter
    public final android.media.MediaFormat getOutputFormat() {
        return this.codec.getOutputFormat();
    }

    @Override // o.MediaCodecAdapter
    public final boolean shouldReconfigure() {
        // This adapter never asks its caller to reconfigure the codec.
        return false;
    }

    @Override // o.MediaCodecAdapter
    public final java.nio.ByteBuffer getInputBuffer(int index) {
        if (Util.SDK_INT >= 21) {
            return this.codec.getInputBuffer(index);
        }
        // On these API levels the array is filled by the constructor and set to null by release,
        // so this path relies on the adapter not having been released.
        return Util.castNonNull(this.inputBuffers)[index];
    }

    @Override // o.MediaCodecAdapter
    public final java.nio.ByteBuffer getOutputBuffer(int index) {
        if (Util.SDK_INT >= 21) {
            return this.codec.getOutputBuffer(index);
        }
        return Util.castNonNull(this.outputBuffers)[index];
    }

    @Override // o.MediaCodecAdapter
    public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        this.codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    @Override // o.MediaCodecAdapter
    public final void queueSecureInputBuffer(int index, int offset, CryptoInfo cryptoInfo, long presentationTimeUs, int flags) {
        // The codec receives the platform CryptoInfo held in the wrapper's mediaCodecCryptoInfo
        // field.
        this.codec.queueSecureInputBuffer(index, offset, cryptoInfo.mediaCodecCryptoInfo, presentationTimeUs, flags);
    }

    @Override // o.MediaCodecAdapter
    public final void releaseOutputBuffer(int index, boolean render) {
        this.codec.releaseOutputBuffer(index, render);
    }

    @Override // o.MediaCodecAdapter
    public final void releaseOutputBuffer(int index, long renderTimestampNs) {
        // This overload renders the buffer at the given system time in nanoseconds instead of
        // taking a render flag.
        this.codec.releaseOutputBuffer(index, renderTimestampNs);
    }

    @Override // o.MediaCodecAdapter
    public final void flush() {
        this.codec.flush();
    }

    @Override // o.MediaCodecAdapter
    public final void release() {
        // The cached arrays are dropped first so no buffer references outlive the codec.
        this.inputBuffers = null;
        this.outputBuffers = null;
        this.codec.release();
    }

    @Override // o.MediaCodecAdapter
    public final void setParameters(android.os.Bundle bundle) {
        this.codec.setParameters(bundle);
    }

    @Override // o.MediaCodecAdapter
    public final void setOutputSurface(android.view.Surface surface) {
        this.codec.setOutputSurface(surface);
    }

    @Override // o.MediaCodecAdapter
    public final void setVideoScalingMode(int scalingMode) {
        this.codec.setVideoScalingMode(scalingMode);
    }

    @Override // o.MediaCodecAdapter
    public final void setOnFrameRenderedListener(final o.MediaCodecAdapter.OnFrameRenderedListener onFrameRenderedListener, android.os.Handler handler) {
        this.codec.setOnFrameRenderedListener(new android.media.MediaCodec.OnFrameRenderedListener() {
            @Override // android.media.MediaCodec.OnFrameRenderedListener
            public final void onFrameRendered(android.media.MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
                // The listener receives this adapter rather than the raw MediaCodec, so callers
                // work only through the adapter interface.
                onFrameRenderedListener.onFrameRendered(MediaCodecAdapterImpl.this, presentationTimeUs, nanoTime);
            }
        }, handler);
    }
}
