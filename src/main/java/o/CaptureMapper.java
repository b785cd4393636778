/*
 * Maps a camera capture result through a shared capture state: marks the state as matched when the
 * result fits the stored mode, then returns what the state's processor makes of the result.
 */
package o;

import android.hardware.camera2.TotalCaptureResult;

public final class CaptureMapper implements ResultFunction {
    public final CaptureCallbacks.CaptureState state;
    public final int mode;

    @Override
    public final MappedResult apply(Object obj) {
        CaptureCallbacks.CaptureState state = this.state;
        int mode = this.mode;
        // Input of any other type fails here with ClassCastException.
        TotalCaptureResult result = (TotalCaptureResult) obj;
        if (CaptureCallbacks.matchesMode(mode, result)) {
            // The status is set before processing, so it is already in place when the processor
            // runs.
            state.status = CaptureCallbacks.CaptureState.MATCHED_STATUS;
        }
        return state.resultProcessor.process(result);
    }

    public CaptureMapper(CaptureCallbacks.CaptureState captureState, int i) {
        this.state = captureState;
        this.mode = i;
    }
}
