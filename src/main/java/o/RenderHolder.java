/*
 * Holds a replaceable composable renderer that takes a value of type P, a Composer and an Integer.
 */
package o;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class RenderHolder<P> {

    public Function3<P, Composer, Integer, Unit> renderer;
}
