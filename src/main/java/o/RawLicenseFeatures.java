/*
 * Message type built on zbue that hands RawLicenseFeaturesMessage.zbb to its parent constructor;
 * the byte constructor only delegates to the private one.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class RawLicenseFeatures extends zbue implements zbvy {
    private RawLicenseFeatures() {
        super(RawLicenseFeaturesMessage.zbb);
    }

    RawLicenseFeatures(byte b) {
        this();
    }
}
