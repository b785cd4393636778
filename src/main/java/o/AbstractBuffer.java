/*
 * Abstract TimedChunk subtype that adds a start and end position, an int index array and a
 * ChunkOutput reference; the constructor passes every other argument, chunkIndex included, on to
 * TimedChunk.
 */
package o;

public abstract class AbstractBuffer extends TimedChunk {
   public final long startPosition;
   public final long endPosition;
   public int[] indices;
   ChunkOutput companion;

   public AbstractBuffer(DataReader dataReader, DataRequest request, TrackFormat trackFormat, int selectionReason, Object selectionData, long startTime, long endTime, long startPosition, long endPosition, long chunkIndex) {
      super(dataReader, request, trackFormat, selectionReason, selectionData, startTime, endTime, chunkIndex);
      this.startPosition = startPosition;
      this.endPosition = endPosition;
   }
}
