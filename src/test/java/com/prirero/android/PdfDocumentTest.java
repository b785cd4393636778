/*
 * Each test starts its own EventServer on a free port and builds a PdfFileViewModel for a URL on
 * that server, with the event repository from Injection and the IO dispatcher. The view model
 * exposes its outcome as a LiveData result. The tests sleep and idle the main looper in turns, up
 * to 100 times 50 ms, so the background download can post its value.
 */
package com.prirero.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirero.android.pdf.loading.PDFDocument;
import com.prirero.stubs.EventServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import common.PdfFileViewModel;
import o.Injection;

/** The PDF loader (LoadPdfFragment's view model) downloads a document's PDF from the server into the cache; a PDF that the server does not have gives no file. */
@RunWith(RobolectricTestRunner.class)
public class PdfDocumentTest {

    @Test
    public void loaderDownloadsThePdfIntoTheCache() throws Exception {
        try (EventServer server = EventServer.start(0)) {
            String url = server.baseUrl() + "/api/v1/eid/summit24/files/welcome.pdf";
            PdfFileViewModel loader = new PdfFileViewModel(new PDFDocument("welcome", url, "Welcome pack", true),
                    Injection.INSTANCE.provideEventRepository(), Dispatchers.getIO());
            File file = null;
            // About five seconds at most; the loop stops as soon as a file appears.
            for (int i = 0; i < 100 && file == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                file = loader.getResult().getValue();
            }
            assertNotNull(file);
            // The cached name is the title with its space turned into an underscore, followed by
            // the URL's file name: Welcome pack and welcome.pdf give Welcome_packwelcome.pdf.
            assertTrue(file.getName(), file.getName().equals("Welcome_pack" + "welcome.pdf"));
            // ISO-8859-1 maps each byte to one char, so the file's first bytes can be compared as
            // text.
            assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        }
    }

    @Test
    public void aPdfTheServerDoesNotHaveGivesNoFile() throws Exception {
        try (EventServer server = EventServer.start(0)) {
            String url = server.baseUrl() + "/api/v1/eid/summit24/files/missing.pdf";
            PdfFileViewModel loader = new PdfFileViewModel(new PDFDocument("missing", url, "Missing pack", true),
                    Injection.INSTANCE.provideEventRepository(), Dispatchers.getIO());
            // A one-element array lets the lambda record that a value was posted.
            boolean[] answered = {false};
            // Observing is the only way to see a posted null, since getValue alone cannot tell it
            // apart from no answer yet.
            loader.getResult().observeForever(file -> answered[0] = true);
            for (int i = 0; i < 100 && !answered[0]; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(answered[0]);
            // A missing PDF sets the result to null rather than leaving it unset.
            assertNull(loader.getResult().getValue());
        }
    }
}
