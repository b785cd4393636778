package com.prirero.android.fragments;

import static org.junit.Assert.assertEquals;

import androidx.navigation.NavController;

import com.prirero.android.LandingPageTest;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.R;
import com.prirero.android.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Activation by scan: the landing page's scan icon opens the scanner, and a scanned link's code, once the server has
 * no legal requirements for it, goes to the sync screen that activates it. The sync screen itself starts on a hidden
 * string (README), so the test stops when the navigation has handed it the code.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationScanTest {
    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void aScannedLinksCodeGoesToTheActivation() throws Exception {
        NavController navigation = scan("https://join.example/app?code=SUMMIT24");
        assertEquals(R.id.fragment_sync, navigation.getCurrentDestination().getId());
        assertEquals("SUMMIT24", navigation.getCurrentBackStackEntry().getArguments().getString("activation_code_arg"));
    }

    @Test
    public void aParameterWithoutValueLeavesTheLinksCode() throws Exception {
        NavController navigation = scan("https://join.example/app?scan&code=SUMMIT24");
        assertEquals(R.id.fragment_sync, navigation.getCurrentDestination().getId());
        assertEquals("SUMMIT24", navigation.getCurrentBackStackEntry().getArguments().getString("activation_code_arg"));
    }

    /** Opens the scanner from the landing page's scan icon and scans the link; waits up to ten seconds for the sync screen. */
    private static NavController scan(String link) throws Exception {
        PrireRoActivity activity = LandingPageTest.openLandingPage();
        LandingPageTest.waitForText(activity.findViewById(R.id.titleTextView));
        activity.findViewById(R.id.scanIconImage).performClick();
        ShadowLooper.idleMainLooper();
        NavController navigation = LandingPageTest.navigation(activity);
        assertEquals(R.id.fragment_activation_scan, navigation.getCurrentDestination().getId());

        ActivationWithScanFragment scanner = (ActivationWithScanFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_constraint_layout).getChildFragmentManager().getPrimaryNavigationFragment();
        scanner.runScanEvents(link);
        long deadline = System.currentTimeMillis() + 10_000;
        while (navigation.getCurrentDestination().getId() != R.id.fragment_sync && System.currentTimeMillis() < deadline) {
            ShadowLooper.runMainLooperOneTask();
            Thread.sleep(5);
        }
        return navigation;
    }
}
