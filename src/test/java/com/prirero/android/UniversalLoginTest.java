/*
 * Drives the universal login against an EventServer whose data has universal app mode switched on.
 * The rule builds that data from the server's data.json before each test; the test opens the
 * landing page through LandingPageTest's helpers, follows its button to the login screen, then
 * submits an unknown app id and a known one, polling the main looper until each has been handled.
 */
package com.prirero.android;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.navigation.NavController;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.stubs.EventServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/**
 * In universal app mode the landing page's button opens the universal login, where the entered app id switches the
 * app to that organisation: an id the server doesn't know is refused, a known one opens its activation pages.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalLoginTest {
    /**
     * The rule starts the server before each test and closes it after, pointing the app's base URL
     * property at it in between.
     */
    @Rule
    public final StandInServer standIn = new StandInServer(universalAppData());

    private static InputStream universalAppData() {
        // The stock data is read from the classpath beside EventServer and only the one flag
        // changes, so the rest matches what other tests see.
        try (InputStream in = EventServer.class.getResourceAsStream("/data.json")) {
            ObjectNode data = (ObjectNode) new ObjectMapper().readTree(in);
            ((ObjectNode) data.get("activation_info")).put("universal_app_mode", true);
            return new ByteArrayInputStream(data.toString().getBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Returns quietly once the deadline passes, so each caller asserts the condition again
        // afterwards to fail with a clear message.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            // Sleeping between looper runs gives work on other threads time to finish and post its
            // results.
            Thread.sleep(20);
        }
    }

    @Test
    public void anUnknownAppIdIsRefusedAndAKnownOneOpensItsActivationPages() throws Exception {
        PrireRoActivity activity = LandingPageTest.openLandingPage();
        NavController navigation = LandingPageTest.navigation(activity);
        LandingPageTest.waitForText(activity.findViewById(R.id.titleTextView));
        // Clicked only once the title has text, so the page has shown its loaded data first.
        activity.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.fragment_universal_login, navigation.getCurrentDestination().getId());

        EditText input = ((TextInputLayout) activity.findViewById(R.id.brandingTextInput)).getEditText();
        // Looked up again after the navigation, with the same id as the landing page's button.
        View button = activity.findViewById(R.id.button);
        input.setText("unknown-org");
        button.performClick();
        // The button becoming visible again marks the end of the lookup; the next assertion shows
        // the refused id left the screen unchanged.
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(R.id.fragment_universal_login, navigation.getCurrentDestination().getId());

        input.setText("demo-org");
        button.performClick();
        // The known id leads on to the activation list, so the wait ends on that destination.
        waitFor(() -> navigation.getCurrentDestination().getId() == R.id.fragment_activation_list);
        assertEquals(R.id.fragment_activation_list, navigation.getCurrentDestination().getId());
    }
}
