/*
 * Launches the app under Robolectric the way the platform would and prints its visible view tree
 * to standard output. launch asks the package manager for the launch intent, loads the activity
 * class it names by reflection, drives the activity through its lifecycle and drains the main
 * looper; start then walks the decor view with print. main runs the start test through JUnit
 * outside a test task and turns the result into the process exit code, 0 on success and 1 on any
 * failure.
 */
package com.prirero.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): creates the Application from the manifest, launches the manifest's
 * MAIN/LAUNCHER activity as Android does, and prints the visible views with their ids and texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the activity that the manifest names for MAIN/LAUNCHER. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage gives null when no activity declares MAIN with LAUNCHER, so
        // this fails with a plain message instead of a NullPointerException on getComponent below.
        if (intent == null) {
            throw new IllegalStateException("The manifest has no MAIN/LAUNCHER activity");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible in order; idling the main
        // looper afterwards runs what the activity posted while starting, before its views are
        // read.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void print(View view, String indent, StringBuilder out) {
        // Hidden and gone views are skipped along with their whole subtree, since the recursion
        // below is never reached for them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Ids made at runtime have no resource entry and make getResourceEntryName throw;
            // those print as the raw number instead.
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(view.getId());
            }
        }
        // Empty texts are left out, so a blank TextView prints as its class and id only, such as
        // TextView #title.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces, so a grandchild of the decor view starts with four.
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity;
        try {
            activity = launch();
        } catch (RuntimeException e) {
            Throwable cause = e;
            // Walks the cause chain to the first ClassNotFoundException, stopping at the root
            // cause when there is none; the hint is printed only if one was found, and the
            // exception is rethrown either way so the test still fails.
            while (cause.getCause() != null && !(cause instanceof ClassNotFoundException)) {
                cause = cause.getCause();
            }
            if (cause instanceof ClassNotFoundException) {
                System.out.println("The start stops: " + cause.getMessage() + " is not in the build yet (build/held-out/)");
            }
            throw e;
        }
        // The output starts with the activity's full class name, then one line per visible view.
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        print(activity.getWindow().getDecorView(), "", out);
        System.out.print(out);
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit code is the only result a caller of main sees, so it follows wasSuccessful
        // after the failure traces are printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
