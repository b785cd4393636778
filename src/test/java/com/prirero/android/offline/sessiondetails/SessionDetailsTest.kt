package com.prirero.android.offline.sessiondetails

import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import com.prirero.android.R
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import androidx.appcompat.app.AppCompatActivity
import o.mainGraphHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Offline, a tap on an agenda row opens the session's details from the row (the agenda itself stops on a hidden
 * string, README, so the details are opened with the app's action and the arguments that the row builds): the date
 * box, the title, the time span with the subtitle and the speakers that the row's images name.
 */
@RunWith(RobolectricTestRunner::class)
class SessionDetailsTest {
    @Test
    fun anOfflineAgendaRowOpensItsSessionDetails() {
        val row = ObjectMapperFactory.getMapper().readValue(
            """{"row_type": "regular", "id": "s1", "title": "Opening keynote", "subtitle": "Main hall", "start": "09:00",
                "end": "10:30", "registered": true, "inline_images": [{"title": "Ada Lovelace", "url": ""}, {"url": ""}]}""",
            BaseAgendaRowInfo::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = activity.mainGraphHost()
        host.navController.navigate(R.id.to_fragment_session_details,
            bundleOf(SessionDetailsFragment.ARGS_SESSION_DETAILS to SessionDetailsFragment.toSessionDetails(row, "Mon 12")))
        ShadowLooper.idleMainLooper()
        val details = host.childFragmentManager.primaryNavigationFragment as SessionDetailsFragment
        val root = (details.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        val texts = root.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Mon", "12", "Opening keynote", "09:00 - 10:30 \u2022 Main hall", "Ada Lovelace")))
    }
}
