/*
 * Decodes cue samples one at a time using one reusable input buffer and a pool of two output
 * buffers. A caller dequeues the input buffer, fills and queues it, then dequeues an output
 * buffer, which unmarshals the sample's Bundle into a cue list valid from the sample time. state
 * enforces that order, and output buffers return to the pool through their own release.
 */
package app;

import android.os.Bundle;
import android.os.Parcel;

import androidx.media3.decoder.DecoderException;

import com.google.common.collect.ImmutableList;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class BufferQueue implements BufferDecoder {
  private final CueDataDecoder outputBuffer;
  private final CueInputBuffer inputBuffer;
  /**
   * Used as a stack: buffers are taken and returned at the front, so the most recently released
   * one is reused first.
   */
  final Deque<CueOutputBuffer> availableOutputBuffers;
  /** Whether {@link #release()} has been called. */
  private boolean released;

  /**
   * The current state: 0 while the input buffer may be dequeued, 1 after it was dequeued and 2
   * after it was queued, so that an output buffer may be dequeued.
   */
  private int state;

  @Override
  public final void setOutputStartTimeUs(long outputStartTimeUs) {}

  /** A single list of cues that applies from a given time onwards. */
  static final class TimedCueList implements CueTimeline {

    private final ImmutableList<CueEntry> cues;
    private final long timeUs;

    public TimedCueList(long timeUs, ImmutableList<CueEntry> cues) {
      this.timeUs = timeUs;
      this.cues = cues;
    }

    @Override
    public final int getIndex(long timeUs) {
      // With one event, 0 means it lies after timeUs and -1 means none remains; for an event at
      // 1000, getIndex(500) is 0 and getIndex(1000) is -1.
      return this.timeUs > timeUs ? 0 : -1;
    }

    @Override
    public final long getEventTime(int index) {
      if (index != 0) {
        throw new IllegalArgumentException();
      }
      return timeUs;
    }

    @Override
    public final List<CueEntry> getCues(long timeUs) {
      // For an event at 1000, getCues(999) is empty and getCues(1000) returns the list.
      return timeUs >= this.timeUs ? cues : ImmutableList.of();
    }

    @Override
    public final int getEventTimeCount() {
      return 1;
    }
  }

  /**
   * Creates an instance with two available output buffers.
   */
  public BufferQueue() {
    outputBuffer = new CueDataDecoder();
    inputBuffer = new CueInputBuffer();
    availableOutputBuffers = new ArrayDeque<>();
    int availableOutputBufferCount = 2;
    for (int i = 0; i < availableOutputBufferCount; i++) {
      availableOutputBuffers.addFirst(
          new CueOutputBuffer() {
            @Override
            public final void release() {
              // Rejects a release when the pool is already full or already holds this buffer, so a
              // double release throws.
              if (availableOutputBuffers.size() >= 2) {
                throw new IllegalStateException();
              }
              if (availableOutputBuffers.contains(this)) {
                throw new IllegalArgumentException();
              }
              clear();
              availableOutputBuffers.addFirst(this);
            }
          });
    }
    state = 0;
  }

  @Override
  public final void flush() {
    if (released) {
      throw new IllegalStateException();
    }
    inputBuffer.clear();
    state = 0;
  }

  @Override
  public final void release() {
    // Only sets the flag; each method that checks it then throws IllegalStateException.
    released = true;
  }

  @Override
  public final Object dequeueInputBuffer() throws DecoderException {
    if (released) {
      throw new IllegalStateException();
    }
    // Returns null rather than throwing while the input buffer is out or awaiting decoding.
    if (state != 0) {
      return null;
    }
    state = 1;
    return inputBuffer;
  }

  @Override
  public final void queueInputBuffer(Object buffer) throws DecoderException {
    CueInputBuffer inputBuffer = (CueInputBuffer) buffer;
    if (released) {
      throw new IllegalStateException();
    }
    if (state != 1) {
      throw new IllegalStateException();
    }
    if (this.inputBuffer != inputBuffer) {
      throw new IllegalArgumentException();
    }
    state = 2;
  }

  @Override
  public final Object dequeueOutputBuffer() throws DecoderException {
    if (released) {
      throw new IllegalStateException();
    }
    // If the caller holds both output buffers this returns null and state stays 2, so
    // dequeueInputBuffer also returns null until one is released.
    if (state != 2 || availableOutputBuffers.isEmpty()) {
      return null;
    }
    CueOutputBuffer outputBuffer = availableOutputBuffers.removeFirst();
    // Flag 4 marks the end of the stream.
    if ((inputBuffer.flags & 4) == 4) {
      outputBuffer.flags |= 4;
    } else {
      long presentationTimeUs = inputBuffer.timeUs;
      // The sample data is a marshalled Bundle holding the cue bundles under "c".
      ByteBuffer data = inputBuffer.data;
      byte[] bytes = data.array();
      Parcel parcel = Parcel.obtain();
      parcel.unmarshall(bytes, 0, bytes.length);
      parcel.setDataPosition(0);
      Bundle bundle = parcel.readBundle(Bundle.class.getClassLoader());
      // The Bundle is read before the Parcel is recycled.
      parcel.recycle();
      ArrayList cueBundles = bundle.getParcelableArrayList("c");
      ImmutableList<CueEntry> cues = KVisibility.fromBundleList(CueEntry.BUNDLE_CONVERTER, cueBundles);
      outputBuffer.setContent(
          this.inputBuffer.timeUs,
          new BufferQueue.TimedCueList(presentationTimeUs, cues),
          0L);
    }
    inputBuffer.clear();
    state = 0;
    return outputBuffer;
  }
}
