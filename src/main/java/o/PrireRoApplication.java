package o;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.prirero.android.R;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import common.AppEnvironment;

/**
 * The Application (android:name in the manifest). It holds the application context for the static callers
 * and starts, in onCreate, what the code has for start-up: Injection (database, managers) and the activity
 * callbacks of AppEnvironment, the analytics modules, and ComponentManager on the process's lifecycle.
 */
public class PrireRoApplication extends Application {

    /** Set once the base context is attached, before the manifest's receivers are built and before onCreate. */
    public static PrireRoApplication instance;

    /** The object that dispatch reads: the running application. */
    public static PrireRoApplication dispatchTarget;

    /** Navs of app scripts loaded ahead of time, keyed by script id; read by the event lock's bottom sheet. */
    private final Map<String, Object> appScriptNavs = new HashMap<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        dispatchTarget = this;
        try {
            Injection.INSTANCE.initInjection(this);
        } catch (IOException | GeneralSecurityException e) {
            // Without its keys the encrypted database can't be opened: the app can't start.
            throw new IllegalStateException(e);
        }
        AppEnvironment.packageName();
        AnalyticsTracker.getInstance().initialize(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(Injection.INSTANCE.getComponentManager());
    }

    public static PrireRoApplication getInstance() {
        return instance;
    }

    /** Hidden call: args[0] is the application; key 704914046 asks for its device id, the others for its preloaded app-script navs. */
    public static Object dispatch(Object[] args, int key, int check, int salt) {
        PrireRoApplication application = (PrireRoApplication) args[0];
        return key == 704914046 ? UdidProvider.getUdid() : application.appScriptNavs;
    }

    /** The preloaded app-script navs, as the content updates read them. */
    public Map<String, Object> getValue() {
        return new HashMap<>(appScriptNavs);
    }

    /** Replaces the preloaded app-script navs, as the content updates do when the server changed them. */
    public void setValue(Map<String, Object> navs) {
        appScriptNavs.clear();
        appScriptNavs.putAll(navs);
    }

    public String branding() {
        return getString(R.string.branding);
    }

    public String scheme() {
        return getDeepLinkScheme();
    }

    public String getDeepLinkScheme() {
        return getString(R.string.deep_link_scheme);
    }

    public String getBrandName() {
        return getString(R.string.app_name);
    }

    /** The id this device's app-lock reset codes are sent for: its device id. */
    public String getOwnerId() {
        return UdidProvider.getUdid();
    }

    public String getChannelId() {
        return getPackageName();
    }

    public static boolean isTablet() {
        return (instance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
