/*
 * Declares what a composition host must offer. This covers setting composable content, recording
 * state reads and writes, and checking and applying invalidations and changes. It also covers
 * recomposing, flushing pending changes, running work in a transaction or under another host, and
 * disposing or releasing the host. It also carries the CompositionHandle contract it extends.
 */
package o;

import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public interface ComposerHost extends CompositionHandle {
    void setContent(Function2<? super Composer, ? super Integer, Unit> content);

    void dispose();

    boolean hasInvalidations(Set<? extends Object> values);

    void flushPendingChanges();

    void recordWriteOf(Object value);

    void recordWriteOf(ShapeHolder r);

    <R> R runWithHost(ComposerHost composerHost, int i, Function0<? extends R> function0);

    void applyChanges(java.util.List<Pair<StateReference, StateReference>> changes);

    void applyChanges(Set<? extends Object> values);

    void runInTransaction(Function0<Unit> function0);

    void recordReadOf(Object value);

    void recompose();

    boolean hasPendingChanges();

    void release();

    boolean isComposing();
}
