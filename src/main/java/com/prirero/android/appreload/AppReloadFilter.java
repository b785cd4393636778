package com.prirero.android.appreload;

import android.content.IntentFilter;

import com.prirero.android.utils.ReloadTriggers;

/**
 * The reload broadcasts that a screen or block listens to: every app reload, and the reloads of
 * the documents its reload triggers name ("app_reload:<doc id>").
 */
public class AppReloadFilter extends IntentFilter {

    public static final String ACTION_APP_RELOAD = "app_reload";

    public AppReloadFilter(ReloadTriggers reloadTriggers) {
        super(ACTION_APP_RELOAD);
        for (String docId : reloadTriggers.getDocIds()) {
            addAction(ACTION_APP_RELOAD + ":" + docId);
        }
    }
}
