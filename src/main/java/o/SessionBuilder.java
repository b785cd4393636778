/*
 * Builder for SessionMessage with four chained setters, two for ints and two for floats; each
 * writes one field of the message held in zza and returns this.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class SessionBuilder extends zzdw implements zzfm {
    /**
     * Delegates to the private constructor, which starts from SessionMessage.DEFAULT_INSTANCE.
     */
    SessionBuilder(byte b) {
        this();
    }

    private SessionBuilder() {
        super(SessionMessage.DEFAULT_INSTANCE);
    }

    public final SessionBuilder setFirstInt(int i) {
        // When zzb is set, zzo runs and zzb is cleared before the write; every setter repeats this
        // step first.
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        SessionMessage.access$5200((SessionMessage) this.zza, i);
        return this;
    }

    public final SessionBuilder setSecondFloat(float f) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        SessionMessage.access$5100((SessionMessage) this.zza, f);
        return this;
    }

    public final SessionBuilder setFirstFloat(float f) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        SessionMessage.access$4900((SessionMessage) this.zza, f);
        return this;
    }

    public final SessionBuilder setFlags(int i) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        SessionMessage.access$5300((SessionMessage) this.zza, i);
        return this;
    }
}
