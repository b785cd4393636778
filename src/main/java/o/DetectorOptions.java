/*
 * Holds a fixed set of detector settings whose defaults are set in the private constructor. One
 * shared default instance is created when the class loads and passed to the superclass through
 * zbD. zbb then returns metadata, new instances, a builder or that shared instance, depending on
 * the operation code it receives.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DetectorOptions extends zbuk implements zbvy {
    /**
     * Created before the static block runs, so zbD receives a non-null instance.
     */
    static final DetectorOptions defaultInstance = new DetectorOptions();

    static {
        zbuk.zbD(DetectorOptions.class, defaultInstance);
    }

    private int maxResults;
    private float threshold;
    private int maxLength;
    private float ratio;
    private int level;
    private boolean enabled;
    private float confidence;

    /**
     * The constructor sets neither minScore nor detectorMode, so they keep the Java defaults of
     * 0.0f and 0.
     */
    private boolean useCache;
    private float minScore;
    private int detectorMode;

    private DetectorOptions() {
        {
            this.maxResults = -1;
            this.threshold = 0.3F;
            this.maxLength = 5;
            this.ratio = 0.5f;
            this.level = 1;
            this.enabled = true;
            this.confidence = 0.85F;

            this.useCache = true;
        }
    }

    // Message operations dispatched by the protobuf-lite runtime, keyed by operation id.
    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // Subtracting one maps code 1 to case 0. Code 2, or any unlisted code such as 7, falls to
        // default and returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] messageInfoObjects = {"", "", "", "", "", "",
                        EnumValueVerifier.INSTANCE, "", "", "", ""};
                return zbA(defaultInstance,
                        "",
                        messageInfoObjects);
            case 3:
                return new DetectorOptions();
            case 4:
                return new DetectorOptionsBuilder((byte) 0);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
