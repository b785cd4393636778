/*
 * Plain holder pairing a three-argument callback with an AnnotationState value.
 */
package o;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposeHolder {
    Function3<String, Composer, Integer, Unit> callback;
    AnnotationState state;
}
