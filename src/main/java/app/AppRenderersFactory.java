/*
 * Builds a fixed list of five renderers for a player: video, audio, text, metadata and camera
 * motion, in that order. The video and audio renderers share this factory's codec adapter factory
 * and codec selector. The audio renderer writes to an audio sink built fresh on each load call.
 * The text and metadata renderers are bound to the looper of the handler passed in.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.audio.DefaultAudioSink;

import java.util.ArrayList;

public final class AppRenderersFactory implements RenderersFactory {
   private final Context context;
   private boolean enableDecoderFallback;
   private final CodecAdapterFactory orchestrator;
   private int extensionRendererMode;
   private long timeoutMs;
   private CodecSelector format;
   private boolean enableOffload;
   private boolean enableAudioTrackPlaybackParams;
   private boolean enableFloatOutput;

   public AppRenderersFactory(Context context) {
      this.context = context;
      this.orchestrator = new CodecAdapterFactory();
      this.extensionRendererMode = 0;
      // The 5000 ms timeout default is passed to the video renderer only.
      this.timeoutMs = 5000L;
      this.format = CodecSelector.DEFAULT;
   }

   @Override
   public Renderer[] load(Handler handler, VideoRendererEventListener videoListener, AudioRendererEventListener audioListener, TextOutput textOutput, MetadataOutput metadataOutput) {
      ArrayList renderers = new ArrayList();
      Context rendererContext = this.context;
      CodecSelector codecSelector = this.format;
      long videoTimeoutMs = this.timeoutMs;
      VideoRenderer videoRenderer = new VideoRenderer(rendererContext, this.orchestrator, codecSelector, videoTimeoutMs, false, handler, videoListener);
      renderers.add(videoRenderer);
      rendererContext = this.context;
      DefaultAudioSink.Builder audioSinkBuilder = new DefaultAudioSink.Builder(rendererContext);
      audioSinkBuilder.setIconSize = false;
      audioSinkBuilder.removeAppearanceStreamGenerator = false;
      audioSinkBuilder.OverwritingInputMerger = 0;
      // A default is filled in only when the builder has none, so a value already on the builder
      // is kept.
      if (audioSinkBuilder.findIgnoreUnknownProperties == null) {
         audioSinkBuilder.findIgnoreUnknownProperties = new DefaultAudioSink.onScreenBlur();
      }

      DefaultAudioSink audioSink = new DefaultAudioSink(audioSinkBuilder, (byte)0);
      rendererContext = this.context;
      codecSelector = this.format;
      AudioRenderer audioRenderer = new AudioRenderer(rendererContext, this.orchestrator, codecSelector, false, handler, audioListener, audioSink);
      renderers.add(audioRenderer);
      // Text and metadata renderers take the looper of the given handler, so load needs a handler
      // that is attached to a looper.
      Looper looper = handler.getLooper();
      TextRenderer textRenderer = new TextRenderer(textOutput, looper);
      renderers.add(textRenderer);
      looper = handler.getLooper();
      MetadataRenderer metadataRenderer = new MetadataRenderer(metadataOutput, looper);
      renderers.add(metadataRenderer);
      CameraMotionRenderer cameraMotionRenderer = new CameraMotionRenderer();
      renderers.add(cameraMotionRenderer);
      // Passing an empty array lets toArray allocate one of the right size, and the returned
      // renderers keep the order in which they were added.
      return (Renderer[])renderers.toArray(new Renderer[0]);
   }
}
