package com.prirero.android.appreload.receivers;

import com.prirero.android.appreload.BaseAppReloadReceiver;

/** A reload receiver that reloads on any reload broadcast, whatever changed. */
public abstract class SimpleAppReloadReceiver extends BaseAppReloadReceiver {

    public abstract void onReloadTriggered();

    @Override
    public void onNotify() {
        onReloadTriggered();
    }
}
