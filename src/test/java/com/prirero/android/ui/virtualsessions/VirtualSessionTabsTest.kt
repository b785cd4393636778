package com.prirero.android.ui.virtualsessions

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ey.eyvirtualevents.R
import com.prirero.android.ui.virtualsessions.qna.QnaFragment
import com.prirero.android.ui.virtualsessions.viewers.ViewersFragment
import com.prirero.stubs.EventServer
import java.time.Duration
import o.Injection
import o.VirtualSessionActivity
import o.activateSummit24
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A session with Q&A and "who is watching" on gets both tabs under its player: the Q&A tab lists the stream's
 * questions, and the viewers tab lists who watches it.
 */
@RunWith(RobolectricTestRunner::class)
class VirtualSessionTabsTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() = server.close()

    /** The text of the view id in each row of the tab T's list, once the list shows count rows or more. */
    private inline fun <reified T : Fragment> rows(id: Int, count: Int): List<String> {
        Injection.eventRepository().activeEvent = server.activateSummit24()
        val intent = VirtualSessionActivity.createIntent(RuntimeEnvironment.getApplication(), null, "panel")
        val activity = Robolectric.buildActivity(VirtualSessionActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.virtual_session_nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.fragment_virtual_session, VirtualSessionFragment.virtualSessionArgs(null, "panel"))
        var texts = emptyList<String>()
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val tab = host.childFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull()
            val list = tab?.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: continue
            texts = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
            if (texts.size >= count) break
            Thread.sleep(20)
        }
        return texts
    }

    @Test
    fun theQnaTabListsTheStreamsQuestions() {
        assertEquals(listOf("Where are the slides?"), rows<QnaFragment>(R.id.question_text, 1))
    }

    @Test
    fun theViewersTabListsWhoWatches() {
        // Ben watches; the user joins the list as the screen's start reaches the server.
        val viewers = rows<ViewersFragment>(R.id.participant_name, 1)
        assertTrue(viewers.toString(), viewers.contains("Ben Kim"))
    }
}
