package com.prirero.android.fragments

import android.net.Uri
import androidx.navigation.NavOptions
import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.stubs.EventServer
import o.Injection
import o.NavArguments
import o.activateSummit24
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The document screen, opened by the app's nav action for its document's type, hands its document to the PDF loader,
 * which fetches the PDF from the server and opens the PDF screen on the cached file.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentNavTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    @Test
    fun theScreenFetchesItsPdfAndOpensThePdfScreen() {
        val doc = ObjectMapperFactory.getMapper().readValue("""{"_id": "welcome", "type": "document_nav", "title": "Welcome pack",
            "doc_location": "${server.baseUrl()}/api/v1/eid/summit24/files/welcome.pdf"}""", DocumentNavDoc::class.java)
        Injection.getPrireRoRepository().event = server.activateSummit24()
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
        val navigation = LandingPageTest.navigation(controller.get())
        navigation.navigate(R.id.fragment_blank, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        controller.start().postCreate(null).resume().visible()
        navigation.navigate(NavArguments.DocumentNavAction(doc, false, true))

        waitFor { navigation.currentDestination?.id == R.id.fragment_pdf }
        assertEquals(R.id.fragment_pdf, navigation.currentDestination?.id)
        val uri = navigation.currentBackStackEntry!!.arguments!!.getParcelable<Uri>("pdf_file_uri_arg")!!
        val pdf = controller.get().contentResolver.openInputStream(uri)!!.use { String(it.readBytes(), Charsets.ISO_8859_1) }
        assertEquals("%PDF", pdf.take(4))
        controller.pause().stop().destroy()
    }
}
