/*
 * Work request built from a Builder's id, work spec and tags; the Builder sets the spec's input
 * merger to OverwritingInputMerger when created.
 */
package o;

import androidx.work.OverwritingInputMerger;

public final class SingleWorkRequest extends BaseWorkRequest {
    SingleWorkRequest(Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }

    public static final class Builder extends BaseWorkRequest.Builder {
        public Builder(Class cls) {
            super(cls);
            // Set in the constructor so every new spec starts with this merger class name.
            workSpec.inputMergerClassName = OverwritingInputMerger.class.getName();
        }

        @Override
        final BaseWorkRequest buildInternal() {
            boolean backoffCriteriaSet = this.backoffCriteriaSet;
            return new SingleWorkRequest(this);
        }

        @Override
        final BaseWorkRequest.Builder getThis() {
            return this;
        }
    }
}
