/*
 * Call producing a NavigationResult through a Kotlin Continuation; Factory builds one for a target
 * and host.
 */
package o;

import kotlin.coroutines.Continuation;

public interface ShowNavFunction {
  Object invoke(Continuation<? super NavigationResult> continuation);

  interface  Factory {
    ShowNavFunction create(NavigationTarget target, NavigationHost host);
  }
}
