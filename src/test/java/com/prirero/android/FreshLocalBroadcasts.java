package com.prirero.android;

import java.lang.reflect.Field;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Test helper: LocalBroadcastManager keeps one instance for the process, and with it the function receivers of the
 * activities that earlier tests left undestroyed, which would run a later test's functions too. Each test's
 * Application starts with a new one. Found by Robolectric through META-INF/services.
 */
public class FreshLocalBroadcasts implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
