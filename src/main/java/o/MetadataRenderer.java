/*
 * Renderer that reads metadata samples from its source, decodes them, and delivers each decoded
 * Metadata to a MetadataOutput once playback reaches its presentation time. render holds at most
 * one decoded item in pendingMetadata: a sample is decoded, entries wrapping further decodable
 * metadata are expanded recursively, and the result waits until due. Delivery goes through a
 * Handler on the output looper when one was given, otherwise straight to the output.
 * onStreamChanged swaps the decoder and rebases timestamps to the new offset, while position and
 * renderer resets drop the pending item.
 */
package o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.media3.common.Metadata;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.checkerframework.dataflow.qual.SideEffectFree;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

  private final MetadataDecoderFactory decoderFactory;
  private final MetadataOutput output;
  private final Handler outputHandler;

  /**
   * Always false here, so metadata waits until its presentation time is reached.
   */
  private final boolean alwaysDispatch;
  /**
   * One reusable input buffer, cleared before each read and also refilled to feed wrapped entries
   * to their own decoders.
   */
  private final MetadataBuffer buffer;

  /**
   * Set by onStreamChanged and cleared by onReset; render expects it set whenever a sample
   * arrives.
   */
  private MetadataDecoder decoder;
  private Metadata pendingMetadata;
  /**
   * Offset of the current stream, subtracted from source timestamps; begins and resets as the
   * unset marker, which getAdjustedTimeUs rejects.
   */
  private long subsampleOffsetUs;

  /**
   * Offset from the last format read, stamped onto each following sample before decoding.
   */
  private long lastTimeUs;

  private boolean inputStreamEnded;
  /**
   * What isReady reports; set only after end of stream with nothing pending, and cleared by
   * onPositionReset.
   */
  private boolean outputReady;

  /**
   * @param output The output.
   * @param outputLooper The looper to call the output on. If the looper is null, the output is
   *     called directly while rendering.
   */
  public MetadataRenderer(MetadataOutput output, Looper outputLooper) {
    this(output, outputLooper, MetadataDecoderFactory.DEFAULT);
  }

  private MetadataRenderer(
      MetadataOutput output,
      Looper outputLooper,
      MetadataDecoderFactory decoderFactory) {
    this(output, outputLooper, decoderFactory, (byte) 0);
  }

  private MetadataRenderer(
      MetadataOutput output,
      Looper outputLooper,
      MetadataDecoderFactory decoderFactory,
      byte unused) {
    super(5); // metadata track type
    this.output = output;
    // With a looper, this renderer handles the posted messages on that thread; without one, render
    // calls the output directly.
    this.outputHandler =
        outputLooper == null ? null : Util.createHandler(outputLooper, ( this));
    this.decoderFactory = decoderFactory;
    this.alwaysDispatch = false;
    buffer = new MetadataBuffer();
    subsampleOffsetUs = -9223372036854775807L; // time unset
  }

  @Override
  public final int supportsFormat(Format format) {
    if (decoderFactory.canDecode(format)) {
      return RendererCapabilities.create(
          format.cryptoType == 0
              ? 4
              : 2);
    } else {
      return RendererCapabilities.create(0);
    }
  }

  @Override
  public final void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {
    // Only the first format of the new stream selects the decoder.
    decoder = decoderFactory.createDecoder(formats[0]);
    Metadata pendingMetadata = this.pendingMetadata;
    if (pendingMetadata != null) {
      // Adding the old offset back gives the source time, and subtracting the new one makes it
      // relative again; example: stored 500, old offset 1000, new offset 1200 gives 300.
      long presentationTimeUs = (pendingMetadata.presentationTimeUs + subsampleOffsetUs) - offsetUs;
      this.pendingMetadata =
          pendingMetadata.presentationTimeUs != presentationTimeUs
              ? new Metadata(
                  presentationTimeUs,
                  pendingMetadata.entries)
              : pendingMetadata;
    }
    // Stored only after rebasing, because that calculation still needs the previous offset.
    this.subsampleOffsetUs = offsetUs;
  }

  @Override
  public final void onPositionReset(long positionUs, boolean joining) {
    // Decoder and offset are kept; only undelivered data and end-of-stream state are dropped so
    // reading restarts.
    pendingMetadata = null;
    inputStreamEnded = false;
    outputReady = false;
  }

  /**
   * Flattens entries into the list: an entry whose wrapped format the factory can decode is
   * decoded by a fresh decoder and its result expanded recursively, so nested wrappers unwrap
   * fully; a null decode adds nothing, and every other entry is copied as is.
   */
  private void addMetadataEntries(Metadata metadata, List<Metadata.Entry> entries) {
    for (int i = 0; i < metadata.entries.length; i++) {
      Format wrappedMetadataFormat = metadata.entries[i].getWrappedMetadataFormat();
      if (wrappedMetadataFormat != null && decoderFactory.canDecode(wrappedMetadataFormat)) {
        MetadataDecoder decoderForEntry = decoderFactory.createDecoder(wrappedMetadataFormat);
        byte[] wrappedMetadataBytes = (byte[]) metadata.entries[i].getWrappedMetadataBytes();
        // The shared buffer is refilled with the wrapped bytes and flipped so the decoder reads
        // them from the start.
        buffer.clear();
        buffer.ensureSpaceForWrite(wrappedMetadataBytes.length);
        Util.castNonNull(buffer.data).put(wrappedMetadataBytes);
        ByteBuffer data = buffer.data;
        if (data != null) {
          ((Buffer) data).flip();
        }
        ByteBuffer supplementalData = buffer.supplementalData;
        if (supplementalData != null) {
          ((Buffer) supplementalData).flip();
        }
        Metadata inRangeEntryMetadata = decoderForEntry.decode(buffer);
        if (inRangeEntryMetadata != null) {
          addMetadataEntries(inRangeEntryMetadata, entries);
        }
      } else {
        entries.add(metadata.entries[i]);
      }
    }
  }

  @Override
  public final void onReset() {
    pendingMetadata = null;
    decoder = null;
    subsampleOffsetUs = -9223372036854775807L;
  }

  @Override
  public final boolean isSourceReady() {
    return true;
  }

  @Override
  public final boolean isReady() {
    return outputReady;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_INVOKE_RENDERER:
        Metadata metadata = (Metadata) msg.obj;
        output.onMetadata(metadata);
        return true;
      default:
        throw new IllegalStateException();
    }
  }

  @SideEffectFree
  private long getAdjustedTimeUs(long timeUs) {
    // Both the timestamp and the stream offset must be set, otherwise this throws; example: timeUs
    // 1500 with offset 1000 gives 500.
    if (timeUs == -9223372036854775807L) {
      throw new IllegalStateException();
    }
    if (subsampleOffsetUs == -9223372036854775807L) {
      throw new IllegalStateException();
    }
    return timeUs - subsampleOffsetUs;
  }

  @Override
  public final void render(long positionUs, long elapsedRealtimeUs) {
    boolean readMetadata = true;
    // Loops so that after one item is delivered, the next can be read and delivered in the same
    // call if already due.
    while (readMetadata) {
      // Reading only while nothing is pending keeps at most one decoded item ahead of playback.
      if (!inputStreamEnded && pendingMetadata == null) {
        buffer.clear();
        FormatHolder formatHolder = getFormatHolder();
        int result = readSource(formatHolder, buffer,  0);
        if (result == -4) { // a buffer was read
          if ((buffer.flags & 4) == 4) { // end of stream
            inputStreamEnded = true;
          } else {
            buffer.subsampleOffsetUs = lastTimeUs;
            ByteBuffer data = buffer.data;
            // Flipping switches each filled buffer from writing to reading its data from position
            // zero.
            if (data != null) {
              ((Buffer) data).flip();
            }
            ByteBuffer supplementalData = buffer.supplementalData;
            if (supplementalData != null) {
              ((Buffer) supplementalData).flip();
            }
            Metadata metadata = Util.castNonNull(decoder).decode(buffer);
            if (metadata != null) {
              List<Metadata.Entry> entries = new ArrayList<>(metadata.entries.length);
              addMetadataEntries(metadata, entries);
              // An item whose entries all expand to nothing is dropped rather than delivered
              // empty.
              if (!entries.isEmpty()) {
                pendingMetadata =
                    new Metadata(getAdjustedTimeUs(buffer.timeUs), entries);
              }
            }
          }
        } else if (result == -5) { // a format was read
          Format format = formatHolder.format;
          lastTimeUs = format.subsampleOffsetUs;
        }
      }

      readMetadata = false;
      if (pendingMetadata != null
          && (alwaysDispatch || pendingMetadata.presentationTimeUs <= getAdjustedTimeUs(positionUs))) {
        Metadata metadata = pendingMetadata;
        Handler outputHandler = this.outputHandler;
        if (outputHandler
                != null) {
          outputHandler.obtainMessage(MSG_INVOKE_RENDERER, metadata).sendToTarget();
        } else {
          output.onMetadata(metadata);
        }
        pendingMetadata = null;
        // Repeating the loop lets the cleared slot take the next sample.
        readMetadata = true;
      }
      if (inputStreamEnded && pendingMetadata == null) {
        outputReady = true;
      }
    }
  }

  private static final int MSG_INVOKE_RENDERER = 0;

  @Override
  public final String getName() {
    return "MetadataRenderer";
  }
}
