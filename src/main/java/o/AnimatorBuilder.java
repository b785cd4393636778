/*
 * Runs a group of ViewAnimation objects as one unit. Duration, interpolator and listener are
 * stored until start(), which applies any that were set to every provider and starts each one in
 * list order; after start() the setters and addProvider do nothing. With a listener set, every
 * provider reports to one shared listener. That listener forwards one hidden event, then one
 * detached event once all providers have finished, and clears the started flag so the group can
 * run again.
 */
package o;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimatorBuilder {

    private boolean started;
    private long duration = -1;
    private Interpolator interpolator;
    AnimationListener listener;

    /**
     * Its counters persist across runs and are cleared only by reset().
     */
    private final AnimationListenerAdapter finishListener = new AnimationListenerAdapter() {
        private int finishedCount = 0;
        private boolean ended = false;

        @Override
        public void onViewDetached(View animation) {
            finishedCount++;
            // With three providers only the third report is forwarded. With no providers it is
            // never called, so started stays true until cancel().
            if (finishedCount == providers.size()) {
                if (listener != null) {
                    listener.onViewDetached(null);
                }
                reset();
            }
        }

        void reset() {
            finishedCount = 0;
            ended = false;
            markNotStarted();
        }

        @Override
        public void onViewHidden(View animation) {
            if (!ended) {
                ended = true;
                if (listener != null) {
                    listener.onViewHidden(null);
                }
            }
        }
    };

    final ArrayList<ViewAnimation> providers = new ArrayList<>();

    public AnimatorBuilder addProvider(ViewAnimation provider) {
        if (!started) {
            providers.add(provider);
        }
        return this;
    }

    public AnimatorBuilder addSequence(ViewAnimation current, ViewAnimation next) {
        providers.add(current);
        // next waits as long as current runs, e.g. a 300 ms current gives next a 300 ms delay; a
        // later setDuration changes each duration but not this delay.
        next.setStartDelay(current.getDuration());
        providers.add(next);
        return this;
    }

    public void start() {
        if (started) {
            return;
        }
        for (ViewAnimation provider : providers) {
            if (this.duration >= 0) {
                provider.setDuration(duration);
            }
            if (this.interpolator != null) {
                provider.setInterpolator(interpolator);
            }
            if (listener != null) {
                provider.setListener(finishListener);
            }
            provider.start();
        }
        started = true;
    }

    void markNotStarted() {
        started = false;
    }

    public void cancel() {
        if (!started) {
            return;
        }
        for (ViewAnimation animation : providers) {
            animation.cancel();
        }
        started = false;
    }

    public AnimatorBuilder setDuration(long duration) {
        if (!started) {
            this.duration = duration;
        }
        return this;
    }

    public AnimatorBuilder setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public AnimatorBuilder setListener(AnimationListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }
}
