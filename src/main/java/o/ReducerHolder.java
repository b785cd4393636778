/*
 * A mutable holder that pairs a supplier of LocalAtomics_commonKt with a function taking two such
 * values and returning Unit.
 */
package o;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReducerHolder implements ec.findIgnoreUnknownProperties {
    public Function0<LocalAtomics_commonKt> stateProvider;
    public Function2<LocalAtomics_commonKt, LocalAtomics_commonKt, Unit> reducer;

}
