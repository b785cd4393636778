/*
 * Contract exposing a Modifier, an enabled flag and two transform overloads: one returns a long
 * given a delta, an int and a Dimension function; the other follows the Kotlin suspend convention,
 * taking a Continuation and returning Object.
 */
package o;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface FlowSource {
    Modifier getModifier();
    boolean isEnabled();

    long transform(long delta, int source, Function1<? super Dimension, Dimension> consumer);

    Object transform(long durationMillis, Function2<? super FlowValue, ? super Continuation<? super FlowValue>, ? extends Object> action, Continuation<? super Unit> continuation);
}
