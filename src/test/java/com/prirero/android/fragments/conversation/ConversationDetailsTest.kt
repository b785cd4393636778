package com.prirero.android.fragments.conversation

import android.view.ViewGroup
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.R
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.stubs.EventServer
import common.NavDocArgs
import kotlinx.coroutines.runBlocking
import o.ActionBarActivity
import o.mainGraphHost
import o.ApiService
import o.Injection
import o.activateSummit24
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.create

/**
 * The conversation details screen, opened through the app's graph on the server's conversation document, lists the
 * chat's participants, and Save sends the typed name to the chat's rename app script, which the server keeps.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationDetailsTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    @Test
    fun listsTheParticipantsAndSaveRenamesTheChat() {
        val api = Injection.retrofit.create<ApiService>()
        val event = server.activateSummit24()
        Injection.getPrireRoRepository().event = event
        val chat = server.baseUrl() + "/api/v1/eid/summit24/docs/chat1"
        val doc = ObjectMapperFactory.getMapper().convertValue(runBlocking { api.getMap(chat, event.getServerAuthHeaders()).body()!! }, MessageNavDoc::class.java)

        val activity = Robolectric.buildActivity(ActionBarActivity::class.java).setup().get()
        val host = activity.mainGraphHost()
        host.navController.navigate(R.id.to_fragment_conversation_detail, NavDocArgs.create(doc, false, true))
        ShadowLooper.idleMainLooper()
        val fragment = host.childFragmentManager.primaryNavigationFragment as ConversationDetailsNavFragment
        val participants = fragment.requireView().findViewById<ViewGroup>(R.id.participantsContainer)
        waitFor { participants.childCount == 2 }
        assertEquals(2, participants.childCount)

        fragment.requireView().findViewById<PrireRoEditText>(R.id.rename).editText.setText("Crew")
        val save = fragment.toolbar!!.menu.findItem(0)
        assertEquals(true, save.isVisible)
        save.actionView!!.performClick()
        var name: Any? = null
        waitFor {
            name = runBlocking { api.getMap(chat, event.getServerAuthHeaders()).body()!!["chat_name"] }
            name == "Crew"
        }
        assertEquals("Crew", name)
    }
}
