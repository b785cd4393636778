package o;

import androidx.compose.ui.input.pointer.PointerEventPass;

/**
 * Base for pointer input handlers: subclasses take events for each PointerEventPass through
 * dispatch and clear their state in reset, while shouldIntercept and isActive default to false.
 */
public abstract class PointerInputHandler {
    public ViewState viewState;

    public abstract void dispatch(SpanInfo spanInfo, PointerEventPass pointerEventPass, long j);

    public boolean shouldIntercept() {
        return false;
    }

    public abstract void reset();

    public final long getPointerId() {
        ViewState viewState = this.viewState;
        // Falls back to PackedPoint.Companion's default when no viewState is attached.
        return viewState != null ? viewState.getId() : PackedPoint.Companion.getDefault();
    }

    public boolean isActive() {
        return false;
    }
}
