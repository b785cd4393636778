/*
 * A generated message type holding a list of SettingsEntry values; a static default instance is
 * registered with the base class at load, and builders come from it.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class SettingsListProto extends zzec implements zzfm {
    static final SettingsListProto DEFAULT_INSTANCE = new SettingsListProto();
    /**
     * Starts as the list from zzO; addSettings may swap in a copy before adding.
     */
    zzek settingsList = zzO();

    private SettingsListProto() {
    }

    public static SettingsListProtoBuilder newBuilder() {
        return (SettingsListProtoBuilder) DEFAULT_INSTANCE.zzF();
    }

    /**
     * Appends entry to the given message's list, first replacing the list with a zzP copy whenever
     * zzc returns false.
     */
    static void addSettings(SettingsListProto message, SettingsEntry entry) {
        zzek list = message.settingsList;
        // Copy the list into a mutable one before adding to it
        if (!list.zzc()) {
            message.settingsList = zzec.zzP(list);
        }
        message.settingsList.add(entry);
    }

    static {
        zzec.zzS(SettingsListProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object zzg(int method, Object arg0, Object arg1) {
        // Shifts method so 1 maps to index 0, e.g. method 4 gives index 3 and a new empty message,
        // and method 6 returns DEFAULT_INSTANCE; method 2 and numbers outside 1 to 6 return null.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            // Passed to zzR with the default instance; the class entry names the element type of
            // the list.
            Object[] objects = {"", SettingsEntry.class};
            return zzR(DEFAULT_INSTANCE, "", objects);
        } else if (index == 3) {
            return new SettingsListProto();
        } else {
            if (index == 4) {
                return new SettingsListProtoBuilder((byte) 0);
            }
            if (index != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
    }
}
