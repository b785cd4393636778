package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import o.PrireRoApplication;

/** The launcher activity, started from the manifest, opens the first screen that the code chooses. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallOpensTheLandingPage() throws Exception {
        PrireRoActivity activity = (PrireRoActivity) StartApp.launch();

        assertTrue(activity.getApplication() instanceof PrireRoApplication);
        assertEquals(R.id.fragment_landing, activity.getNavigator().getCurrentDestination().getId());
        Fragment screen = activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("LandingPageFragment", screen.getClass().getSimpleName());
    }
}
