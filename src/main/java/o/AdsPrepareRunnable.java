/*
 * Pairs an AdsMediaSource with a listener of its BuiltInFictitiousFunctionClassFactory type inside
 * a Runnable, so both can be handed to code that takes Runnable tasks.
 */
package o;

import androidx.media3.exoplayer.source.ads.AdsMediaSource;

public final class AdsPrepareRunnable implements Runnable {
    public final AdsMediaSource mediaSource;
    public final AdsMediaSource.BuiltInFictitiousFunctionClassFactory listener;

    public AdsPrepareRunnable(AdsMediaSource mediaSource, AdsMediaSource.BuiltInFictitiousFunctionClassFactory listener) {
        this.mediaSource = mediaSource;
        this.listener = listener;
    }

    @Override
    public final void run() {

    }
}
