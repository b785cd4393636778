/*
 * Message type holding two ints, with its default instance built and registered at class load. zzg
 * uses the same id dispatch as FileEntryMessage, and the access$ setters record in bitField which
 * field was written.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class IntPairMessage extends zzec implements zzfm
{
    static final IntPairMessage DEFAULT_INSTANCE;
    public int firstValue;
    public int secondValue;
    int bitField;
    private byte memoizedIsInitialized = 2;

    private IntPairMessage() {
        firstValue = 0;
        secondValue = 0;
    }

    /**
     * Relies on zzF of the default instance returning an IntPairMessageBuilder; any other type
     * would fail the cast.
     */
    public static IntPairMessageBuilder newBuilder() { return (IntPairMessageBuilder)IntPairMessage.DEFAULT_INSTANCE.zzF(); }

    static { zzS(IntPairMessage.class, DEFAULT_INSTANCE = new IntPairMessage()); }

    // Generated-message dispatch: the method id selects what is returned or updated.
    @Override
    public final Object zzg(final int n, final Object o, final Object o2) {
        switch (n - 1) {
            case 0: {
                return memoizedIsInitialized;
            }
            default: {
                memoizedIsInitialized = ((o != null) ? (byte)1 : 0);
                return null;
            }
            case 4: {
                return new IntPairMessageBuilder((byte)0);
            }
            case 3: {
                return new IntPairMessage();
            }
            case 2: {
                final Object[] array = { "", "", "" };
                return zzR(IntPairMessage.DEFAULT_INSTANCE, "", array);
            }
            case 5: {
                return IntPairMessage.DEFAULT_INSTANCE;
            }
        }
    }

    /**
     * Sets bit 2 to mark secondValue as present; for example, a bitField of 1 becomes 3.
     */
    static void access$4900(final IntPairMessage message, final int value) {
        message.bitField |= 2;
        message.secondValue = value;
    }

    /**
     * Sets bit 1 for firstValue; calling both setters leaves bitField at 3.
     */
    static void access$5100(final IntPairMessage message, final int value) {
        message.bitField |= 1;
        message.firstValue = value;
    }
}
