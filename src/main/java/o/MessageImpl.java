/*
 * A message class whose single shared default instance is built and registered with zbuk when the
 * class loads. zbb answers numbered requests from the base class by returning that instance, a new
 * message, a builder or message info.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbajk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class MessageImpl extends zbuk implements zbvy {
    static final MessageImpl DEFAULT_INSTANCE;
    private int bitField0_;
    private zbajk fieldsInfo;
    private int memoizedHashCode;
    private int number_;
    private String string_;

    static {
        MessageImpl extension_info = new MessageImpl();
        DEFAULT_INSTANCE = extension_info;
        zbuk.zbD(MessageImpl.class, extension_info);
    }

    private MessageImpl() {
        this.string_ = "";
        // A fresh message starts with an empty string and number 93.
        this.number_ = 93;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // The code is shifted down by one. Code 1 yields byte 1, code 3 builds info from the
        // default instance, 4 creates a new message, 5 creates a builder and 6 returns the default
        // instance; code 2 and any other code return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new MessageImpl();
            case 4:
                return new MessageImplBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
