/*
 * Defines a final message type with one shared default instance, created and registered with the
 * base class during static initialisation. zbb dispatches on an operation code to return an
 * initialisation flag, a structure built from the default instance, a fresh instance, a
 * getModifierBehavior object, or the default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class registerDeadlineEvent extends zbuk implements zbvy {
    public static final registerDeadlineEvent defaultInstance;
    int bitField0;
    private boolean initialized;
    int memoizedState = 1;

    static {
        registerDeadlineEvent instance = new registerDeadlineEvent();
        defaultInstance = instance;
        zbuk.zbD(registerDeadlineEvent.class, instance);
    }

    private registerDeadlineEvent() {
    }

    @Override
    public final Object zbb(int op, Object first, Object second) {
        // Codes are shifted down by one: op 1 yields byte 1, op 3 the built structure, op 4 a new
        // instance, op 5 a getModifierBehavior, op 6 the default instance; op 2 and any other
        // value yield null.
        int idx = op - 1;
        if (idx == 0) {
            return (byte) 1;
        }
        if (idx == 2) {
            Object[] fieldsArray = {"", "", queryParameterValues.effectTypeIsVoIP, ""};
            return zbuk.zbA(defaultInstance, "", fieldsArray);
        }
        if (idx == 3) {
            return new registerDeadlineEvent();
        }
        if (idx == 4) {
            return new getModifierBehavior((byte) 0);
        }
        if (idx != 5) {
            return null;
        }
        return defaultInstance;
    }
}
