/*
 * Throttles updates against the uptime clock. An update counts as delayed while the current uptime
 * is no later than the last completed update plus a fixed interval. issueUpdateDelay posts one
 * handler message timed for the end of that interval. The handler is created lazily and receives
 * this receiver.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import com.prirero.android.appreload.BaseAppReloadReceiver;

public abstract class ThrottledUpdateReceiver extends BaseAppReloadReceiver implements VectorConvertersKtFloatToVector2 {
    private Handler delayHandler;
    private long lastUpdateTime;

    public void issueUpdateDelay() {
        // Skips posting while a message with what 0 is already pending, so repeated calls do not
        // stack delays.
        if (getDelayHandler().hasMessages(0)) {
            return;
        }
        getDelayHandler().sendEmptyMessageDelayed(0, getDelayFromNow());
    }

    protected boolean shouldDelayUpdate() {
        return SystemClock.uptimeMillis() <= getEndOfDelayInterval();
    }

    protected void markUpdateAsDone() {
        this.lastUpdateTime = SystemClock.uptimeMillis();
    }

    private long getDelayFromNow() {
        long uptimeMillis = SystemClock.uptimeMillis();
        // Clamped at zero: with the interval ending at 1500 ms, a call at 1200 ms gives a 300 ms
        // delay, and a call at 1700 ms gives max(1500, 1700) − 1700 = 0.
        return Math.max(getEndOfDelayInterval(), uptimeMillis) - uptimeMillis;
    }

    private long getEndOfDelayInterval() {
        return this.lastUpdateTime + setVideoSource.native_onBookmarkMouseUpEvent;
    }

    private Handler getDelayHandler() {
        if (this.delayHandler == null) {
            this.delayHandler = new setVideoSource(this);
        }
        return this.delayHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
