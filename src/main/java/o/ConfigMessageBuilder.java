/*
 * Builder subclass of zbue. Both of its constructors pass ConfigValueMessage.defaultInstance to
 * the superclass; one is private and the other package-visible.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ConfigMessageBuilder extends zbue implements zbvy {
    private ConfigMessageBuilder() {
        super(ConfigValueMessage.defaultInstance);
    }

    ConfigMessageBuilder(byte b) {
        super(ConfigValueMessage.defaultInstance);
    }
}
