package common;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web views that pages keep for reuse, by key. A PooledWebView sent to the handler (message 0) is destroyed on
 * the main thread.
 */
public final class WebViewPool {
    private static final WebViewPool INSTANCE = new WebViewPool();

    public final Map<Integer, PooledWebView> webViews = new ConcurrentHashMap<>();

    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        ((PooledWebView) message.obj).webView.destroy();
        return true;
    });

    public static WebViewPool getInstance() {
        return INSTANCE;
    }
}
