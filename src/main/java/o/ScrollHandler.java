/*
 * Scrolling contract: scroll runs a block that takes a ScrollingScope at a given MutatePriority,
 * scrollBy moves by a pixel amount, and the static helper calls scroll with
 * MutatePriority.Default.
 */
package o;

import androidx.compose.foundation.MutatePriority;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface ScrollHandler {

  /**
   * Runs the block with the default mutate priority.
   */
  public static Object scroll(ScrollHandler entry, Function2 function2, Continuation continuation) {
    return entry.scroll(MutatePriority.Default, function2, continuation);
  }

  void scrollBy(float pixels);

  /**
   * The trailing Continuation and the Object return follow Kotlin's suspend-function calling
   * convention as seen from Java.
   */
  Object scroll(MutatePriority mutatePriority,
      Function2<? super ScrollingScope, ? super Continuation<? super Unit>, ? extends Object> function2,
      Continuation<? super Unit> continuation);
}
