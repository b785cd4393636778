package o;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Receives content as a function taking a ContentComposer and an Integer.
 */
public interface ContentListener {
    void setContent(Function2<? super ContentComposer, ? super Integer, Unit> function2);
}
