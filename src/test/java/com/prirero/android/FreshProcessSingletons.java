package com.prirero.android;

import java.lang.reflect.Field;
import java.util.Map;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Test helper: two library singletons live as long as the process and hold what an earlier test left: the
 * LocalBroadcastManager keeps the function receivers of activities that earlier tests left undestroyed, which would
 * run a later test's functions too, and FileProvider keeps the first test's data directory as its roots. Each test's
 * Application starts with new ones. Found by Robolectric through META-INF/services.
 */
public class FreshProcessSingletons implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            synchronized (roots.get(null)) {
                ((Map<?, ?>) roots.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
