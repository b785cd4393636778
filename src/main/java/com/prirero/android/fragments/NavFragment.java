package com.prirero.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirero.android.appreload.AppReloadFilter;
import com.prirero.android.appreload.BaseAppReloadReceiver;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.ReloadTriggers;

import java.util.Map;

import kotlinx.coroutines.Job;

/**
 * Base of the screens that show a server document (NavDoc). The document comes in the
 * "nav_doc" argument; the view (V) is made by the subclass, which registers it with setNavView.
 * A subclass either builds its view in onCreateView, or names getLayoutId and fills the view in
 * initViews and loadData. The screen reloads when its document's reload triggers fire.
 */
public abstract class NavFragment<ND extends NavDoc, V> extends CoreFragment {

    public static final String ARG_NAV_DOC = "nav_doc";
    public static final String ARG_IS_BEFORE_START = "is_before_start";

    public enum DecorationType {
        PlainDecoration("plain"),
        GroupedDecoration("grouped"),
        IndexedDecoration("indexed");

        private final String value;

        DecorationType(String value) {
            this.value = value;
        }

        /** Unknown or missing values give a plain list. */
        public static DecorationType fromString(String value) {
            for (DecorationType type : values()) {
                if (type.value.equalsIgnoreCase(value) || type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return PlainDecoration;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    protected ND navDoc;
    protected V navView;
    public Job sourceLoaderJob;
    protected boolean isBeforeStart = false;
    private BaseAppReloadReceiver appReloadReceiver;

    public NavFragment() {
    }

    /** With the content layout that CoreFragment inflates under its toolbar. */
    public NavFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_NAV_DOC)) {
            navDoc = (ND) savedInstanceState.getSerializable(ARG_NAV_DOC);
        } else if (arguments != null && arguments.containsKey(ARG_NAV_DOC)) {
            navDoc = (ND) arguments.getSerializable(ARG_NAV_DOC);
        }
        if (arguments != null) {
            isBeforeStart = arguments.getBoolean(ARG_IS_BEFORE_START, false);
        }
        if (navDoc != null && navDoc.getTitle() != null) {
            title = navDoc.getTitle();
        }
        init(arguments);
        registerReloadTriggers();
        setHasOptionsMenu(providesOptionsMenu());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflateFragmentView(inflater, container, layoutId);
        initViews(view);
        loadData(getArguments(), false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isStillValid()) {
            loadData(getArguments(), true);
        }
        refreshNotifications();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleOrientationChange(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setNavMenu();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (navDoc != null) {
            outState.putSerializable(ARG_NAV_DOC, navDoc);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sourceLoaderJob != null) {
            sourceLoaderJob.cancel(null);
            sourceLoaderJob = null;
        }
    }

    @Override
    public void onDestroy() {
        unregisterReloadTriggers();
        unregisterFromChanges();
        destroy();
        super.onDestroy();
    }

    /** The view's name for analytics: what its data comes from, else the screen's class. */
    @Override
    public String getViewName() {
        DataSource dataSource = navDoc == null ? null : navDoc.getDataSource();
        String name = null;
        if (dataSource != null && dataSource.getSourceType() != null) {
            switch (dataSource.getSourceType()) {
                case JavaScript:
                    name = dataSource.getJsPath();
                    break;
                case Enum:
                    name = String.valueOf(dataSource.getSource());
                    break;
                case URL:
                    name = dataSource.getSourceUrl();
                    break;
            }
        } else {
            name = getClass().getName();
        }
        return name == null ? "" : name;
    }

    public ND getNavDoc() {
        return navDoc;
    }

    public void setNavDoc(ND navDoc) {
        this.navDoc = navDoc;
    }

    /** True for the spot man menu's document, which shows no toolbar of its own. */
    protected boolean isSpotmanFragment() {
        return navDoc != null && "nav_spotman".equalsIgnoreCase(navDoc.getId());
    }

    public V getNavView() {
        return navView;
    }

    public void setNavView(V navView) {
        this.navView = navView;
    }

    /** Reads what the screen needs from its arguments, before any view exists. */
    protected void init(Bundle arguments) {
    }

    /** Finds and prepares the views of the layout named by getLayoutId. */
    protected void initViews(View container) {
    }

    /** Loads the screen's data; force loads again what is already there. */
    protected void loadData(Bundle arguments, boolean force) {
    }

    protected int getLayoutId() {
        return 0;
    }

    /** Releases what init and loadData took, when the fragment is destroyed. */
    protected void destroy() {
    }

    /** Returns true when the screen handled the intent (a deep link or a notification). */
    public boolean acceptIntent(String action, Uri data, Bundle extras) {
        return false;
    }

    public boolean hasAction(String actionId) {
        return false;
    }

    public boolean isActionAllowed(String action) {
        return true;
    }

    /** False when the shown data is out of date, so that onResume loads it again. */
    public boolean isStillValid() {
        return true;
    }

    protected void handleOrientationChange(boolean isLandscape) {
    }

    /** Lets the screen add its own values to the params of a navigation bar action. */
    public void addParamsToNavigationAction(String actionKey, Map<String, Object> params) {
    }

    /** The documents and notices whose change reloads this screen. */
    protected ReloadTriggers getReloadTriggers() {
        ReloadTriggers reloadTriggers = new ReloadTriggers();
        if (navDoc != null) {
            DataSource dataSource = navDoc.getDataSource();
            if (dataSource != null) {
                reloadTriggers.addAll(dataSource.getReloadTriggers());
            }
            if (isHome && navDoc.getId() != null) {
                reloadTriggers.addDocId(navDoc.getId());
            }
        }
        return reloadTriggers;
    }

    /** The receiver registered for the reload triggers; by default it calls onReloadTriggered. */
    protected BaseAppReloadReceiver getAppReloadReceiver() {
        return new BaseAppReloadReceiver() {
            @Override
            public void onNotify() {
                onReloadTriggered();
            }
        };
    }

    protected void onReloadTriggered() {
    }

    /** Called once the data source's result is shown. */
    protected void onDsResult() {
    }

    /** Stops listening to the data that the screen observes, when it is destroyed. */
    protected void unregisterFromChanges() {
    }

    public boolean providesOptionsMenu() {
        return false;
    }

    public void setNavMenu() {
    }

    /** Refreshes the notification data (badges, reminders) that the screen shows. */
    protected void refreshNotifications() {
    }

    /** What an empty screen shows; null when the screen has no empty state of its own. */
    public Object getEmptyStateData() {
        return null;
    }

    private void registerReloadTriggers() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        appReloadReceiver = getAppReloadReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(appReloadReceiver, new AppReloadFilter(getReloadTriggers()));
    }

    private void unregisterReloadTriggers() {
        Context context = getContext();
        if (appReloadReceiver != null && context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(appReloadReceiver);
        }
        appReloadReceiver = null;
    }
}
