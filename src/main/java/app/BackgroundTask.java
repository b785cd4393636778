package app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work that runs off the main thread: execute runs doInBackground on a worker thread, then onSuccess, or onError
 * with what it threw, on the main thread.
 */
public abstract class BackgroundTask {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    /** Runs on the calling thread before the work starts. */
    public void onPreExecute() {
    }

    public void doInBackground() throws Exception {
    }

    public void onSuccess() {
    }

    public void onError(Throwable throwable) {
    }

    public void execute(Void... params) {
        onPreExecute();
        final Handler mainThread = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            try {
                doInBackground();
                mainThread.post(this::onSuccess);
            } catch (Throwable throwable) {
                mainThread.post(() -> onError(throwable));
            }
        });
    }
}
