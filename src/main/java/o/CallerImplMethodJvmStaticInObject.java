/*
 * Defines a message type on the zbuk base class. The static block builds one shared default
 * instance, keeps it in dispatch and registers it with zbuk. zbb answers numbered requests from
 * that base class by returning the cached state byte, schema data, a new instance, a builder or
 * the shared default.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbaeb;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class CallerImplMethodJvmStaticInObject extends zbuk implements zbvy {
    static final CallerImplMethodJvmStaticInObject dispatch;
    private int flags = 0;
    private byte memoizedState = 2;
    private Object value;
    private zbut unknownFields = zby();

    private CallerImplMethodJvmStaticInObject() {
    }

    @Override
    public final Object zbb(int method, Object one, Object two) {
        // Requests are numbered from 1, so subtracting 1 maps request 1 to case 0. Request 2 and
        // any number outside 1 to 6 take the same branch.
        switch (method - 1) {
            case 0:
                return memoizedState;
            case 1:
            default:
                // A non-null argument is recorded as 1 and null as 0. memoizedState starts at 2
                // until this branch runs, and case 0 returns whichever value is current.
                memoizedState = one != null ? (byte) 1 : (byte) 0;
                return null;
            case 2:
                return zbA(dispatch, "", new Object[]{"", "", "", zbaeb.class});
            case 3:
                return new CallerImplMethodJvmStaticInObject();
            case 4:
                return new KotlinExtensionssuspendAndThrowinlinedsuspendCoroutineUninterceptedOrReturnlambda1((byte) 0);
            case 5:
                return dispatch;
        }
    }

    static {
        // dispatch must be assigned here because cases 2 and 5 of zbb read it.
        CallerImplMethodJvmStaticInObject obj = new CallerImplMethodJvmStaticInObject();
        dispatch = obj;
        zbuk.zbD(CallerImplMethodJvmStaticInObject.class, obj);
    }
}
