/*
 * A message type built on zzec. It has fields flags_, label_, a repeated entries_ list tied to
 * PatternEntry, payload_ and version_. parseFrom decodes bytes against the shared
 * DEFAULT_INSTANCE. zzg is the dispatch hook: by method code it reads or records memoizedInit,
 * returns the field description array, or creates an instance or builder. The static block
 * registers DEFAULT_INSTANCE with zzec, which parseFrom and zzg case 6 rely on.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdn;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class Pattern extends zzec<Pattern, PatternBuilder> implements zzfm {
    static final Pattern DEFAULT_INSTANCE;
    private int flags_;
    private String label_;
    public zzek entries_;
    private zzdb payload_;
    private byte memoizedInit;
    private int version_;

    private Pattern() {
        // Starts at 2, a value the default branch of zzg never writes; that branch only writes 0
        // or 1.
        this.memoizedInit = 2;
        this.entries_ = zzO();
        this.label_ = "";
        this.payload_ = zzdb.zzb;
    }

    public static Pattern parseFrom(byte[] data, zzdn registry) throws zzen {
        return (Pattern) zzec.zzJ(Pattern.DEFAULT_INSTANCE, data, registry);
    }

    @Override
    public final Object zzg(int method, Object arg1, Object arg2) {
        // Codes 1, 3, 4, 5 and 6 map to cases 0, 2, 3, 4 and 5. Code 2 and any other code fall to
        // the default branch.
        switch (method - 1) {
            case 0: {
                return this.memoizedInit;
            }
            case 2: {
                return zzR(Pattern.DEFAULT_INSTANCE, "", new Object[] { "", "", PatternEntry.class, "",
                        PatternValueVerifier.INSTANCE, "", "" });
            }
            case 3: {
                return new Pattern();
            }
            case 4: {
                return new PatternBuilder((byte) 0);
            }
            case 5: {
                return Pattern.DEFAULT_INSTANCE;
            }
            default: {
                // Example: zzg(2, someObject, null) sets memoizedInit to 1 and returns null.
                this.memoizedInit = arg1 != null ? (byte) 1 : (byte) 0;
                return null;
            }
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned inside the call, so it is already set when registration
        // runs.
        zzec.zzS(Pattern.class, DEFAULT_INSTANCE = new Pattern());
    }
}
