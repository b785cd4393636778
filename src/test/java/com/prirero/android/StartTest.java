/*
 * Checks in one test that the manifest and the intent wrappers agree: the running Application is
 * the app's own class, the launch intent names PrireRoActivity, a browsable VIEW link in the
 * prirero scheme resolves to that same activity, and the wrappers classify links by scheme and
 * host.
 */
package com.prirero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.prirero.android.intents.ActivationIntent;
import com.prirero.android.intents.PrireRoIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import o.PrireRoApplication;

/** The Application and the launcher activity come from the manifest, and deep links reach the activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void activationLinkOpensTheLauncherActivity() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof PrireRoApplication);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(PrireRoActivity.class.getName(), launcher.getComponent().getClassName());

        // CATEGORY_BROWSABLE is added as a browser would, so resolveActivity matches only filters
        // that accept links from outside the app.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("prirero://act?ab12")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = context.getPackageManager().resolveActivity(link, 0);
        assertEquals(PrireRoActivity.class.getName(), target.activityInfo.name);
        ActivationIntent activation = new ActivationIntent(link);
        assertEquals(PrireRoIntent.PrireRoIntentType.ACTIVATION, activation.type);
        // The expected code is the link's query upper-cased, "ab12" becoming "AB12".
        assertEquals("AB12", activation.activationCode);

        // The scheme is read from resources, so the test follows whatever value the build gives
        // deep_link_scheme.
        String ownScheme = context.getString(R.string.deep_link_scheme);
        assertEquals(PrireRoIntent.PrireRoIntentType.RESET_APP_LOCK,
                new PrireRoIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(ownScheme + "://resetAppLock?token=t"))).type);
        // A host that names an action is not enough on its own: with https as the scheme the
        // intent is not taken as an app link.
        assertFalse(new PrireRoIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://act/x"))).isPrireRoLink);
    }
}
