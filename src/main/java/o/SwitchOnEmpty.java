/*
 * Relays each item and error from the source unchanged. If the source completes without emitting
 * any item, it subscribes the same subscriber to the fallback publisher and relays that stream
 * instead. A single SubscriptionArbiter receives first the source's subscription and later the
 * fallback's, so downstream requests carry across the switch.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionArbiter;

public final class SwitchOnEmpty<T> extends StreamOperator<T, T> {
  private StreamPublisher<? extends T> fallback;

  public SwitchOnEmpty(StreamSource<T> source, StreamPublisher<? extends T> fallback) {
    super(source);
    this.fallback = fallback;
  }

  @Override
  public final void subscribeActual(StreamSubscriber<? super T> downstream) {
    SwitchSubscriber<T> subscriber = new SwitchSubscriber<>(downstream, this.fallback);
    // Downstream gets the arbiter before the source is subscribed, so requests it makes right away
    // are recorded even before any upstream subscription arrives.
    downstream.onSubscribe(subscriber.arbiter);
    this.source.subscribe(subscriber);
  }

  static final class SwitchSubscriber<T> implements UpstreamSubscriber<T> {
    private StreamSubscriber<? super T> downstream;
    private StreamPublisher<? extends T> fallback;
    /**
     * Stays true until the first item or the first completion. onComplete clears it before
     * subscribing to the fallback, so the fallback's own completion goes downstream even if the
     * fallback is also empty, and the fallback is never subscribed twice.
     */
    private boolean first;
    final SubscriptionArbiter arbiter;

    SwitchSubscriber(StreamSubscriber<? super T> downstream, StreamPublisher<? extends T> fallback) {
      this.downstream = downstream;
      this.fallback = fallback;
      this.first = true;
      this.arbiter = new SubscriptionArbiter(false);
    }

    @Override
    public final void onSubscribe(StreamSubscription subscription) {
      this.arbiter.setSubscription(subscription);
    }

    @Override
    public final void onNext(T t) {
      if (this.first) {
        this.first = false;
      }
      this.downstream.onNext(t);
    }

    @Override
    public final void onError(Throwable th) {
      this.downstream.onError(th);
    }

    @Override
    public final void onComplete() {
      if (this.first) {
        this.first = false;
        this.fallback.subscribe(this);
        return;
      }
      this.downstream.onComplete();
    }
  }
}
