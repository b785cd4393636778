/*
 * Maps a Context to a RequestManager. Application contexts, background threads and unrecognised
 * contexts share one lazily built application-wide manager. Activities get a headless fragment
 * tagged "com.bumptech.glide.manager" in their fragment manager; the manager is stored on that
 * fragment and built with its lifecycle. Because a committed fragment is not yet found by tag,
 * newly added fragments sit in pending maps until a main-looper message clears them.
 */
package o;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.SupportRequestManagerFragment;

import java.util.HashMap;
import java.util.Map;

public final class RequestManagerRetriever implements Handler.Callback {
    /**
     * Used when the constructor receives a null factory; it just calls the RequestManager
     * constructor.
     */
    private static final RequestManagerFactory DEFAULT_FACTORY = new RequestManagerFactory() {
        @Override // o.RequestManagerRetriever.RequestManagerFactory
        public final RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
            return new RequestManager(glide, lifecycle, requestManagerTreeNode, context);
        }
    };
    /**
     * Volatile so the double-checked locking in getApplicationManager publishes a fully built
     * manager to other threads.
     */
    private volatile RequestManager applicationManager;
    private final ConnectivityMonitorFactory connectivityMonitorFactory;
    /**
     * Runs on the main looper with this object as callback; messages 1 and 2 clear the platform
     * and support pending maps.
     */
    private final Handler handler;
    private final RequestManagerFactory requestManagerFactory;
    private final Bundle tempBundle = new Bundle();
    private final ArrayMap<View, android.app.Fragment> tempViewToPlatformFragmentMap = new ArrayMap<>();
    private final ArrayMap<View, Fragment> tempViewToFragmentMap = new ArrayMap<>();
    /**
     * Fragments already committed but not yet visible to findFragmentByTag, keyed by fragment
     * manager, so repeated lookups in the same main-loop pass reuse one fragment instead of adding
     * a second.
     */
    private Map<FragmentManager, RequestManagerFragment> pendingRequestManagerFragments = new HashMap();
    private Map<androidx.fragment.app.FragmentManager, SupportRequestManagerFragment> pendingSupportRequestManagerFragments = new HashMap();

    public interface RequestManagerFactory {
        RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context);
    }

    public RequestManagerRetriever(RequestManagerFactory requestManagerFactory, ModuleConfig moduleConfig) {
        requestManagerFactory = requestManagerFactory == null ? DEFAULT_FACTORY : requestManagerFactory;
        this.requestManagerFactory = requestManagerFactory;
        this.handler = new Handler(Looper.getMainLooper(), this);
        ConnectivityMonitorFactory defaultConnectivityMonitorFactory;
        // Both permission flags are required for a real monitor; with them, an OkHttp module in
        // the config selects the OkHttp factory, otherwise the default one, and without them a
        // null factory is used.
        if (PermissionChecks.networkStatePermitted && PermissionChecks.internetPermitted) {
            defaultConnectivityMonitorFactory = moduleConfig.modules.containsKey(ModuleTypes.OkHttpModule.class) ? new OkHttpConnectivityMonitorFactory() : new DefaultConnectivityMonitorFactory();
        } else {
            defaultConnectivityMonitorFactory = new NullConnectivityMonitorFactory();
        }
        this.connectivityMonitorFactory = defaultConnectivityMonitorFactory;
    }

    private RequestManager getApplicationManager(Context context) {
        // Double-checked locking: the unsynchronized check skips the lock once built, and the
        // second check stops two threads that both saw null from building twice.
        if (this.applicationManager == null) {
            synchronized (this) {
                if (this.applicationManager == null) {
                    Glide glide = Glide.get(context.getApplicationContext());
                    // Built from the application context with an application lifecycle and an
                    // empty tree node, so it is not tied to any activity.
                    this.applicationManager = this.requestManagerFactory.build(glide, new ApplicationLifecycle(), new EmptyRequestManagerTreeNode(), context.getApplicationContext());
                }
            }
        }
        return this.applicationManager;
    }

    /**
     * Loops to unwrap contexts: null throws; a background thread or an Application goes to the
     * application manager; FragmentActivity and Activity take the fragment paths; a ContextWrapper
     * whose base has an application context is unwrapped and tried again. For example, a theme
     * wrapper around an Activity on the main thread unwraps once and then takes the Activity
     * branch.
     */
    public final RequestManager get(Context context) {
        while (true) {
            if (context != null) {
                if (ThreadUtils.isOnMainThread() && !(context instanceof Application)) {
                    if (context instanceof FragmentActivity) {
                        return getFromFragmentActivity((FragmentActivity) context);
                    }
                    if (context instanceof Activity) {
                        return getFromActivity((Activity) context);
                    }
                    // Anything that is not a wrapper, or whose base context has no application
                    // context, stops the walk and falls back to the application manager.
                    if (!(context instanceof ContextWrapper) || ((ContextWrapper) context).getBaseContext().getApplicationContext() == null) {
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                } else {
                    break;
                }
            } else {
                throw new IllegalArgumentException("You cannot start a load on a null Context");
            }
        }
        return getApplicationManager(context);
    }

    private RequestManager getFromFragmentActivity(FragmentActivity fragmentActivity) {
        // Off the main thread the fragment manager is not touched; the application-scoped manager
        // is returned instead.
        if (ThreadUtils.isOnBackgroundThread()) {
            return get(fragmentActivity.getApplicationContext());
        }
        // Activity.isDestroyed exists only from API 17, so older versions skip this check.
        if (Build.VERSION.SDK_INT >= 17 && fragmentActivity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
        // isActivityValid decides whether a newly created manager is started at once.
        return getFromSupportFragment(fragmentActivity, fragmentActivity.getSupportFragmentManager(), isActivityValid((Context) fragmentActivity));
    }

    private RequestManager getFromActivity(Activity activity) {
        if (ThreadUtils.isOnBackgroundThread()) {
            return get(activity.getApplicationContext());
        }
        if (activity instanceof FragmentActivity) {
            return getFromFragmentActivity((FragmentActivity) activity);
        }
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
        return getFromActivityFragment(activity, activity.getFragmentManager(), isActivityValid(activity));
    }

    /**
     * Lookup order is the committed fragment by tag, then the pending map, then a new fragment. A
     * new one is recorded as pending, committed allowing state loss, and message 1 is queued
     * behind the commit so the pending entry goes once the tag lookup can find it.
     */
    final RequestManagerFragment getRequestManagerFragment(FragmentManager fragmentManager, android.app.Fragment fragment) {
        RequestManagerFragment requestManagerFragment = (RequestManagerFragment) fragmentManager.findFragmentByTag("com.bumptech.glide.manager");
        if (requestManagerFragment == null) {
            RequestManagerFragment requestManagerFragment2 = this.pendingRequestManagerFragments.get(fragmentManager);
            if (requestManagerFragment2 == null) {
                RequestManagerFragment requestManagerFragment3 = new RequestManagerFragment();
                requestManagerFragment3.parentRequestManagerHint = null;
                this.pendingRequestManagerFragments.put(fragmentManager, requestManagerFragment3);
                fragmentManager.beginTransaction().add(requestManagerFragment3, "com.bumptech.glide.manager").commitAllowingStateLoss();
                this.handler.obtainMessage(1, fragmentManager).sendToTarget();
                requestManagerFragment2 = requestManagerFragment3;
            }
            requestManagerFragment = requestManagerFragment2;
        }
        return requestManagerFragment;
    }

    @Deprecated
    private RequestManager getFromActivityFragment(Context context, FragmentManager fragmentManager, boolean z) {
        // The manager is cached on the fragment: the first call builds it with the fragment's
        // lifecycle and tree node, and later calls return the cached one.
        RequestManagerFragment requestManagerFragment = getRequestManagerFragment(fragmentManager, null);
        RequestManager requestManager = requestManagerFragment.requestManager;
        if (requestManager == null) {
            Glide glide = Glide.get(context);
            RequestManager createdRequestManager = this.requestManagerFactory.build(glide, requestManagerFragment.lifecycle, requestManagerFragment.requestManagerTreeNode, context);
            // Starts the new manager only when the owning activity is not finishing; otherwise it
            // is left for the fragment lifecycle to drive.
            if (z) {
                createdRequestManager.start();
            }
            requestManagerFragment.requestManager = createdRequestManager;
            return createdRequestManager;
        }
        return requestManager;
    }

    /**
     * Follows the ContextWrapper chain to the first Activity. It is valid when that activity is
     * not finishing or when no Activity is found. An Application context, for instance, has a
     * non-wrapper base, finds no Activity and returns true.
     */
    private static boolean isActivityValid(Context context) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            while (true) {
                if (!(baseContext instanceof Activity)) {
                    if (!(baseContext instanceof ContextWrapper)) {
                        break;
                    }
                    baseContext = ((ContextWrapper) baseContext).getBaseContext();
                } else {
                    activity = (Activity) baseContext;
                    break;
                }
            }
        }
        return activity == null || !activity.isFinishing();
    }

    /**
     * Same lookup and pending bookkeeping as getRequestManagerFragment, but for the support
     * fragment manager, adding through a SupportFragmentTransaction and queuing message 2.
     */
    public final SupportRequestManagerFragment getSupportRequestManagerFragment(androidx.fragment.app.FragmentManager fragmentManager, Fragment fragment) {
        SupportRequestManagerFragment supportRequestManagerFragment = (SupportRequestManagerFragment) fragmentManager.findFragmentByTag("com.bumptech.glide.manager");
        if (supportRequestManagerFragment == null) {
            SupportRequestManagerFragment supportRequestManagerFragment2 = this.pendingSupportRequestManagerFragments.get(fragmentManager);
            if (supportRequestManagerFragment2 == null) {
                SupportRequestManagerFragment supportRequestManagerFragment3 = new SupportRequestManagerFragment();
                supportRequestManagerFragment3.setParentFragmentHint(null);
                this.pendingSupportRequestManagerFragments.put(fragmentManager, supportRequestManagerFragment3);
                BaseFragmentTransaction supportFragmentTransaction = new SupportFragmentTransaction(fragmentManager);
                supportFragmentTransaction.add(0, supportRequestManagerFragment3, "com.bumptech.glide.manager", 1);
                supportFragmentTransaction.commitAllowingStateLoss();
                this.handler.obtainMessage(2, fragmentManager).sendToTarget();
                return supportRequestManagerFragment3;
            }
            return supportRequestManagerFragment2;
        }
        return supportRequestManagerFragment;
    }

    /**
     * Support counterpart of getFromActivityFragment: reuses the fragment's manager or builds,
     * optionally starts and stores a new one.
     */
    private RequestManager getFromSupportFragment(Context context, androidx.fragment.app.FragmentManager fragmentManager, boolean z) {
        SupportRequestManagerFragment supportRequestManagerFragment = getSupportRequestManagerFragment(fragmentManager, null);
        RequestManager requestManager = supportRequestManagerFragment.getRequestManager();
        if (requestManager == null) {
            Glide glide = Glide.get(context);
            RequestManager createdRequestManager = this.requestManagerFactory.build(glide, supportRequestManagerFragment.getGlideLifecycle(), supportRequestManagerFragment.getRequestManagerTreeNode(), context);
            if (z) {
                createdRequestManager.start();
            }
            supportRequestManagerFragment.setRequestManager(createdRequestManager);
            return createdRequestManager;
        }
        return requestManager;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        boolean handled = true;
        switch (message.what) {
            case 1:
                FragmentManager fragmentManager = (FragmentManager) message.obj;
                this.pendingRequestManagerFragments.remove(fragmentManager);
                break;
            case 2:
                androidx.fragment.app.FragmentManager supportFragmentManager = (androidx.fragment.app.FragmentManager) message.obj;
                this.pendingSupportRequestManagerFragments.remove(supportFragmentManager);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
