/*
 * Suspend-style contract that resolves a StyleResult through a Kotlin Continuation.
 */
package o;

import kotlin.coroutines.Continuation;

public interface SuspendStyleLoader {

    public abstract Object awaitStyle(Continuation<? super StyleResult> $completion);
}
