/*
 * Sorts each reload broadcast by its extras. A changed document goes to onDocumentChanged as a
 * one-item list. An in-app or web view notification goes to onNotificationData as one entry keyed
 * by its name. A broadcast with none of these goes to onNotify. The default onDocumentChanged and
 * onNotificationData both end in onNotify, so a subclass that overrides only onNotify reloads on
 * every broadcast.
 */
package com.prirero.android.appreload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the reload broadcasts of changed documents and fired in-app or web view notifications,
 * and hands each on as onDocumentChanged, onNotificationData or onNotify.
 */
public abstract class BaseAppReloadReceiver extends BroadcastReceiver {

    public static final String EXTRA_CHANGED_DOCUMENT = "changed_document";
    public static final String EXTRA_NOTIFICATION_NAME = "in_app_notification_name";
    public static final String EXTRA_NOTIFICATION_DATA = "in_app_notification_data";
    public static final String EXTRA_WEBVIEW_NOTIFICATION_DATA = "webview_notification_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        handleReloadIntent(intent);
    }

    public void handleReloadIntent(Intent intent) {
        // The changed-document check comes first, so a broadcast that carries both a document and
        // notification data counts only as a document change.
        if (isDocumentChanged(intent)) {
            onDocumentChanged(Collections.singletonList(getChangedDocument(intent)));
        } else if (isInAppNotificationFired(intent) || isWebViewNotificationFired(intent)) {
            // In-app data takes precedence when both notification extras are present. The name is
            // always read from the in-app name extra, so a web view broadcast without that extra
            // is keyed under null.
            HashMap<String, Object> data = isInAppNotificationFired(intent)
                    ? getInAppNotificationData(intent) : getWebViewNotificationData(intent);
            ArrayList<HashMap<String, Object>> notices = new ArrayList<>();
            notices.add(data);
            Map<String, ArrayList<HashMap<String, Object>>> byName = new HashMap<>();
            byName.put(getInAppNotificationName(intent), notices);
            onNotificationData(byName);
        } else {
            // A plain app reload broadcast, with none of the extras above, ends here.
            onNotify();
        }
    }

    protected boolean isDocumentChanged(Intent intent) {
        return intent.hasExtra(EXTRA_CHANGED_DOCUMENT);
    }

    protected boolean isInAppNotificationFired(Intent intent) {
        return intent.hasExtra(EXTRA_NOTIFICATION_DATA);
    }

    protected boolean isWebViewNotificationFired(Intent intent) {
        return intent.hasExtra(EXTRA_WEBVIEW_NOTIFICATION_DATA);
    }

    @SuppressWarnings("unchecked")
    protected HashMap<String, Object> getChangedDocument(Intent intent) {
        // A missing extra gives null, and a value that isn't a HashMap throws ClassCastException
        // here.
        return (HashMap<String, Object>) intent.getSerializableExtra(EXTRA_CHANGED_DOCUMENT);
    }

    protected String getInAppNotificationName(Intent intent) {
        return intent.getStringExtra(EXTRA_NOTIFICATION_NAME);
    }

    @SuppressWarnings("unchecked")
    protected HashMap<String, Object> getInAppNotificationData(Intent intent) {
        return (HashMap<String, Object>) intent.getSerializableExtra(EXTRA_NOTIFICATION_DATA);
    }

    @SuppressWarnings("unchecked")
    protected HashMap<String, Object> getWebViewNotificationData(Intent intent) {
        return (HashMap<String, Object>) intent.getSerializableExtra(EXTRA_WEBVIEW_NOTIFICATION_DATA);
    }

    public void onNotify() {
    }

    public void onNotificationData(Map<String, ArrayList<HashMap<String, Object>>> notificationsData) {
        onNotify();
    }

    public void onDocumentChanged(List<HashMap<String, Object>> changedDocs) {
        onNotify();
    }
}
