/*
 * Message type with two string fields, registered at class load with a shared default instance.
 * zzg answers the base class's requests for builders, instances, zzR data and the initialization
 * flag.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class FileEntryMessage extends zzec implements zzfm
{
    static final FileEntryMessage DEFAULT_INSTANCE = new FileEntryMessage();
    private int bitField;
    public String fileName;
    public String filePath;
    /**
     * Starts at 2, a value the dispatch never stores; the default branch later sets it to 1 or 0.
     */
    private byte memoizedIsInitialized = 2;

    private FileEntryMessage() {
        fileName = "";
        filePath = "";
    }

    public static FileEntryMessage getDefaultInstance() { return FileEntryMessage.DEFAULT_INSTANCE; }

    static { zzS(FileEntryMessage.class, FileEntryMessage.DEFAULT_INSTANCE); }

    // Generated-message dispatch: the method id selects what is returned or updated.
    @Override
    public final Object zzg(final int n, final Object o, final Object o2) {
        // Ids start at 1: n=1 returns the flag, 3 the zzR result, 4 a new instance, 5 a builder
        // and 6 the default instance; any other id updates the flag.
        switch (n - 1) {
            case 0: {
                return memoizedIsInitialized;
            }
            default: {
                memoizedIsInitialized = ((o != null) ? (byte)1 : 0);
                return null;
            }
            case 4: {
                return new FileEntryMessageBuilder((byte)0);
            }
            case 3: {
                return new FileEntryMessage();
            }
            case 2: {
                final Object[] array = { "", "", "" };
                return zzR(FileEntryMessage.DEFAULT_INSTANCE, "", array);
            }
            case 5: {
                return FileEntryMessage.DEFAULT_INSTANCE;
            }
        }
    }
}
