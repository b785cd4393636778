/*
 * Immutable value holder for recording statistics: duration in nanoseconds, number of bytes
 * recorded, and audio stats. It provides value-based equals, hashCode and toString over all three
 * fields.
 */
package common;

final class RecordingStatsImpl extends RecordingStats {
     private final long recordedDurationNanos;
     private final long numBytesRecorded;
     private final AudioStats audioStats;

     RecordingStatsImpl(long recordedDurationNanos, long numBytesRecorded, AudioStats audioStats) {
          this.recordedDurationNanos = recordedDurationNanos;
          this.numBytesRecorded = numBytesRecorded;
          // audioStats must be non-null, because equals and hashCode call it without checking.
          if (audioStats == null) {
               throw new NullPointerException("Null audioStats");
          } else {
               this.audioStats = audioStats;
          }
     }

     @Override
     public final long getRecordedDurationNanos() {
          return this.recordedDurationNanos;
     }

     @Override
     public final long getNumBytesRecorded() {
          return this.numBytesRecorded;
     }

     @Override
     public final AudioStats getAudioStats() {
          return this.audioStats;
     }

     @Override
     public final String toString() {
          long durationNanos = this.recordedDurationNanos;
          long bytesRecorded = this.numBytesRecorded;
          // String.valueOf uses the audio stats' own toString, giving text such as
          // RecordingStats{recordedDurationNanos=5, numBytesRecorded=10, audioStats=...}.
          String audioStatsText = String.valueOf(this.audioStats);
          StringBuilder builder = new StringBuilder();
          builder.append("RecordingStats{recordedDurationNanos=");
          builder.append(durationNanos);
          builder.append(", numBytesRecorded=");
          builder.append(bytesRecorded);
          builder.append(", audioStats=");
          builder.append(audioStatsText);
          builder.append("}");
          return builder.toString();
     }

     @Override
     public final boolean equals(Object other) {
          boolean result = true;
          if (other == this) {
               return true;
          } else {
               boolean equal;
               // Compares against any RecordingStats through its getters, so another
               // implementation holding equal values also matches.
               if (other instanceof RecordingStats) {
                    RecordingStats stats = (RecordingStats)other;
                    if (!(this.recordedDurationNanos != stats.getRecordedDurationNanos() || this.numBytesRecorded != stats.getNumBytesRecorded() || !this.audioStats.equals(stats.getAudioStats()))) {
                         equal = result;
                    } else {
                         equal = false;
                    }

                    return equal;
               } else {
                    equal = false;
                    return equal;
               }
          }
     }

     @Override
     public final int hashCode() {
          long durationNanos = this.recordedDurationNanos;
          long bytesRecorded = this.numBytesRecorded;
          // Each long is folded to an int by XOR of its high and low 32 bits, then the fields are
          // mixed by multiplying by 1000003 and XOR-ing; for example, a duration of 1 gives 1 ^
          // 1000003 = 1000002 before the next multiply.
          return (((int)(durationNanos ^ durationNanos >>> 32) ^ 1000003) * 1000003 ^ (int)(bytesRecorded >>> 32 ^ bytesRecorded)) * 1000003 ^ this.audioStats.hashCode();
     }
}
