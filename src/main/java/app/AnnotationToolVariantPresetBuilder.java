/*
 * Builder typed over AnnotationToolVariantPresetProto, with the zbue superclass seeded from that
 * proto's DEFAULT_INSTANCE in both constructors.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class AnnotationToolVariantPresetBuilder extends zbue<AnnotationToolVariantPresetProto, AnnotationToolVariantPresetBuilder> implements zbvy {
   private AnnotationToolVariantPresetBuilder() {
      super(AnnotationToolVariantPresetProto.DEFAULT_INSTANCE);
   }

   /**
    * The byte argument is ignored; it only gives package code a non-private way to create a
    * builder.
    */
   AnnotationToolVariantPresetBuilder(byte marker) {
      super(AnnotationToolVariantPresetProto.DEFAULT_INSTANCE);
   }
}
