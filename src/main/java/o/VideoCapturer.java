/*
 * Takes its handle straight from the provider and, on start, attaches a callback on JobKey's
 * executor to the handle's result, closing the handle on error; successful results and stop do
 * nothing.
 */
package o;

final class VideoCapturer extends HandleController {
    @Override
    final CloseableHandle extractHandle(HandleProvider provider) {
        return provider.getHandle();
    }

    @Override
    final void start(final CloseableHandle handle) {
        // Close the handle when its result fails.
        CallbackHelper.addCallback(resultOf(handle), new ResultCallback<Void>() {
            @Override
            public final void onNext(Void result) {
            }

            @Override
            public final void onError(Throwable error) {
                handle.close();
            }
        }, JobKey.getExecutor());
    }

    @Override
    final void stop() {
    }
}
