/*
 * A measure scope that composes content for a slot id and returns the resulting list of
 * BookmarkTouchHandler items.
 */
package o;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface Subcomposer extends MeasureScope {
    /**
     * The content is a composable-style function that takes a Composer and an Integer.
     */
    List<BookmarkTouchHandler> subcompose(Object slotId, Function2<? super Composer, ? super Integer, Unit> content);
}
