/*
 * Builder for TextRecognitionMessage, and both of its constructors start from DEFAULT_INSTANCE.
 * The byte argument is ignored; it only separates the package-visible constructor from the private
 * one.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextRecognitionMessageBuilder extends zbue implements zbvy {
    private TextRecognitionMessageBuilder() {
        super(TextRecognitionMessage.DEFAULT_INSTANCE);
    }

    TextRecognitionMessageBuilder(byte b) {
        super(TextRecognitionMessage.DEFAULT_INSTANCE);
    }
}
