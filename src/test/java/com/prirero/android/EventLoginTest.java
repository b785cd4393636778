package com.prirero.android;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The activation list's event login page: its button does nothing until both the attendee's e-mail and the event's
 * code are given, then the code goes to the sync screen with the e-mail as the value of the page's pax field. The sync
 * screen itself starts on a hidden string (README), so the test stops when the navigation has handed it the code.
 */
@RunWith(RobolectricTestRunner.class)
public class EventLoginTest {
    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void theCodeGoesToTheActivationWithTheAttendeesEmailOnceBothAreGiven() throws Exception {
        PrireRoActivity activity = LandingPageTest.openLandingPage();
        NavController navigation = LandingPageTest.navigation(activity);
        LandingPageTest.waitForText(activity.findViewById(R.id.titleTextView));
        activity.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) activity.findViewById(R.id.activationListButton)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.fragment_event_login, navigation.getCurrentDestination().getId());
        assertEquals("Event login", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());

        ((TextInputLayout) activity.findViewById(R.id.emailTextInput)).getEditText().setText("ann@example.org");
        activity.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.fragment_event_login, navigation.getCurrentDestination().getId());

        ((TextInputLayout) activity.findViewById(R.id.passwordTextInput)).getEditText().setText("AB12CD");
        activity.findViewById(R.id.button).performClick();
        EmailLoginTest.awaitDestination(navigation, R.id.fragment_sync);
        assertEquals(R.id.fragment_sync, navigation.getCurrentDestination().getId());
        Bundle arguments = navigation.getBackStackEntry(R.id.fragment_sync).getArguments();
        assertEquals("AB12CD", arguments.getString("activation_code_arg"));
        assertEquals("email", arguments.getString("pax_field_label_arg"));
        assertEquals("ann@example.org", arguments.getString("pax_field_value_arg"));
    }
}
