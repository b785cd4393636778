/*
 * Builds CaptureStageGroup instances backed by an unmodifiable copy of the stages given.
 */
package common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class CaptureStageLists {
    static CaptureStageGroup empty() {
        // Yields a one-stage group holding a new CaptureStage.StageBuilder, since StageList
        // rejects an empty list.
        return of(new CaptureStage.StageBuilder());
    }

    static CaptureStageGroup of(CaptureStage... captureStages) {
        return new StageList(Arrays.asList(captureStages));
    }

    static CaptureStageGroup of(List<CaptureStage> stages) {
        return new StageList(stages);
    }

    static final class StageList implements CaptureStageGroup {
        final List<CaptureStage> stages;

        StageList(List<CaptureStage> stages) {
            // Null or empty input throws, including of() called with no arguments; because the
            // list is copied, later changes to the caller's list are not seen.
            if (stages != null && !stages.isEmpty()) {
                this.stages = Collections.unmodifiableList(new ArrayList<>(stages));
            } else {
                throw new IllegalArgumentException("Cannot set an empty CaptureStage list.");
            }
        }

        @Override
        public final List<CaptureStage> getCaptureStages() {
            return this.stages;
        }
    }
}
