/*
 * Message type with two int fields and two zbut lists; it dispatches per-operation behaviour
 * through zbb and shares one default instance registered with zbD.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbiy;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class NeighboringPagesMessage extends zbuk implements zbvy {

    static final NeighboringPagesMessage DEFAULT_INSTANCE;
    private int neighboringPages_;
    private int headersFooters_;
    private zbut pagesList_;
    private zbut headersList_;

    private NeighboringPagesMessage() {
        // Both lists start as zby() instances rather than null.
        this.pagesList_ = zby();
        this.headersList_ = zby();
    }

    @Override
    public final Object zbb(int opCode, Object arg0, Object arg1) {
        // opCode is shifted down by one. Code 1 returns byte 1, 3 returns zbA's result for
        // DEFAULT_INSTANCE and the info array, 4 a new empty message, 5 a new
        // NeighboringPagesMessageBuilder and 6 the default instance; 2 and every other code return
        // null.
        switch (opCode - 1) {
            case 0:
                return (byte) 1;

            case 2:
                Object[] info = {"", "", zbiy.class, "", ""};
                return zbA(DEFAULT_INSTANCE, "", info);

            case 3:
                return new NeighboringPagesMessage();

            case 4:
                return new NeighboringPagesMessageBuilder((byte) 0);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                return null;
        }
    }

    static {
        // Created before zbD registers it, so code 6 in zbb never sees null once the class is
        // initialized.
        DEFAULT_INSTANCE = new NeighboringPagesMessage();
        zbD(NeighboringPagesMessage.class, DEFAULT_INSTANCE);
    }
}
