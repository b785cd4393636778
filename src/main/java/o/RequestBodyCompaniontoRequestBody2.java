/*
 * Subclass of zzdw whose constructors both pass the same zza value to the parent; the byte-taking
 * one is package-visible and the no-argument one is private.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class RequestBodyCompaniontoRequestBody2 extends zzdw implements zzfm {
    private RequestBodyCompaniontoRequestBody2() {
        super(CycleDetectingLockFactoryPotentialDeadlockException.zza);
    }

    RequestBodyCompaniontoRequestBody2(byte b) {
        super(CycleDetectingLockFactoryPotentialDeadlockException.zza);
    }
}
