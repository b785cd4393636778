/*
 * Builder typed over ModeratorBlockLineSeparatorProto, seeded through the zbue superclass with
 * that proto's DEFAULT_INSTANCE in both constructors.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ModeratorBlockLineSeparatorBuilder extends zbue<ModeratorBlockLineSeparatorProto, ModeratorBlockLineSeparatorBuilder> implements zbvy {
   private ModeratorBlockLineSeparatorBuilder() {
      super(ModeratorBlockLineSeparatorProto.DEFAULT_INSTANCE);
   }

   /**
    * The byte argument is unused; this constructor only lets package code create a builder.
    */
   ModeratorBlockLineSeparatorBuilder(byte marker) {
      super(ModeratorBlockLineSeparatorProto.DEFAULT_INSTANCE);
   }
}
