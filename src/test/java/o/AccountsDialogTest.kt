package o

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavOptions
import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.stubs.EventServer
import core.ApiEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The accounts dialog of the event list lists the saved accounts and the installed events; deleting an account, once
 * confirmed, removes it and the events that it was invited to (a third-party login's account, as that login keeps it:
 * an e-mail account's invitations are fetched through a hidden call). The event list's own view stops on a hidden
 * string (README), so the dialog is opened on the event list's model as the list's accounts button does. An installed
 * event's delete button asks first (RemoveInstalledEventDialog) and, once confirmed, removes the event; a question still
 * open when the activity is recreated closes and removes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AccountsDialogTest {

    @Test
    fun deletingAnAccountRemovesItAndTheEventsItWasInvitedTo(): Unit = EventServer.start(0).use { server ->
        System.setProperty(ApiEnvironment.BASE_URL_PROPERTY, server.baseUrl() + "/api/v1/")
        // Created only, so that the event list, the graph's start, builds no view; destroyed at the end with its receivers.
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
        val activity = controller.get()
        val repository = Injection.eventRepository()
        runBlocking {
            repository.insertAccount(DBAccount("ann@example.org", DBAccount.Type.ThirdPartyClient, "prirero", "tpl/partner", mapOf("email" to "ann@example.org")))
            repository.insertEvent(PrireRoEvent("summit24", "p1"))
        }
        val dialog = AccountsDialog(EventListViewModel(SavedStateHandle(), repository), activity)
        dialog.show()
        val accounts = dialog.findViewById<LinearLayout>(R.id.content)!!
        waitFor { accounts.childCount == 1 && dialog.findViewById<LinearLayout>(R.id.event_content)!!.childCount == 1 }
        assertEquals("ann@example.org", accounts.getChildAt(0).findViewById<TextView>(R.id.account).text.toString())

        accounts.getChildAt(0).findViewById<View>(R.id.trash).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { runBlocking { repository.db.dao().getEvents().isEmpty() } }
        assertFalse(dialog.isShowing)
        assertEquals(0, runBlocking { repository.db.dao().getAccountsCount() })
        assertEquals(0, runBlocking { repository.db.dao().getEventsCount() })
        controller.destroy()
        System.clearProperty(ApiEnvironment.BASE_URL_PROPERTY)
    }

    /** The installed event's delete button tapped in the accounts dialog, on a blank screen of the app's activity. */
    private fun removalAsked(): ActivityController<PrireRoActivity> {
        // Started on a blank screen, as the event list's view stops on the hidden string; the delete asks in a dialog
        // fragment of the app's activity.
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
        val activity = controller.get()
        LandingPageTest.navigation(activity).navigate(R.id.fragment_blank, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        controller.start().postCreate(null).resume().visible()
        val repository = Injection.eventRepository()
        runBlocking { repository.insertEvent(PrireRoEvent("summit24", "p1")) }
        val dialog = AccountsDialog(EventListViewModel(SavedStateHandle(), repository), activity)
        dialog.show()
        val events = dialog.findViewById<LinearLayout>(R.id.event_content)!!
        waitFor { events.childCount == 1 }

        events.getChildAt(0).findViewById<View>(R.id.trash).performClick()
        ShadowLooper.idleMainLooper()
        return controller
    }

    @Test
    fun removingAnInstalledEventAsksFirstThenRemovesIt() {
        val controller = removalAsked()
        val repository = Injection.eventRepository()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { runBlocking { repository.db.dao().getEventsCount() } == 0 }
        assertEquals(0, runBlocking { repository.db.dao().getEventsCount() })
        controller.pause().stop().destroy()
    }

    @Test
    fun theRemovalQuestionOpenAsTheActivityIsRecreatedClosesAndKeepsTheEvent() {
        val controller = removalAsked()
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("remove_installed_event_dialog"))
        assertEquals(1, runBlocking { Injection.eventRepository().db.dao().getEventsCount() })
        controller.pause().stop().destroy()
    }
}
