/*
 * Declares a playback host that exposes primary and secondary renderer groups, listener
 * registration and a renderer factory, plus a Builder that gathers its configuration. The
 * playback-error accessor inherited from PlaybackHost is routed to getPlaybackException, so
 * implementers supply only the ExoPlaybackException form. Builder construction chains three
 * constructors: the public one derives each supplier from the Context, and the last assigns the
 * suppliers and fixed defaults.
 */
package o;

import android.content.Context;
import android.os.Looper;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.PriorityTaskManager;
import androidx.media3.exoplayer.ExoPlaybackException;

public interface RendererHost extends PlaybackHost {

    @Override
    default PlaybackException getPlaybackError() {
        return getPlaybackException();
    }

    /**
     * onEvent has an empty default body, so implementers override it only when they need to react.
     */
    interface Callback {
        default void onEvent() {
        }
    }

    void attachListener(HostListener listener);

    RendererGroup getPrimaryRenderers();

    ExoPlaybackException getPlaybackException();

    RendererGroup getSecondaryRenderers();

    void setRendererFactory(RendererFactory rendererFactory);

    void removeListener(HostListener listener);

    /**
     * Fields are package-private and filled by the constructors; those never assigned there, such
     * as looper, priorityTaskManager, enabled, locked and viewConnectivityMillis, keep false, zero
     * or null.
     */
    final class Builder {
        boolean active;
        PriorityTaskManager priorityTaskManager;
        boolean decided;
        ValueSupplier<ComponentSource> firstSupplier;
        boolean keepAlive;
        Converter<PlaybackStrategy, StrategyObserver> sixthFactory;
        ValueSupplier<RendererFactory.Provider> secondSupplier;
        ValueSupplier<Selector> selectorSupplier;
        ValueSupplier<BufferControl> thirdSupplier;
        int stateIndex;
        ValueSupplier<SharedMeter> fourthSupplier;
        public boolean enabled;
        boolean suspended;
        Looper looper;
        PlaybackPolicy policy;
        boolean ready;
        boolean timed;
        boolean locked;
        final Context context;
        Looper callbackLooper;
        PlaybackStrategy strategy;
        int pollCount;
        int errorCount;
        Initializer initializer;
        PlaybackConfig config;
        long maxRetryDelayMs;
        long viewConnectivityMillis;
        long retryDelayMs;
        long readTimeoutMs;
        long connectTimeoutMs;

        public Builder(Context context) {
            // The suppliers are lambdas, so each ContextComponentSource is built only when its
            // supplier is asked for a value, not while the Builder is constructed.
            this(context, () -> {
                return new ContextComponentSource(context);
            }, new ContextProviderSupplier(context));
        }

        private Builder(Context context, ValueSupplier<ComponentSource> firstSupplier, ValueSupplier<RendererFactory.Provider> secondSupplier) {
            // Defaults the selector, buffer control, meter and observer factories, with the
            // Context-based ones again built from the same Context.
            this(context, firstSupplier, secondSupplier, () -> {
                return new ContextSelector(context);
            }, BufferLoadControl::new, () -> {
                return SharedMeters.forContext(context);
            }, DefaultStrategyObserver::new);
        }

        private Builder(Context context, ValueSupplier<ComponentSource> firstSupplier, ValueSupplier<RendererFactory.Provider> secondSupplier, ValueSupplier<Selector> selectorSupplier, ValueSupplier<BufferControl> thirdSupplier, ValueSupplier<SharedMeter> fourthSupplier, Converter<PlaybackStrategy, StrategyObserver> sixthFactory) {
            this.context = context;
            this.firstSupplier = firstSupplier;
            this.secondSupplier = secondSupplier;
            this.selectorSupplier = selectorSupplier;
            this.thirdSupplier = thirdSupplier;
            this.fourthSupplier = fourthSupplier;
            this.sixthFactory = sixthFactory;
            // Looper obtained through the indirect dispatcher
            this.callbackLooper = (Looper) Invoker.invoke(new Object[0], 1471980576, -1471980572, (int) System.currentTimeMillis());
            // Counters start at zero except stateIndex, which starts at 1.
            this.initializer = Initializer.DEFAULT;
            this.errorCount = 0;
            this.stateIndex = 1;
            this.pollCount = 0;
            this.active = true;
            this.config = PlaybackConfig.DEFAULT;
            // The retry delay starts at 5000 ms, and the maximum field holds 15000 ms, three times
            // that base.
            this.retryDelayMs = 5000L;
            this.maxRetryDelayMs = 15000L;
            // The policy is built from a fresh DefaultPlaybackPolicy.Builder whose settings are
            // read untouched, so it carries that builder's defaults.
            DefaultPlaybackPolicy.Builder policyBuilder = new DefaultPlaybackPolicy.Builder();
            this.policy = new DefaultPlaybackPolicy(policyBuilder.firstSetting, policyBuilder.secondSetting, policyBuilder.thirdSetting, policyBuilder.fourthSetting, policyBuilder.fifthSetting, policyBuilder.sixthSetting, policyBuilder.seventhSetting, (byte) 0);
            this.strategy = PlaybackStrategy.DEFAULT;
            this.connectTimeoutMs = 500L;
            this.readTimeoutMs = 2000L;
            this.ready = true;
        }
    }
}
