/*
 * Builder typed over LongNodeProto, seeded through zbue with its DEFAULT_INSTANCE; the byte
 * constructor ignores its argument and gives package code access.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class LongNodeBuilder extends zbue<LongNodeProto, LongNodeBuilder> implements zbvy {
   private LongNodeBuilder() {
      super(LongNodeProto.DEFAULT_INSTANCE);
   }

   LongNodeBuilder(byte marker) {
      super(LongNodeProto.DEFAULT_INSTANCE);
   }
}
