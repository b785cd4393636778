/*
 * Picks one element by zero-based position from an upstream ObservableSource. subscribeActual
 * wraps each downstream observer in an ElementAtObserver that counts onNext calls. When the count
 * matches the target, it disposes upstream, emits that element and completes. If upstream
 * completes first, onComplete either emits the stored value, completes empty, or signals
 * NoSuchElementException. The done flag keeps downstream to one terminal event.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

// Emits the element at the given index, or the default value when the source completes earlier.
public final class ReadableDuration<T> extends UpstreamObservable<T, T> {
   private long index;
   private T defaultValue;
   private boolean hasDefault;

   public ReadableDuration(ObservableSource<T> source, long index, T defaultValue, boolean hasDefault) {
      super(source);
      this.index = index;
      this.defaultValue = defaultValue;
      this.hasDefault = hasDefault;
   }

   @Override
   public final void subscribeActual(Observer<? super T> observer) {
      this.source.subscribe(new ReadableDuration.ElementAtObserver<>(observer, this.index, this.defaultValue, this.hasDefault));
   }

   static final class ElementAtObserver<T> implements Observer<T>, Disposable {
      private boolean done;
      private long count;
      private Disposable upstream;
      private Observer<? super T> downstream;
      private long target;
      private T defaultValue;
      private boolean hasDefault;

      ElementAtObserver(Observer<? super T> downstream, long target, T defaultValue, boolean hasDefault) {
         super();
         this.downstream = downstream;
         this.target = target;
         this.defaultValue = defaultValue;
         this.hasDefault = hasDefault;
      }

      @Override
      public final void onSubscribe(Disposable disposable) {
         // DisposableHelper.validate accepts only the first upstream, so downstream receives
         // onSubscribe once.
         if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
         }
      }

      @Override
      public final void dispose() {
         this.upstream.dispose();
      }

      @Override
      public final boolean isDisposed() {
         return this.upstream.isDisposed();
      }

      @Override
      public final void onNext(T value) {
         if (!this.done) {
            // count starts at 0 and holds the number of values already skipped; with target 2, the
            // first two values raise it to 2 and the third is emitted.
            long current = this.count;
            if (current == this.target) {
               this.done = true;
               // Upstream is disposed before emitting, so no further values are taken after the
               // match.
               this.upstream.dispose();
               this.downstream.onNext(value);
               this.downstream.onComplete();
            } else {
               this.count = current + 1L;
            }
         }
      }

      @Override
      public final void onError(Throwable error) {
         if (this.done) {
            // Once done, a late error goes to SyncRequest.onError instead of downstream.
            SyncRequest.onError(error);
         } else {
            this.done = true;
            this.downstream.onError(error);
         }
      }

      @Override
      public final void onComplete() {
         if (!this.done) {
            this.done = true;
            T value = this.defaultValue;
            // With no stored value, hasDefault true yields NoSuchElementException, while
            // hasDefault false completes without emitting anything.
            if (value == null && this.hasDefault) {
               this.downstream.onError(new NoSuchElementException());
            } else {
               if (value != null) {
                  this.downstream.onNext(value);
               }

               this.downstream.onComplete();
            }
         }
      }
   }
}
