/*
 * Holds a URL string and checks whether a target address answers with HTTP 200, reporting the
 * result on the main thread. check packs itself, the target and the listener into an array, and
 * dispatch passes it to enqueueRequest. enqueueRequest resolves the target, builds a request and
 * enqueues it on the shared client. Each outcome is posted through the main-looper handler, so
 * listeners run on the UI thread.
 */
package app;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpUrlChecker implements UrlChecker {
    private static long seed;
    private Availability callback = Availability.DEFAULT;
    private boolean enabled = Availability.isEnabled();
    private String url = "";
    /**
     * Bound to the main looper, so Runnables posted from OkHttp's background callback threads run
     * on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public final boolean hasUrl() {
        return !this.url.isEmpty();
    }

    @Override
    public final void check(String target, UrlChecker.Listener event) {
        dispatch(new Object[]{this, target, event}, 773432859, -773432859, System.identityHashCode(this));
    }

    // The integer arguments are ignored; only the packed array is used.
    public static Object dispatch(Object[] args, int tag, int negatedTag, int identity) {
        return enqueueRequest(args);
    }

    private static Object enqueueRequest(Object[] args) {
        // Indices must match the order check packs them in: 0 is the checker, 1 the target string,
        // 2 the listener; any other order throws ClassCastException.
        final UrlChecker.Listener event = (UrlChecker.Listener) args[2];
        final HttpUrlChecker checker = (HttpUrlChecker) args[0];
        HttpClientProvider.getClient().newCall(new Request.Builder().url(UrlResolver.resolve((String) args[1])).build()).enqueue(new Callback() {
            @Override // okhttp3.Callback
            public final void onFailure(Call call, IOException e) {
                checker.handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        event.onFailure();
                    }
                });
            }

            @Override // okhttp3.Callback
            public final void onResponse(Call call, Response response) throws IOException {
                // Only exactly 200 counts as success; any other code, such as 204 or 404, reports
                // onFailure.
                if (response.code() == 200) {
                    checker.handler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            event.onSuccess();
                        }
                    });
                } else {
                    checker.handler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            event.onFailure();
                        }
                    });
                }
                // Closed after the posts are queued, releasing the connection; the body is never
                // read.
                response.close();
            }
        });
        return null;
    }

    static {
        seed = 4450159243833376023L;
        android.os.Process.getGidForName("");
        Color.green(0);
    }
}
