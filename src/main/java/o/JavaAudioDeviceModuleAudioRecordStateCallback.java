/*
 * Message type with an integer state, a state name and a zbut schema field. One shared default
 * instance is built in the static block and passed with the class to zbuk.zbD. The zbb method
 * serves its generic operations from an index.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class JavaAudioDeviceModuleAudioRecordStateCallback
extends zbuk
implements zbvy {
    private int bitField;
    public static final JavaAudioDeviceModuleAudioRecordStateCallback DEFAULT_INSTANCE;
    public int state;
    public String stateName;
    public zbut schema;

    private JavaAudioDeviceModuleAudioRecordStateCallback() {
        this.stateName = "";
        this.schema = JavaAudioDeviceModuleAudioRecordStateCallback.zby();
    }

    // Dispatches the message operations by their index.
    @Override
    public final Object zbb(int method, Object first, Object second) {
        // The switch works on method minus one. Index 6 gives the default instance, 5 a zero
        // ByteValue, 4 a fresh instance and 3 the zbA result. Index 1 falls through to return 1,
        // and any other index returns null.
        switch (method - 1) {
            default: {
                return null;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new ByteValue((byte) 0);
            }
            case 3: {
                return new JavaAudioDeviceModuleAudioRecordStateCallback();
            }
            case 2: {
                Object[] objects = new Object[]{"", "", "", "", StateHolder.class};
                return JavaAudioDeviceModuleAudioRecordStateCallback.zbA(DEFAULT_INSTANCE, "", objects);
            }
            case 0: 
        }
        return (byte)1;
    }

    static {
        DEFAULT_INSTANCE = new JavaAudioDeviceModuleAudioRecordStateCallback();
        // Registration runs after DEFAULT_INSTANCE is assigned, so zbD never receives null.
        zbuk.zbD(JavaAudioDeviceModuleAudioRecordStateCallback.class, DEFAULT_INSTANCE);
    }
}
