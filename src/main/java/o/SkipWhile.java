/*
 * Drops leading items while the predicate holds, then passes every later item through without
 * testing it. subscribeActual wraps the downstream in SkipWhileObserver. That observer also serves
 * as the downstream's subscription and forwards request and cancel upstream.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class SkipWhile<T> extends UpstreamOperator<T, T> {
  private ItemPredicate<? super T> predicate;

  public SkipWhile(ItemSource<T> source, ItemPredicate<? super T> predicate) {
    super(source);
    this.predicate = predicate;
  }

  @Override
  public final void subscribeActual(ItemSubscriber<? super T> observer) {
    source
        .subscribe(new SkipWhileObserver(observer, predicate));
  }

  static final class SkipWhileObserver<T> implements SourceSubscriber<T>, ItemSubscription {
    private ItemSubscription upstream;
    /**
     * Set at the first item that fails the predicate, and never reset.
     */
    private boolean skipping;
    private ItemSubscriber<? super T> downstream;
    private ItemPredicate<? super T> predicate;

    SkipWhileObserver(ItemSubscriber<? super T> downstream,
                      ItemPredicate<? super T> predicate) {
      this.downstream = downstream;
      this.predicate = predicate;
    }

    @Override
    public void onSubscribe(ItemSubscription d) {
      // validate refuses a second upstream subscription and keeps the first.
      if (SubscriptionHelper.validate(upstream, d)) {
        upstream = d;

        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onNext(T t) {
      if (skipping) {
        downstream.onNext(t);
        return;
      }
      boolean result = false;
      try {
        result = predicate.test(t);
      } catch (Throwable e) {
        // For a predicate error, throwIfFatal runs first. Then upstream is cancelled so no more
        // items arrive, and the error ends the stream downstream.
        FatalErrors.throwIfFatal(e);
        upstream.cancel();

        downstream.onError(e);
        return;
      }
      if (result) {
        // A dropped item used one unit of downstream demand. Requesting one more replaces it;
        // without this the stream could stall.
        upstream.request(1);
      } else {
        skipping = true;
        downstream.onNext(t);
      }
    }

    @Override
    public void onError(Throwable t) {
      downstream.onError(t);
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
    }

    @Override
    public void request(long n) {
      upstream.request(n);
    }

    @Override
    public void cancel() {
      upstream.cancel();
    }
  }
}
