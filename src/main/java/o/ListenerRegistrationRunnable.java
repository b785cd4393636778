/*
 * Registers a state observer and its executor in the registry's observer map, then sends that
 * observer the registry's current BufferProvider.State on the same executor. Being a Runnable, the
 * registration can be posted to whichever thread owns the registry's fields.
 */
package o;

import androidx.camera.video.internal.BufferProvider;
import androidx.camera.video.internal.encoder.EncoderImpl;

import java.util.Map;
import java.util.concurrent.Executor;

public final class ListenerRegistrationRunnable implements Runnable {
  public final EncoderImpl.findIgnoreUnknownProperties registry;
  public final StateObservable.StateObserver listener;

  public final Executor executor;

  public ListenerRegistrationRunnable(EncoderImpl.findIgnoreUnknownProperties registry,
      StateObservable.StateObserver listener, Executor executor) {
    this.registry = registry;
    this.listener = listener;
    this.executor = executor;
  }

  @Override
  public final  void run() {
    EncoderImpl.findIgnoreUnknownProperties registry = this.registry;
    StateObservable.StateObserver listener = this.listener;
    Executor executor = this.executor;
    Map observers = registry.effectTypeIsVoIP;
    // Map.put replaces the executor of an observer already present, and that observer still
    // receives the current state again.
    observers.put(listener, executor);
    // Read at run time rather than construction, so the observer gets the state current when the
    // registration actually happens.
    BufferProvider.State state = registry.ProtoBufTypeBuilder;
    // Hand the current state to the new observer on its own executor.
    executor.execute(() -> EncoderImpl.findIgnoreUnknownProperties
        .BuiltInFictitiousFunctionClassFactory(listener, state));
  }
}
