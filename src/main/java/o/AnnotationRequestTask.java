package o;

/**
 * Runnable that passes the key and value of a request to {@link AnnotationLoader}.
 */
public final class AnnotationRequestTask implements Runnable {

    public final AnnotationLoader.Request request;
    public final AnnotationLoader loader;

    public AnnotationRequestTask(AnnotationLoader.Request request, AnnotationLoader loader) {
        this.request = request;
        this.loader = loader;
    }

    /**
     * Reads the request once and hands its key and value to the loader on whichever thread runs
     * this task.
     */
    @Override public final void run() {
        AnnotationLoader.Request request = this.request;
        this.loader.deliver(request.key, request.value);
    }
}
