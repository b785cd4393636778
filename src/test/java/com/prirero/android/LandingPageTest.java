package com.prirero.android;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * With no event installed the event list hands over to the landing page, which shows the server's first page; with
 * several pages its button opens the activation list. The event list's adapter stops on a hidden string (README), so
 * the landing page is opened with the event list's own navigation before the list's view is built.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {
    @Rule
    public final StandInServer standIn = new StandInServer();

    /** Starts the launcher activity on the landing page, as the event list without events goes there. */
    public static PrireRoActivity openLandingPage() {
        ActivityController<PrireRoActivity> controller = Robolectric.buildActivity(PrireRoActivity.class).create();
        NavController navigation = navigation(controller.get());
        navigation.navigate(R.id.to_fragment_landing, null, new NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build());
        return controller.start().postCreate(null).resume().visible().get();
    }

    public static NavController navigation(PrireRoActivity activity) {
        return NavHostFragment.findNavController(activity.getSupportFragmentManager().findFragmentById(R.id.main_constraint_layout));
    }

    /** Runs the main looper until the view shows text, for at most ten seconds. */
    public static void waitForText(TextView view) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (view.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void withoutEventsTheLandingPageShowsTheServersFirstPageAndItsButtonOpensTheActivationList() throws Exception {
        PrireRoActivity activity = openLandingPage();
        NavController navigation = navigation(activity);
        assertEquals(R.id.fragment_landing, navigation.getCurrentDestination().getId());
        TextView title = activity.findViewById(R.id.titleTextView);
        waitForText(title);
        assertEquals("Join with your e-mail", title.getText().toString());

        activity.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.fragment_activation_list, navigation.getCurrentDestination().getId());
    }
}
