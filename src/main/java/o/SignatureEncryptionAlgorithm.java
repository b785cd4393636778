/*
 * Protobuf-style message class whose shared default instance is registered with the runtime when
 * the class loads. The runtime calls zbb with an operation code to get the default instance, fresh
 * messages, builders or message info, and it fills the private fields by reflection.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbajk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class SignatureEncryptionAlgorithm extends zbuk implements zbvy {
    static final SignatureEncryptionAlgorithm DEFAULT_INSTANCE = new SignatureEncryptionAlgorithm();
    // Message fields are accessed reflectively by the protobuf runtime.
    private int zbd;
    private boolean zbg;
    private String zbf = "";
    private zbajk zbe;
    private AlgorithmVariant zbh;

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned when
        // it is registered here.
        zbuk.zbD(SignatureEncryptionAlgorithm.class, DEFAULT_INSTANCE);
    }

    private SignatureEncryptionAlgorithm() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // Codes are shifted by one: 1 yields byte 1, 3 the result of zbA over the default
        // instance, 4 a new message, 5 a new builder and 6 the default instance; 2 and any other
        // code return null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = {"", "", "", "", ""};
                return zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new SignatureEncryptionAlgorithm();
            case 4:
                return new SignatureEncryptionAlgorithmBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
