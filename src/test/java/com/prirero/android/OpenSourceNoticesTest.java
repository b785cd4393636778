/*
 * Opens the landing page, advances the looper clock by a second so the footer accepts a tap,
 * clicks the centre footer, and finds the notices dialog in the current page's child fragment
 * manager. The dialog holds a list and a web view that swap visibility. Tapping a row loads that
 * component's licence into the web view as HTML, and each back press steps out one level, first to
 * the list and then out of the dialog.
 */
package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The landing page's centre footer opens the open-source notices: the components of the licence report that ships
 * with the app; a component shows its licence, back returns to the list, and back again closes the notices.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenSourceNoticesTest {
    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void theFooterListsTheComponentsAndEachOneShowsItsLicence() throws Exception {
        PrireRoActivity activity = LandingPageTest.openLandingPage();
        LandingPageTest.waitForText(activity.findViewById(R.id.titleTextView));
        // The footer drops taps within a second of the clock's start.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.center_footer).performClick();
        ShadowLooper.idleMainLooper();

        // Same lookup as EventPolicyTest.pageOf: the dialog fragment belongs to the current page,
        // not to the activity.
        FragmentManager page = activity.getSupportFragmentManager().findFragmentById(R.id.main_constraint_layout)
                .getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager();
        Dialog notices = ((DialogFragment) page.findFragmentByTag("open_source_dialog")).requireDialog();
        RecyclerView list = notices.findViewById(R.id.policiesList);
        WebView licence = notices.findViewById(R.id.policyWebView);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so only the first
        // row is relied on.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("OkHttp", ((TextView) first.itemView.findViewById(R.id.title)).getText().toString());

        first.itemView.performClick();
        assertEquals(View.VISIBLE, licence.getVisibility());
        // While the licence shows, the list is INVISIBLE; after back the licence becomes GONE
        // instead.
        assertEquals(View.INVISIBLE, list.getVisibility());
        // getLastLoadData gives the HTML last passed to loadData, and assertTrue prints it as the
        // message when the check fails.
        String html = shadowOf(licence).getLastLoadData().data;
        assertTrue(html, html.contains("OkHttp 4.12.0") && html.contains("Apache License 2.0"));

        // The first back press returns from the licence to the list without closing the dialog.
        notices.onBackPressed();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, licence.getVisibility());
        // The second back press dismisses the dialog; its fragment is removed only after the
        // looper idles.
        notices.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(page.findFragmentByTag("open_source_dialog"));
    }
}
