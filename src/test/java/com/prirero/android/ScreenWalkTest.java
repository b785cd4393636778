package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * On a phone of 360 by 740 dp, the ways in from the start are followed by touch, as a finger reaches them: the landing
 * page's button, scan icon and notices footer, and each page of the activation list. On each screen every shown
 * control and text has a size and lies within the screen (its height too, unless it scrolls).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void theWaysInFromTheStartAreOnTheScreenAndTakeATouch() throws Exception {
        PrireRoActivity activity = LandingPageTest.openLandingPage();
        NavController navigation = LandingPageTest.navigation(activity);
        View screen = activity.getWindow().getDecorView();
        LandingPageTest.waitForText(activity.findViewById(R.id.titleTextView));
        // The footer drops taps within a second of the clock's start.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertOnScreen(screen);

        touch(activity.findViewById(R.id.center_footer));
        Dialog notices = ((DialogFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_constraint_layout)
                .getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                .findFragmentByTag("open_source_dialog")).requireDialog();
        assertOnScreen(notices.getWindow().getDecorView());
        notices.onBackPressed();
        ShadowLooper.idleMainLooper();

        touch(activity.findViewById(R.id.button));
        assertEquals(R.id.fragment_activation_list, navigation.getCurrentDestination().getId());
        assertOnScreen(screen);
        int[] pages = {R.id.fragment_email_login, R.id.fragment_event_login, R.id.fragment_account_login_landing, R.id.fragment_sso,
                R.id.fragment_third_party};
        for (int i = 0; i < pages.length; i++) {
            touch(((ViewGroup) activity.findViewById(R.id.activationListButton)).getChildAt(i));
            EmailLoginTest.awaitDestination(navigation, pages[i]);
            ShadowLooper.idleMainLooper();
            assertEquals(pages[i], navigation.getCurrentDestination().getId());
            assertOnScreen(screen);
            activity.getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        touch(activity.findViewById(R.id.scanIconImage));
        assertEquals(R.id.fragment_activation_scan, navigation.getCurrentDestination().getId());
        assertOnScreen(screen);
    }

    /** Touches the control at its centre, as a finger would, after checking that it is on the screen. */
    static void touch(View control) {
        assertOnScreen(control);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Checks every shown control and text of the view and those within it. */
    static void assertOnScreen(View view) {
        View window = view.getRootView();
        check(view, false, window.getWidth(), window.getHeight());
    }

    private static void check(View view, boolean scrolls, int width, int height) {
        if (!view.isShown()) return;
        if (view instanceof TextView ? view instanceof EditText || ((TextView) view).length() > 0 : view.isClickable()) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(view + " is off the screen at " + at[0] + "," + at[1], at[0] >= 0 && at[0] + view.getWidth() <= width
                    && (scrolls || at[1] >= 0 && at[1] + view.getHeight() <= height));
        }
        if (view instanceof ViewGroup) {
            boolean scrolling = scrolls || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof RecyclerView || view instanceof AbsListView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                check(((ViewGroup) view).getChildAt(i), scrolling, width, height);
        }
    }
}
