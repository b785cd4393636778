/*
 * Static wrappers around AudioRecord.Builder: create a builder, set its source, format and buffer
 * size, then build the record.
 */
package app;

import android.media.AudioFormat;
import android.media.AudioRecord;

public final class AudioRecordBuilders {
   public static AudioRecord.Builder createBuilder() {
      return new AudioRecord.Builder();
   }

   public static void setAudioSource(AudioRecord.Builder builder, int source) {
      builder.setAudioSource(source);
   }

   public static void setAudioFormat(AudioRecord.Builder builder, AudioFormat format) {
      builder.setAudioFormat(format);
   }

   public static void setBufferSizeInBytes(AudioRecord.Builder builder, int size) {
      builder.setBufferSizeInBytes(size);
   }

   /**
    * Call after all setters, because changes made to the builder afterwards do not reach the
    * returned record.
    */
   public static AudioRecord build(AudioRecord.Builder builder) {
      return builder.build();
   }
}
