/*
 * Two Robolectric tests reach the email page and type a code through enterTheCode, which polls
 * until the current page's child fragment manager holds the dialog tagged event_policy_dialog.
 * pageOf finds that manager by going from the activity's host fragment to its primary navigation
 * fragment. The first test checks that OK is ignored while the policy box is unticked and
 * afterwards leads to the sync screen. The second recreates the activity first, so the dialog used
 * is the one rebuilt from saved state. Accepted ids are read back from the legal requirements
 * manager held by Injection.
 */
package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;

import o.Injection;

/**
 * An activation code typed on the email page whose event has legal policies opens the event policy dialog; OK does
 * nothing until they are ticked, then keeps their ids for the activation and the event's download and sync start.
 */
@RunWith(RobolectricTestRunner.class)
public class EventPolicyTest {
    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void codeOpensItsEventOnlyOnceItsPoliciesAreAccepted() throws Exception {
        PrireRoActivity activity = LandingPageTest.openLandingPage();
        NavController navigation = LandingPageTest.navigation(activity);
        enterTheCode(activity);

        FragmentManager page = pageOf(activity);
        // The dialog's decor view is kept, so its checkbox and OK button can be found and clicked
        // directly.
        View dialog = ((DialogFragment) page.findFragmentByTag("event_policy_dialog")).requireDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.ok_button).performClick();
        ShadowLooper.idleMainLooper();
        // Still on the email page, because OK was ignored while nothing was ticked.
        assertEquals(R.id.fragment_email_login, navigation.getCurrentDestination().getId());

        // Once the policy box is ticked, OK moves on, and the accepted set then holds exactly one
        // id.
        dialog.findViewById(R.id.spp_checkbox).performClick();
        dialog.findViewById(R.id.ok_button).performClick();
        EmailLoginTest.awaitDestination(navigation, R.id.fragment_sync);
        assertEquals(R.id.fragment_sync, navigation.getCurrentDestination().getId());
        // The id is read from a manager held by Injection, not from the dialog.
        assertEquals(Set.of("open-code"), Injection.INSTANCE.getLegalRequirementsManager().getEventLegalRequirementsAcceptedIds());
    }

    /** A dialog that the system restores, as after a rotation, keeps the accepted ids when OK is pressed. */
    @Test
    public void aRestoredDialogKeepsTheAcceptedIds() throws Exception {
        // Built step by step, as in openLandingPage, so the controller is kept for recreate.
        ActivityController<PrireRoActivity> controller = Robolectric.buildActivity(PrireRoActivity.class).create();
        LandingPageTest.navigation(controller.get()).navigate(R.id.to_fragment_landing, null,
                new NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build());
        PrireRoActivity activity = controller.start().postCreate(null).resume().visible().get();
        enterTheCode(activity);

        // recreate destroys the activity and builds a new one from saved state; the old activity
        // and page are stale, so both are looked up again.
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        FragmentManager page = pageOf(activity);
        View dialog = ((DialogFragment) page.findFragmentByTag("event_policy_dialog")).requireDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.spp_checkbox).performClick();
        dialog.findViewById(R.id.ok_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Set.of("open-code"), Injection.INSTANCE.getLegalRequirementsManager().getEventLegalRequirementsAcceptedIds());
        // OK also dismisses the restored dialog, which removes its fragment.
        assertNull(page.findFragmentByTag("event_policy_dialog"));
    }

    /** Types the code OPEN24 on the email page, reached from the landing page, and waits up to ten seconds for the dialog. */
    private static void enterTheCode(PrireRoActivity activity) throws InterruptedException {
        LandingPageTest.waitForText(activity.findViewById(R.id.titleTextView));
        activity.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) activity.findViewById(R.id.activationListButton)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("OPEN24");
        activity.findViewById(R.id.button).performClick();
        // Ten-second deadline; on timeout the method just returns, and the caller's lookup then
        // finds no dialog.
        long deadline = System.currentTimeMillis() + 10_000;
        while (pageOf(activity).findFragmentByTag("event_policy_dialog") == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static FragmentManager pageOf(PrireRoActivity activity) {
        // Goes from the host fragment in main_constraint_layout to its primary navigation
        // fragment, the current page, whose child manager holds the dialogs that page shows.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_constraint_layout)
                .getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager();
    }
}
