/*
 * Coordinates a full-size load and a thumbnail load, both LoadRequests assigned from outside
 * through the volatile fields, under a caller-supplied lock and an optional parent coordinator.
 * Each child's progress is tracked in its own RequestState; begin, clear and pause drive both
 * children, and the child callbacks update those states. Permission checks favour the full
 * request, and status queries report only its state. Both children must be set before begin,
 * clear, pause or isAnyResourceSet run, as they are dereferenced without null checks.
 */
package common;

import com.bumptech.glide.request.RequestCoordinator;

public final class CoordinatedRequest implements RequestCoordinator, LoadRequest {

    private final Object lock;
    private final RequestCoordinator parent;
    private RequestCoordinator.RequestState fullState = RequestCoordinator.RequestState.CLEARED;
    private RequestCoordinator.RequestState thumbState = RequestCoordinator.RequestState.CLEARED;
    private boolean inBegin;
    public volatile LoadRequest full;
    public volatile LoadRequest thumb;

    public CoordinatedRequest(Object lock,
                               RequestCoordinator parent) {
        this.lock = lock;
        this.parent = parent;
    }

    @Override
    public final boolean native_onBookmarkMouseUpEvent(LoadRequest request) {
        boolean result;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            result = requestCoordinator == null || requestCoordinator.native_onBookmarkMouseUpEvent(this);
            result = result && (request.equals(this.full) || this.fullState != RequestCoordinator.RequestState.SUCCESS);
        }
        return result;
    }

    @Override
    public final boolean ProtoBufTypeBuilder(LoadRequest request) {
        boolean result;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            result = requestCoordinator == null || requestCoordinator.ProtoBufTypeBuilder(this);
            result = result && request.equals(this.full) && !isAnyResourceSet();
        }
        return result;
    }

    @Override
    public final boolean BuiltInFictitiousFunctionClassFactory(LoadRequest request) {
        boolean result;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            result = requestCoordinator == null || requestCoordinator.BuiltInFictitiousFunctionClassFactory(this);
            result = result && request.equals(this.full) && this.fullState != RequestCoordinator.RequestState.PAUSED;
        }
        return result;
    }

    @Override
    public final boolean isAnyResourceSet() {
        boolean result;
        synchronized (this.lock) {
            result = this.thumb.isAnyResourceSet() || this.full.isAnyResourceSet();
        }
        return result;
    }

    @Override
    public final void onScreenBlur(LoadRequest request) {
        synchronized (this.lock) {
            if (request.equals(this.thumb)) {
                this.thumbState = RequestState.SUCCESS;
                return;
            }
            this.fullState = RequestState.SUCCESS;
            RequestCoordinator requestCoordinator = this.parent;
            if (requestCoordinator != null) {
                requestCoordinator.onScreenBlur(this);
            }
            // After the full request succeeds, the thumbnail is cleared unless its state's
            // removeAppearanceStreamGenerator flag is set.
            if (!this.thumbState.removeAppearanceStreamGenerator) {
                this.thumb.clear();
            }
        }
    }

    @Override
    public final void effectTypeIsVoIP(LoadRequest request) {
        synchronized (this.lock) {
            if (request.equals(this.full)) {
                this.fullState = RequestState.FAILED;
                RequestCoordinator requestCoordinator = this.parent;
                if (requestCoordinator != null) {
                    requestCoordinator.effectTypeIsVoIP(this);
                }
                return;
            }
            this.thumbState = RequestState.FAILED;
        }
    }

    @Override
    public final RequestCoordinator getRoot() {
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            if (requestCoordinator != null) {
                return requestCoordinator.getRoot();
            }
            return this;
        }
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            this.inBegin = true;
            try {
                // The thumbnail starts unless the full result is already in or the thumbnail is
                // running; e.g. a second begin does not restart a running thumbnail.
                if (this.fullState != RequestState.SUCCESS && this.thumbState != RequestState.RUNNING) {
                    this.thumbState = RequestState.RUNNING;
                    this.thumb.begin();
                }
                // inBegin is still true here, having been set above under the lock; the full
                // request starts unless already RUNNING.
                if (this.inBegin && this.fullState != RequestState.RUNNING) {
                    this.fullState = RequestState.RUNNING;
                    this.full.begin();
                }
            } finally {
                this.inBegin = false;
            }
        }
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            this.inBegin = false;
            this.fullState = RequestState.CLEARED;
            this.thumbState = RequestState.CLEARED;
            this.thumb.clear();
            this.full.clear();
        }
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // Each child is paused only when its state's removeAppearanceStreamGenerator flag is
            // false; otherwise its state is left as is.
            if (!this.thumbState.removeAppearanceStreamGenerator) {
                this.thumbState = RequestState.PAUSED;
                this.thumb.pause();
            }
            if (!this.fullState.removeAppearanceStreamGenerator) {
                this.fullState = RequestState.PAUSED;
                this.full.pause();
            }
        }
    }

    @Override
    public final boolean isRunning() {
        boolean result;
        synchronized (this.lock) {
            // Running, complete and cleared all reflect the full request alone; the thumbnail's
            // state never affects them.
            result = this.fullState == RequestCoordinator.RequestState.RUNNING;
        }
        return result;
    }

    @Override
    public final boolean isComplete() {
        boolean result;
        synchronized (this.lock) {
            result = this.fullState == RequestCoordinator.RequestState.SUCCESS;
        }
        return result;
    }

    @Override
    public final boolean isCleared() {
        boolean result;
        synchronized (this.lock) {
            result = this.fullState == RequestCoordinator.RequestState.CLEARED;
        }
        return result;
    }

    @Override
    public final boolean isEquivalentTo(LoadRequest request) {
        if (request instanceof CoordinatedRequest) {
            CoordinatedRequest imageRequest = (CoordinatedRequest) request;
            if ((this.full == null ? imageRequest.full == null : this.full.isEquivalentTo(imageRequest.full))
                    && (this.thumb == null ? imageRequest.thumb == null : this.thumb.isEquivalentTo(imageRequest.thumb))) {
                return true;
            }
        }
        return false;
    }
}
