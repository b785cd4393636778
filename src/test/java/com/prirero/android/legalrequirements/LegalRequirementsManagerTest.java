/*
 * Loads legal requirements through LegalRequirementsManagerImpl against the server rule and turns
 * whichever callback fires into one string, so a test compares plain text. load() polls the main
 * looper until that string is set or ten seconds pass; "acme" yields its single requirement and
 * "nobrand" the missing callback.
 */
package com.prirero.android.legalrequirements;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.prirero.android.StandInServer;
import com.prirero.android.legalrequirements.data.LegalRequirement;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The legal requirements of a brand come from the server; a brand without any counts as missing. */
@RunWith(RobolectricTestRunner.class)
public class LegalRequirementsManagerTest {
    /**
     * JUnit needs a rule field to be public; the server is set up and taken down around each test.
     */
    @Rule
    public final StandInServer standIn = new StandInServer();
    private LegalRequirementsManagerImpl manager;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manager reads and writes two private preference files of the test application.
        manager = new LegalRequirementsManagerImpl(
                context.getSharedPreferences("legal", Context.MODE_PRIVATE),
                new CachedLegalDocumentsStoreManager(context.getSharedPreferences("legal_documents", Context.MODE_PRIVATE)));
    }

    private String load(String brand) throws InterruptedException {
        // A one-element array lets the anonymous callback write its result into a local that Java
        // requires to be effectively final.
        String[] outcome = new String[1];
        manager.getLegalRequirementsForBrand(brand, new LegalRequirementsManager.LoadLegalRequirementsCallback() {
            @Override
            public void onDownloadSuccess(ArrayList<LegalRequirement> list) {
                StringBuilder text = new StringBuilder();
                for (LegalRequirement requirement : list) text.append(requirement.id).append(':').append(requirement.text);
                outcome[0] = text.toString();
            }

            @Override
            public void onDownloadFailed(Throwable e) {
                outcome[0] = "failed: " + e;
            }

            @Override
            public void onDownloadMissing() {
                outcome[0] = "missing";
            }
        }, "LegalRequirementsManagerTest");
        // Polls for up to ten seconds, idling the main looper each round so callbacks posted to it
        // run; on timeout null is returned and the assertion fails.
        long deadline = System.currentTimeMillis() + 10_000;
        while (outcome[0] == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return outcome[0];
    }

    @Test
    public void loadsTheBrandsRequirementsAndReportsAMissingBrand() throws Exception {
        assertEquals("terms:I accept the terms of use", load("acme"));
        // The second load reuses the same manager and its preference files.
        assertEquals("missing", load("nobrand"));
    }
}
