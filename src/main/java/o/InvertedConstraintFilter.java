/*
 * A constraint filter built on the tracker from Trackers. It counts a work spec when the
 * BuiltInFictitiousFunctionClassFactory flag in its constraints is set, and matches when the
 * tracked value is false.
 */
package o;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;

public final class InvertedConstraintFilter extends ConstraintFilterBase {

    public InvertedConstraintFilter(
            Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).constraintTracker);
    }

    @Override
    final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.BuiltInFictitiousFunctionClassFactory;
    }

    @Override
    final boolean matches(Object value) {
        // The unboxing cast throws NullPointerException for null and ClassCastException for a
        // non-Boolean value.
        return !(Boolean) value;
    }
}
