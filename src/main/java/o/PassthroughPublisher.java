/*
 * Wraps each subscriber in an inner relay and subscribes that relay through
 * native_onBookmarkMouseUpEvent_3. The relay must receive onSubscribe before downstream can
 * request or cancel, because those calls go straight to the stored upstream.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Relays every signal from the source and every request or cancellation
 * from the downstream unchanged.
 *
 * @param <T> the value type
 */
public final class PassthroughPublisher<T> extends getNativeAudioDeviceModulePointer<T, T> {

	public PassthroughPublisher(AbstractTimeSource<T> source) {
		super(source);
	}

	@Override
	public final void subscribeActual(_deprecated_peerCertificates<? super T> s) {
		native_onBookmarkMouseUpEvent_3.subscribe(new PassthroughSubscriber(s));
	}

	static final class PassthroughSubscriber<T> implements ExtensionReceiver<T>, NativeCore {

		private _deprecated_peerCertificates<? super T> downstream;

		private NativeCore upstream;

		PassthroughSubscriber(_deprecated_peerCertificates<? super T> downstream) {
			this.downstream = downstream;
		}

		@Override
		public final void BuiltInFictitiousFunctionClassFactory(long n) {
			// Demand n is passed upstream as is, with no buffering or capping.
			upstream.BuiltInFictitiousFunctionClassFactory(n);
		}

		@Override
		public final void native_onBookmarkMouseUpEvent() {
			upstream.native_onBookmarkMouseUpEvent();
		}

		@Override
		public final void onSubscribe(NativeCore p) {
			// validate rejects a second subscription, cancelling the new one and keeping the
			// first.
			if (SubscriptionHelper.validate(upstream, p)) {
				this.upstream = p;

				// Downstream receives the relay itself, so its demand and cancellation pass
				// through the methods above.
				downstream.onSubscribe(this);
			}
		}

		@Override
		public final void onNext(T value) {
			downstream.onNext(value);
		}

		@Override
		public final void onError(Throwable t) {
			downstream.onError(t);
		}

		@Override
		public final void onComplete() {
			downstream.onComplete();
		}
	}
}
