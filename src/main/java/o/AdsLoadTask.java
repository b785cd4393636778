/*
 * Runnable that captures an ads listener, a media period id and an IOException. When run, it
 * passes the listener's enclosing AdsMediaSource to AdsMediaSource.ProtoBufTypeBuilder and then
 * reads the period's group and in-group indexes.
 */
package o;

import androidx.media3.exoplayer.source.ads.AdsMediaSource;

public final class AdsLoadTask implements java.lang.Runnable {
    public final AdsMediaSource.effectTypeIsVoIP listener;
    public final MediaPeriodSource.PeriodId periodId;
    public final java.io.IOException error;

    @Override
    public final void run() {
        AdsMediaSource.effectTypeIsVoIP listener = this.listener;
        BasePeriodId periodId = this.periodId;
        // listener.this$0 is the outer AdsMediaSource instance of the listener, so the static call
        // receives that source.
        AdsMediaSource.ProtoBufTypeBuilder(listener.this$0);
        AdsMediaSource mediaSource = listener.this$0;
        int groupIndex = periodId.groupIndex;
        int indexInGroup = periodId.indexInGroup;
    }

    public AdsLoadTask(AdsMediaSource.effectTypeIsVoIP listener, MediaPeriodSource.PeriodId periodId, java.io.IOException error) {
        this.listener = listener;
        this.periodId = periodId;
        this.error = error;
    }
}
