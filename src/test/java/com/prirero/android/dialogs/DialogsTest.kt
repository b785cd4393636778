package com.prirero.android.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.StandInServer
import com.prirero.android.fragments.AlertDialogFragment
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.NavDocArgs
import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AppCompatActivity
import o.ApiService
import o.Injection
import o.activateSummit24
import o.mainGraphHost
import o.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import retrofit2.create
import java.time.Duration

/**
 * The utility dialogs as their screens open them: the error dialog (a SimpleDialog) of a refused e-mail activation,
 * the meeting's duration choice, and the event login's no-internet dialog. (YesNoDialog's only openers, the login
 * pages' showReopenEventDialog, are called by nothing.) Also the alert dialog's button hooks, which a subclass overrides.
 */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * Kotlin needs the get: target so that JUnit finds the rule on the public getter rather than
     * on the private backing field.
     */
    @get:Rule
    val standIn = StandInServer()

    /** The activation list's page at index, opened from the landing page. */
    private fun activationPage(index: Int): PrireRoActivity {
        // The landing page fills its title asynchronously, so its text is awaited before the first
        // click.
        val activity = LandingPageTest.openLandingPage()
        LandingPageTest.waitForText(activity.findViewById(R.id.titleTextView))
        activity.findViewById<android.view.View>(R.id.button).performClick()
        ShadowLooper.idleMainLooper()
        // The child index picks the activation method: the tests here use 0 for the e-mail
        // activation and 1 for the event login.
        activity.findViewById<ViewGroup>(R.id.activationListButton).getChildAt(index).performClick()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * The fragment in main_constraint_layout is the navigation host; its child manager's primary
     * navigation fragment is the current screen, and either missing one throws a
     * NullPointerException.
     */
    private fun screen(activity: PrireRoActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun anAddressTheServerRefusesShowsTheErrorDialogWithItsCodeUntilOk() {
        val activity = activationPage(0)
        activity.findViewById<EditText>(R.id.emailEditText).setText("zoe@example.org")
        activity.findViewById<android.view.View>(R.id.button).performClick()
        // A lambda rather than a value, because the error dialog is added only after the server's
        // answer, so each poll looks it up again.
        val error = { screen(activity).childFragmentManager.fragments.filterIsInstance<ErrorDialog>().firstOrNull() }
        waitFor { error()?.dialog?.isShowing == true }
        assertTrue(error()!!.tag!!.startsWith("error_dialog_"))
        val dialog = error()!!.dialog as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.endsWith(" (Error 404)."))

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        // Closing the error dialog leaves the activation button visible, so the page can be used
        // again.
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.button).visibility)
    }

    /** The meeting form of summit24's meeting_m1 doc, on the app's graph in a plain activity. */
    private fun meetingForm(): ActivityController<AppCompatActivity> {
        val event = standIn.server.activateSummit24()
        Injection.getPrireRoRepository().event = event
        // The meeting doc is fetched with the event's auth headers; body()!! fails the test at
        // once if the server sends no body.
        val doc = runBlocking {
            Injection.retrofit.create<ApiService>().getMap(standIn.server.baseUrl() + "/api/v1/eid/summit24/docs/meeting_m1", event.getServerAuthHeaders()).body()!!
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = controller.get().mainGraphHost()
        // The raw map is converted into a MeetingNavDoc so the form receives the same typed doc it
        // would get in the app.
        host.navController.navigate(R.id.to_fragment_new_meeting, NavDocArgs.create(ObjectMapperFactory.getMapper().convertValue(doc, MeetingNavDoc::class.java), false, true))
        // Idling for a second also runs delayed main-looper work, so the form's view exists before
        // the helper returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return controller
    }

    /**
     * Two levels of primary navigation fragments: the activity's one is the navigation host and
     * the host's one is the current screen, which the cast requires to be the meeting form.
     */
    private fun meeting(activity: AppCompatActivity) =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as NewMeetingNavUi

    @Test
    fun theChosenDurationGoesToTheMeetingsForm() {
        val meeting = meeting(meetingForm().get())

        meeting.requireView().findViewById<android.view.View>(R.id.selectDurationButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(meeting.childFragmentManager.findFragmentByTag("duration_picker") is DurationSelectDialog)
        // Item position 1 is the choice that the form shows as "1 hour" and that the presenter
        // stores as 60.
        dialog.listView.performItemClick(null, 1, 1)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        assertEquals("1 hour", meeting.requireView().findViewById<TextInputLayout>(R.id.durationTextInputLayout).editText!!.text.toString())
        assertEquals(60, meeting.presenter.duration)
        // The repository's event is shared through Injection, so it is cleared to keep later tests
        // from starting with summit24 active.
        Injection.getPrireRoRepository().event = null
    }

    @Test
    fun theDurationChoiceOpenAsTheActivityIsRecreatedClosesAndTheFormStays() {
        val controller = meetingForm()
        meeting(controller.get()).requireView().findViewById<android.view.View>(R.id.selectDurationButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Recreation destroys the activity with the picker open and restores its fragments; the
        // form must come back, but the picker must not.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val meeting = meeting(controller.get())
        assertNull(meeting.childFragmentManager.findFragmentByTag("duration_picker"))
        assertTrue(meeting.requireView().findViewById<android.view.View>(R.id.selectDurationButton).isShown)
        Injection.getPrireRoRepository().event = null
    }

    /** Records which of its hooks a button click ran. */
    class HookedAlertDialogFragment : AlertDialogFragment() {
        /**
         * Each click must add exactly one entry, and the test reads it with single(), which fails
         * on none or on more.
         */
        val hooks = mutableListOf<String>()
        override fun onPositiveButtonClick(dialog: DialogInterface) { hooks += "positive" }
        override fun onNegativeButtonClick(dialog: DialogInterface) { hooks += "negative" }
        override fun onNeutralButtonClick(dialog: DialogInterface) { hooks += "neutral" }
    }

    @Test
    fun eachButtonOfAnAlertDialogRunsItsOwnHook() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Each direction gets a new fragment shown under the same tag, so every hook list holds
        // only the click made on that fragment.
        val hooks = listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL).map { which ->
            val alert = HookedAlertDialogFragment()
            alert.setButtons(listOf(mapOf("title" to "No"), mapOf("title" to "Yes"), mapOf("title" to "Later")))
            alert.show(activity.supportFragmentManager, "alert_dialog")
            shadowOf(Looper.getMainLooper()).idle()
            (alert.dialog as AlertDialog).getButton(which).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            alert.hooks.single()
        }
        assertEquals(listOf("negative", "positive", "neutral"), hooks)
    }

    @Test
    fun offlineTheEventLoginShowsTheNoInternetDialogWhoseWifiButtonOpensTheSettings() {
        val activity = activationPage(1)
        // Clearing the active network makes the device look offline to any code that checks the
        // connectivity manager.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val settings = ComponentName("com.android.settings", "com.android.settings.WifiSettings")
        shadowOf(activity.packageManager).addActivityIfNotPresent(settings)
        // A settings activity with a default-category filter for ACTION_WIFI_SETTINGS is
        // registered so that an intent with that action resolves to an activity under Robolectric.
        shadowOf(activity.packageManager).addIntentFilterForActivity(settings,
            IntentFilter(Settings.ACTION_WIFI_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        activity.findViewById<TextInputLayout>(R.id.emailTextInput).editText!!.setText("ann@example.org")
        activity.findViewById<TextInputLayout>(R.id.passwordTextInput).editText!!.setText("AB12CD")
        activity.findViewById<android.view.View>(R.id.button).performClick()
        ShadowLooper.idleMainLooper()

        val navigation = LandingPageTest.navigation(activity)
        // Offline, the login is not sent and the app stays on the event login screen.
        assertEquals(R.id.fragment_event_login, navigation.currentDestination!!.id)
        // The dialog is added to the screen's parent manager, that is the navigation host's child
        // manager, not to the screen's own.
        val noInternet = screen(activity).parentFragmentManager.findFragmentByTag("no_internet_dialog") as NoInternetDialog
        val dialog = noInternet.dialog as AlertDialog
        assertEquals("Internet connection missed", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        val wifi = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(android.view.View.VISIBLE, wifi.visibility)
        assertEquals("Turn on wifi", wifi.text.toString())
        wifi.performClick()
        ShadowLooper.idleMainLooper()
        // The wifi button starts the settings screen for a result, so the shadow records the
        // intent as the next one started for result.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
}
