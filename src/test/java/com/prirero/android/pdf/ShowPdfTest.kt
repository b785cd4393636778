package com.prirero.android.pdf

import androidx.navigation.NavOptions
import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.pdf.showpdf.ShowPdfFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.stubs.EventServer
import common.NavDocArgs
import o.Injection
import o.activateSummit24
import o.readSummit24Doc
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A document screen fetches its PDF from the server (the loading dialog) and then shows it on the PDF screen, which
 * opens the file, counts its pages and puts the document's title in the bar.
 */
@RunWith(RobolectricTestRunner::class)
class ShowPdfTest {
    private val server = EventServer.start(0)
    private val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    @Test
    fun aDocumentShowsItsPdfWithItsPagesCounted() {
        Injection.getPrireRoRepository().event = server.activateSummit24()
        // The document's file as the server can name it, whole (a relative one is resolved through a hidden call).
        val file = server.baseUrl() + "/api/v1/eid/summit24/files/welcome.pdf"
        val doc = ObjectMapperFactory.getMapper().convertValue(server.readSummit24Doc("welcome") + ("doc_location" to file), DocumentNavDoc::class.java)
        val navigation = LandingPageTest.navigation(controller.get())
        navigation.navigate(R.id.fragment_blank, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        controller.start().postCreate(null).resume().visible()

        navigation.navigate(R.id.to_fragment_document, NavDocArgs.create(doc, false, true))
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? ShowPdfFragment)?.document != null }
        val screen = host.childFragmentManager.primaryNavigationFragment as ShowPdfFragment
        assertEquals(1, screen.document!!.pageCount)
        assertEquals("Welcome pack", controller.get().supportActionBar!!.title)
    }
}
