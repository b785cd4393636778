/*
 * RxJava operator that drops items from the source until a second observable emits an item or
 * completes, then passes every later source item through. subscribeActual wraps the downstream in
 * a SerializedObserver and gives both inner observers one two-slot ArrayCompositeDisposable, slot
 * 0 for the source and slot 1 for the other observable. The other-side observer only raises the
 * volatile gateOpen flag; the source-side observer checks it per item and then switches to its own
 * plain flag. An error from either side, or source completion, disposes both subscriptions and
 * ends the downstream.
 */
package o;

import io.reactivex.internal.disposables.ArrayCompositeDisposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SkipUntilObservable<T, U> extends AbstractObservableWithUpstream<T, T> {
   private ObservableSource<U> other;

   public SkipUntilObservable(ObservableSource<T> source, ObservableSource<U> other) {
      super(source);
      this.other = other;
   }

   @Override
   public final void subscribeActual(Observer<? super T> observer) {
      // Serializing is needed because the two sources may signal from different threads, and both
      // can send errors downstream.
      SerializedObserver serialized = new SerializedObserver(observer);
      ArrayCompositeDisposable disposables = new ArrayCompositeDisposable();
      // The downstream receives the composite, so disposing it cancels both subscriptions.
      serialized.onSubscribe(disposables);
      SkipUntilObservable.SkipUntilObserver skipObserver = new SkipUntilObservable.SkipUntilObserver(serialized, disposables);
      // The other observable is subscribed first, so an emission it makes during subscribe opens
      // the gate before the source delivers anything.
      this.other.subscribe(new SkipUntilObservable.OtherObserver(disposables, skipObserver, serialized));
      this.source.subscribe(skipObserver);
   }

   final class OtherObserver implements Observer<U> {
      private ArrayCompositeDisposable compositeDisposable;
      private SerializedObserver<T> downstream;
      private SkipUntilObservable parent;
      private SkipUntilObservable.SkipUntilObserver<T> skipObserver;
      private Disposable upstream;

      OtherObserver(ArrayCompositeDisposable compositeDisposable, SkipUntilObservable.SkipUntilObserver<T> skipObserver, SerializedObserver<T> downstream) {
         this.parent = SkipUntilObservable.this;
         this.compositeDisposable = compositeDisposable;
         this.skipObserver = skipObserver;
         this.downstream = downstream;
      }

      @Override
      public final void onComplete() {
         // Completion without any item opens the gate too; the other subscription has already
         // ended, so nothing is disposed.
         this.skipObserver.gateOpen = true;
      }

      @Override
      public final void onError(Throwable e) {
         this.compositeDisposable.dispose();
         this.downstream.onError(e);
      }

      @Override
      public final void onNext(U item) {
         // After its first item the other observable is no longer needed, so only its subscription
         // is cancelled while the source keeps running.
         this.upstream.dispose();
         this.skipObserver.gateOpen = true;
      }

      @Override
      public final void onSubscribe(Disposable disposable) {
         // validate accepts only the first subscription; a second one is disposed and reported
         // instead of replacing the first.
         if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.compositeDisposable.setResource(1, disposable);
         }

      }
   }

   static final class SkipUntilObserver<T> implements Observer<T> {
      private ArrayCompositeDisposable compositeDisposable;
      private Observer<? super T> downstream;
      /**
       * Touched only from the source's onNext, so it needs no volatile and spares a volatile read
       * for each item once the gate is open.
       */
      private boolean forwarding;
      volatile boolean gateOpen;
      private Disposable upstream;

      SkipUntilObserver(Observer<? super T> downstream, ArrayCompositeDisposable compositeDisposable) {
         this.downstream = downstream;
         this.compositeDisposable = compositeDisposable;
      }

      @Override
      public final void onComplete() {
         // Source completion ends the stream even if the gate never opened, in which case the
         // downstream sees completion with no items.
         this.compositeDisposable.dispose();
         this.downstream.onComplete();
      }

      @Override
      public final void onError(Throwable e) {
         this.compositeDisposable.dispose();
         this.downstream.onError(e);
      }

      @Override
      public final void onNext(T item) {
         // Items are dropped until the other source has emitted or completed.
         if (this.forwarding) {
            this.downstream.onNext(item);
         } else if (this.gateOpen) {
            this.forwarding = true;
            this.downstream.onNext(item);
         }

      }

      @Override
      public final void onSubscribe(Disposable disposable) {
         if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            // Slot 0 holds the source subscription, so disposing the composite also cancels the
            // source.
            this.compositeDisposable.setResource(0, disposable);
         }

      }
   }
}
