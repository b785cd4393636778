/*
 * Filters a stream so that an element reaches downstream only when its key, computed by
 * keySelector, differs from the previous element's key according to comparer. subscribeActual
 * chooses a conditional or a plain subscriber depending on the downstream type, so a conditional
 * downstream keeps its tryOnNext path. Each subscriber keeps lastKey and hasValue as
 * per-subscription state. Elements arrive either pushed through onNext/tryOnNext or, when fusion
 * is active, pulled through poll, which then does the filtering. The stored key is replaced by
 * every element's key, including the key of a dropped element.
 */
package app;

public final class DistinctUntilChangedOperator<T, K> extends UpstreamOperator<T, T> {
   /**
    * keySelector and comparer are captured once and handed to each subscriber created in
    * subscribeActual.
    */
   private MapperFunction<? super T, K> keySelector;
   private PairPredicate<? super K, ? super K> comparer;

   public DistinctUntilChangedOperator(SubscribableSource<T> source, MapperFunction<? super T, K> keySelector, PairPredicate<? super K, ? super K> comparer) {
      super(source);
      this.keySelector = keySelector;
      this.comparer = comparer;
   }

   @Override
   public final void subscribeActual(StreamSubscriber<? super T> subscriber) {
      if (subscriber instanceof ConditionalStreamSubscriber) {
         source.subscribe(new DistinctUntilChangedOperator.DistinctUntilChangedConditionalSubscriber((ConditionalStreamSubscriber)subscriber, this.keySelector, this.comparer));
      } else {
         source.subscribe(new DistinctUntilChangedOperator.DistinctUntilChangedSubscriber(subscriber, this.keySelector, this.comparer));
      }

   }

   /**
    * Wrapper for a plain downstream; because it implements the conditional interface itself, an
    * upstream can call tryOnNext and see a false result for a dropped element instead of having
    * this class request a replacement.
    */
   static final class DistinctUntilChangedSubscriber<T, K> extends BaseQueueSubscriber<T, T> implements ConditionalStreamSubscriber<T> {
      private K lastKey;
      private boolean hasValue;
      private MapperFunction<? super T, K> keySelector;
      private PairPredicate<? super K, ? super K> comparer;

      DistinctUntilChangedSubscriber(StreamSubscriber<? super T> downstream, MapperFunction<? super T, K> keySelector, PairPredicate<? super K, ? super K> comparer) {
         super(downstream);
         this.keySelector = keySelector;
         this.comparer = comparer;
      }

      @Override
      public final void onNext(T value) {
         // A dropped element used up one requested slot, so one more is requested to keep the
         // downstream's demand satisfied.
         if (!this.tryOnNext(value)) {
            this.upstream.request(1L);
         }

      }

      @Override
      public final boolean tryOnNext(T value) {
         if (this.done) {
            return false;
         } else if (this.fusionMode != 0) {
            this.downstream.onNext(value);
            return true;
         } else {
            boolean accepted;
            try {
               K key = this.keySelector.apply(value);
               // Example with an equality comparer and keys 1, 1, 2: the first sets hasValue and
               // passes, the second compares equal and returns false, and the third differs and
               // passes. With a comparer "differ by less than 2" and keys 1, 2, 3, both 2 and 3
               // are dropped, because lastKey moves to 2 even though 2 was dropped.
               if (this.hasValue) {
                  boolean same = this.comparer.test(this.lastKey, key);
                  this.lastKey = key;
                  if (same) {
                     return false;
                  }
               } else {
                  this.hasValue = true;
                  this.lastKey = key;
               }
            } catch (Throwable error) {
               this.fail(error);
               accepted = true;
               return accepted;
            }

            this.downstream.onNext(value);
            accepted = true;
            return accepted;
         }
      }

      @Override
      public final T poll() throws Exception {
         // Keeps taking from the fused queue until a non-duplicate appears or the queue returns
         // null; exceptions from keySelector or comparer propagate to the caller of poll.
         while(true) {
            T value = this.queue.poll();
            if (value == null) {
               return null;
            }

            K key = this.keySelector.apply(value);
            if (!this.hasValue) {
               this.hasValue = true;
               this.lastKey = key;
               return value;
            }

            boolean same = this.comparer.test(this.lastKey, key);
            this.lastKey = key;
            if (!same) {
               return value;
            }

            // a dropped duplicate still has to be replaced from upstream
            if (this.fusionMode != 1) {
               this.upstream.request(1L);
            }
         }
      }

      @Override
      public final int requestFusion(int mode) {
         // Fusion negotiation is left to transitiveBoundaryFusion; when it grants a mode, the
         // filtering moves into poll.
         return this.transitiveBoundaryFusion(mode);
      }
   }

   /**
    * Same filtering for a conditional downstream. The difference is that with fusion active,
    * tryOnNext returns the downstream's own answer instead of always returning true.
    */
   static final class DistinctUntilChangedConditionalSubscriber<T, K> extends BaseConditionalQueueSubscriber<T, T> {
      private boolean hasValue;
      private K lastKey;
      private MapperFunction<? super T, K> keySelector;
      private PairPredicate<? super K, ? super K> comparer;

      DistinctUntilChangedConditionalSubscriber(ConditionalStreamSubscriber<? super T> downstream, MapperFunction<? super T, K> keySelector, PairPredicate<? super K, ? super K> comparer) {
         super(downstream);
         this.keySelector = keySelector;
         this.comparer = comparer;
      }

      @Override
      public final void onNext(T value) {
         if (!this.tryOnNext(value)) {
            this.upstream.request(1L);
         }

      }

      @Override
      public final boolean tryOnNext(T value) {
         if (this.done) {
            return false;
         } else if (this.fusionMode != 0) {
            // With fusion active the element is not filtered here; the downstream's answer decides
            // whether onNext requests a replacement.
            return this.downstream.tryOnNext(value);
         } else {
            boolean accepted;
            try {
               K key = this.keySelector.apply(value);
               if (this.hasValue) {
                  boolean same = this.comparer.test(this.lastKey, key);
                  this.lastKey = key;
                  if (same) {
                     return false;
                  }
               } else {
                  this.hasValue = true;
                  this.lastKey = key;
               }
            } catch (Throwable error) {
               this.fail(error);
               accepted = true;
               return accepted;
            }

            // An accepted element goes through downstream.onNext, not tryOnNext, so the result
            // after forwarding is always true.
            this.downstream.onNext(value);
            accepted = true;
            return accepted;
         }
      }

      @Override
      public final T poll() throws Exception {
         while(true) {
            T value = this.queue.poll();
            if (value == null) {
               return null;
            }

            K key = this.keySelector.apply(value);
            if (!this.hasValue) {
               this.hasValue = true;
               this.lastKey = key;
               return value;
            }

            boolean same = this.comparer.test(this.lastKey, key);
            this.lastKey = key;
            if (!same) {
               return value;
            }

            // a dropped duplicate still has to be replaced from upstream
            if (this.fusionMode != 1) {
               this.upstream.request(1L);
            }
         }
      }

      @Override
      public final int requestFusion(int mode) {
         return this.transitiveBoundaryFusion(mode);
      }
   }
}
