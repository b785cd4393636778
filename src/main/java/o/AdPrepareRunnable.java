/*
 * Runnable that, when run, passes the enclosing source of its AdsMediaSource holder to
 * AdsMediaSource.ProtoBufTypeBuilder and reads the ad payload's group and in-group indices.
 */
package o;

import androidx.media3.exoplayer.source.ads.AdsMediaSource;

public final class AdPrepareRunnable implements Runnable {

    public AdPrepareRunnable(AdsMediaSource.effectTypeIsVoIP holder, PayloadSource.AdPayload payload) {
        this.holder = holder;
        this.payload = payload;
    }

    public final AdsMediaSource.effectTypeIsVoIP holder;
    public final PayloadSource.AdPayload payload;

    @Override
    public final void run() {
        // PayloadSource.AdPayload is assignable to AdIndex, so the indices are read through that
        // type.
        AdIndex index = payload;
        AdsMediaSource.ProtoBufTypeBuilder(holder.this$0);
        AdsMediaSource source = holder.this$0;
        int groupIndex = index.groupIndex;
        int indexInGroup = index.indexInGroup;
    }
}
