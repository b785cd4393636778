/*
 * Single shared instance, built once in the static initializer behind a private constructor. Its
 * subscribeActual passes each incoming subscriber straight to
 * EmptyDisposable.native_onBookmarkMouseUpEvent.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptySubscriber extends FilteringParserDelegate {
    public static final FilteringParserDelegate INSTANCE;

    private EmptySubscriber() {
    }

    static {
        EmptySubscriber emptySubscriber = new EmptySubscriber();
        INSTANCE = emptySubscriber;
    }

    @Override
    public final void subscribeActual(FlowableFlatMapInnerSubscriber flowableFlatMapInnerSubscriber) {
        EmptyDisposable.native_onBookmarkMouseUpEvent(flowableFlatMapInnerSubscriber);
    }
}
