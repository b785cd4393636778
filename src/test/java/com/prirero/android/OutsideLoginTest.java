/*
 * Before each test the activation list is opened from the landing page, and openPage opens one of
 * its entries by child index: 3 is single sign-on and 4 is third-party. The single sign-on test
 * takes the browser intent that Robolectric records rather than starts and fetches its URL from
 * the test server. The third-party test fills the form field tagged email and waits for the sync
 * screen.
 */
package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The activation list's single sign-on and third-party login pages, against the stand-in's plain sign-in pages: the
 * first opens the sign-in page in a browser tab, the second sends its form and installs the one invited event.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideLoginTest {
    @Rule
    public final StandInServer standIn = new StandInServer();
    /**
     * Set again in setUp for each test.
     */
    private PrireRoActivity activity;
    private NavController navigation;

    @Before
    public void setUp() throws Exception {
        activity = LandingPageTest.openLandingPage();
        navigation = LandingPageTest.navigation(activity);
        LandingPageTest.waitForText(activity.findViewById(R.id.titleTextView));
        activity.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Pages are addressed by their position in the activation list's button container, so
     * reordering the list changes which page each test opens.
     */
    private void openPage(int index) {
        ((ViewGroup) activity.findViewById(R.id.activationListButton)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void singleSignOnOpensTheSignInPageWithTheAppsScheme() throws Exception {
        openPage(3);
        assertEquals(R.id.fragment_sso, navigation.getCurrentDestination().getId());
        assertEquals("Company sign-in", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric records started activities instead of launching them; the intent's data is
        // the sign-in URL.
        Intent tab = shadowOf(activity).getNextStartedActivity();
        String url = tab.getData().toString();
        // The URL carries the app's scheme as a query value after the sign-on path.
        assertTrue(url, url.startsWith(standIn.server.baseUrl() + "/api/v1/sso/corporate?scheme="));
        // Fetching the URL shows that the server answers it with a form asking for an email.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<input name='email'>"));
    }

    @Test
    public void thirdPartyLoginInstallsTheInvitedEvent() throws Exception {
        openPage(4);
        assertEquals(R.id.fragment_third_party, navigation.getCurrentDestination().getId());
        ((EditText) activity.findViewById(R.id.formContainer).findViewWithTag("email")).setText("ann@example.org");
        activity.findViewById(R.id.continueButton).performClick();
        EmailLoginTest.awaitDestination(navigation, R.id.fragment_sync);
        assertEquals(R.id.fragment_sync, navigation.getCurrentDestination().getId());
        // The sync screen receives the invited event's activation code as its argument.
        assertEquals("AB12CD", navigation.getBackStackEntry(R.id.fragment_sync).getArguments().getString("activation_code_arg"));
    }
}
