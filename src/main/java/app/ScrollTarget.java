package app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Abstracts a scrollable item list: runScroll runs a suspending block inside a scroll scope,
 * jumpTo moves to an index and offset, and the queries report indices, offsets, item count and a
 * jump threshold.
 */
public interface ScrollTarget {
    Object runScroll(Function2<? super ScrollScope, ? super Continuation<? super Unit>, ? extends Object> block, Continuation<? super Unit> continuation);

    FontSource fontSource();

    void jumpTo(ScrollScope scope, int index, int offset);

    float distanceTo(int index, int offset);

    int endIndex();

    int itemCount();

    int startOffset();

    int startIndex();

    Integer offsetOf(int index);

    int jumpThreshold();
}
