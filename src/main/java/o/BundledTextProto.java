/*
 * Holds a flag, a text string and two nested collections, registers a shared default instance with
 * its base class when the class loads, and answers the base class's numbered requests through zbb.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zblo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbny;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class BundledTextProto extends zbuk implements zbvy {

    static final BundledTextProto DEFAULT_INSTANCE = new BundledTextProto();
    private int bitField;
    private boolean flag;
    private String text = "";
    private zbny participants;
    private zblo keys;
    private byte memoizedIsInitialized = 2;

    static {
        zbD(BundledTextProto.class, DEFAULT_INSTANCE);
    }

    private BundledTextProto() {
    }

    @Override
    public final Object zbb(int method, Object arg1, Object arg2) {
        // Requests 1, 3, 4, 5 and 6 return the memoized state, the result of zbA on the default
        // instance, a new instance, a new builder and the default instance, in that order.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new BundledTextProto();
            case 4:
                return new BundledTextProtoBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Request 2 and any other number store 1 when arg1 is non-null and 0 otherwise,
                // replacing the initial 2.
                memoizedIsInitialized = arg1 != null ? (byte) 1 : (byte) 0;
                return null;
        }
    }
}
