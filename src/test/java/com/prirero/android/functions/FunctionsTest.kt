/*
 * Each test starts the app's activity on a blank screen, sends one function as a broadcast through
 * the local broadcaster, idles the main looper, and checks what the function did. The checks cover
 * dialogs, vibration, started intents, the web socket's listeners, the loading indicator,
 * navigation, the notification bus, the permission request and requests reaching the server.
 * Functions whose effect lands in the background are checked by waiting on a condition. The server
 * and the activity are set up when the test instance is built; after each test the activity is
 * destroyed first and the server closed after it.
 */
package com.prirero.android.functions

import android.content.ComponentName
import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Looper
import android.os.Vibrator
import android.provider.ContactsContract
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavOptions
import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.stubs.EventServer
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import o.BusEvent
import o.InAppNotificationEvent
import o.Injection
import o.PrireRoApplication
import o.activateSummit24
import o.waitFor
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The functions that scripts and blocks send, each run as the app runs them: its JSON broadcast to the activity's
 * function receiver, which runs it on the screen in front.
 */
@RunWith(RobolectricTestRunner::class)
class FunctionsTest {
    /**
     * Started for each test instance; tests that need an event activate summit24 on it and set it
     * on the repository.
     */
    private val server = EventServer.start(0)
    private val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
    private val activity = controller.get()
    /**
     * The tests read the back stack and the current destination from this controller.
     */
    private val navigation = LandingPageTest.navigation(activity)

    init {
        // Popping up to the whole graph, inclusive, leaves the blank screen as the only entry, so
        // previousBackStackEntry starts out null.
        navigation.navigate(R.id.fragment_blank, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        controller.start().postCreate(null).resume().visible()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        server.close()
    }

    /**
     * Params are copied into a HashMap so they go into the extra as a Serializable; idling the
     * looper lets the function's main-thread work finish before the checks.
     */
    private fun run(method: String, params: Map<String, Any?>) {
        Injection.localBroadcaster().sendBroadcast(Intent(FunctionReceiver.ACTION)
            .putExtra("target_object", hashMapOf("method" to method, "params" to HashMap(params))))
        ShadowLooper.idleMainLooper()
    }

    /**
     * The front screen, the one functions run on: the primary fragment in the child manager of the
     * activity's primary fragment.
     */
    private fun screen() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun alertShowsItsTitleAndMessage() {
        run("alert", mapOf("title" to "Session moved", "message" to "Now in hall B"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The alert lives as a DialogFragment tagged alert_dialog in the front screen's child
        // manager.
        assertNotNull(screen().childFragmentManager.findFragmentByTag("alert_dialog") as? DialogFragment)
        assertEquals("Now in hall B", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun anAlertsButtonRunsItsTargetAndClosesTheAlert() {
        // The first button has no target and shows as the negative button; the second, with a
        // vibrate target, shows as the positive one.
        run("alert", mapOf("title" to "Session moved", "buttons" to listOf(mapOf("title" to "Later"), mapOf("title" to "Buzz", "target" to mapOf("method" to "vibrate")))))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Clicking both closes the dialog and runs the target, which the vibrator then shows.
        assertFalse(dialog.isShowing)
        assertTrue(shadowOf(PrireRoApplication.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).isVibrating)
    }

    @Test
    fun vibrateVibratesForASecond() {
        run("vibrate", emptyMap())
        val vibrator = shadowOf(PrireRoApplication.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        assertTrue(vibrator.isVibrating)
        // One second, with no duration given in params.
        assertEquals(1000L, vibrator.milliseconds)
    }

    @Test
    fun openExternalUriOpensItInACustomTab() {
        run("openexternaluri", mapOf("uri" to "https://example.org/venue"))
        // Read from nextStartedActivity, not the for-result queue; the uri reaches the intent
        // unchanged.
        assertEquals("https://example.org/venue", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun shareExternalOffersTheTextToShare() {
        // The share's own params sit one level down, under a params key.
        run("shareexternal", mapOf("params" to mapOf("title" to "Share", "data" to listOf(mapOf("type" to "text", "mime_type" to "text/plain", "content" to "See you at the summit")))))
        // The chooser is not started within the idled looper, so the test waits for it before
        // taking it.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        // The shared text ends with a newline after the content.
        assertEquals("See you at the summit\n", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun addContactOpensTheContactsInsertScreen() {
        run("nativeaddressbook", mapOf("fname" to "Ada", "lname" to "Lovelace", "company" to "Engines", "email" to "ada@example.org"))
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertEquals(ContactsContract.RawContacts.CONTENT_TYPE, intent.type)
        // fname and lname are joined by one space into the contact's name.
        assertEquals("Ada Lovelace", intent.getStringExtra(ContactsContract.Intents.Insert.NAME))
        assertEquals("Engines", intent.getStringExtra(ContactsContract.Intents.Insert.COMPANY))
        assertEquals("ada@example.org", intent.getStringExtra(ContactsContract.Intents.Insert.EMAIL))
    }

    @Test
    fun httpRequestPostsItsBodyToTheServerThenRunsItsSuccessTargetsOnly() {
        // Two handlers: success vibrates and fail shows an alert, so a vibration with no dialog
        // shows that only the success target ran.
        run("httpreq", mapOf("method" to "POST", "url" to server.baseUrl() + "/api/v1/app-lock/device1", "body" to """{"email":"ada@example.org"}""",
            "on" to arrayListOf(mapOf("event" to "success", "target" to "prirero://vibrate"), mapOf("event" to "fail", "target" to "prirero://alert?{\"title\":\"Failed\"}"))))
        // Each call asks the server's outbox for the mail sent to the address, over the app's own
        // HTTP client.
        val outbox = { Injection.httpClient().newCall(Request.Builder().url(server.baseUrl() + "/api/v1/outbox?to=ada@example.org").build()).execute().body!!.string() }
        waitFor { outbox().contains("App lock reset") }
        assertTrue(outbox().contains("Reset code for device device1"))
        val vibrator = shadowOf(PrireRoApplication.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        waitFor { vibrator.isVibrating }
        assertTrue(vibrator.isVibrating)
        // No dialog at all: the fail target's alert never showed.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun signalKeepsAReconnectedListenerUntilItIsRemoved() {
        val listener = mapOf("type" to "reconnected", "listenerId" to "a1")
        run("signalhandler", listener + ("name" to "addEventListener"))
        // The key is the type followed by the listenerId, and the listenerId is kept as the
        // reconnected script path.
        assertEquals("a1", Injection.appWebSocket.reconnectedSignals["reconnecteda1"]?.reconnectedAppScriptPath)
        run("signalhandler", listener + ("name" to "removeEventListener"))
        assertFalse(Injection.appWebSocket.reconnectedSignals.containsKey("reconnecteda1"))
    }

    @Test
    fun loadingIndicatorShowsAndHides() {
        // The indicator goes into the parent of the main layout, so ProgressBars are counted among
        // that parent's direct children.
        val root = activity.findViewById<android.view.ViewGroup>(R.id.main_constraint_layout).parent as android.view.ViewGroup
        run("showloadingindicator", mapOf("enabled" to true))
        assertEquals(1, root.children.count { it is ProgressBar })
        run("showloadingindicator", mapOf("enabled" to false))
        assertEquals(0, root.children.count { it is ProgressBar })
    }

    @Test
    fun closeLastNavGoesBackAScreen() {
        // A second blank screen on top gives closeLastNav an entry to go back to.
        navigation.navigate(R.id.to_fragment_blank)
        ShadowLooper.idleMainLooper()
        assertNotNull(navigation.previousBackStackEntry)
        run("closeLastNav", emptyMap())
        // After closing, only the first blank screen is left, with nothing below it.
        assertEquals(null, navigation.previousBackStackEntry)
    }

    @Test
    fun showLegalRequirementsOpensThePolicyDialog() {
        run("showlegalrequirements", mapOf("url" to "https://example.org/privacy"))
        val dialog = activity.supportFragmentManager.findFragmentByTag("policy_dialog") as DialogFragment
        // The dialog is in the activity's own fragment manager, and the url reaches its arguments
        // under url_policy_arg.
        assertEquals("https://example.org/privacy", dialog.requireArguments().getString("url_policy_arg"))
    }


    @Test
    fun runScriptRunsTheServersScript() {
        // runscript needs an event on the repository; the event is cleared again at the end of the
        // test.
        Injection.getPrireRoRepository().event = server.activateSummit24()
        run("runscript", mapOf("path" to "feed/add-comment", "params" to mapOf("post_id" to "post1", "text" to "Great talk")))
        // Each call asks the repository for post1's comments, as a string of the result.
        val comments = { runBlocking { Injection.appScriptsRepository.executeAppScript("feed/list-comments", mapOf("post_id" to "post1")) }["result"].toString() }
        waitFor { comments().contains("Great talk") }
        assertTrue(comments().contains("Great talk"))
        Injection.getPrireRoRepository().event = null
    }

    @Test
    fun saveAttachPutsTheDocumentThenItsPicture() {
        val event = server.activateSummit24()
        // A four-byte temp file stands for the picture; its bytes are compared with what the
        // server gives back.
        val photo = File.createTempFile("badge", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }
        val url = server.baseUrl() + "/api/v1/eid/summit24/docs/p1"
        // The activated event's auth key goes in the headers; the body and the attachment go to
        // the same document url.
        run("saveattach", mapOf("url" to url, "headers" to mapOf("X-Auth-Key" to event.authKey), "body" to mapOf("caption" to "Badge"),
            "attach" to mapOf("name" to "photo.jpg", "filepath" to photo.path)))
        // Each call fetches url plus path and gives the body's bytes, or null on a non-success
        // status; use closes the response.
        val read = { path: String -> Injection.httpClient().newCall(Request.Builder().url(url + path).build()).execute().use { if (it.isSuccessful) it.body!!.bytes() else null } }
        waitFor { read("/photo.jpg") != null }
        assertArrayEquals(photo.readBytes(), read("/photo.jpg"))
        // An empty path reads the document itself, which holds the body's caption.
        assertTrue(String(read("")!!).contains("\"caption\":\"Badge\""))
        // The save's success callback, with no "on" list given, runs no event and throws nothing.
        waitFor { !shadowOf(Looper.getMainLooper()).isIdle }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aTargetOutsideTheAppOpensInTheSystemAppForIt() {
        // A maps component with a VIEW filter for geo links, so the target resolves to it.
        val maps = ComponentName("com.example.maps", "com.example.maps.MapActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(maps)
        shadowOf(activity.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("geo")
        })
        // A plain target string under "target", not a target_object.
        Injection.localBroadcaster().sendBroadcast(Intent(FunctionReceiver.ACTION).putExtra("target", "geo:0,0?q=Main+hall"))
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("geo:0,0?q=Main+hall", intent.dataString)
    }

    @Test
    fun playSoundPlaysTheNotificationSoundForTwoSeconds() {
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The shadow player gives the notification sound 5000 ms of length and no prepare delay,
        // so it is still playing when the two seconds run out.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, sound), ShadowMediaPlayer.MediaInfo(5000, 0))
        val players = mutableListOf<MediaPlayer>()
        // Records every MediaPlayer created, so the one that plays can be picked out.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        // Robolectric's phone starts muted; a muted ringer plays nothing.
        (activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        run("playsound", emptyMap())
        // single fails if no player, or more than one, is playing.
        val playing = players.single { it.isPlaying }
        // Advancing the clock two seconds lets the stop run; the player then ends in END, the
        // state after release.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).state)
    }

    @Test
    fun aTargetThatNoAppOpensStartsNothing() {
        // No app on this phone takes geo: links, so the system function only logs it.
        Injection.localBroadcaster().sendBroadcast(Intent(FunctionReceiver.ACTION).putExtra("target", "geo:0,0?q=Main+hall"))
        ShadowLooper.idleMainLooper()
        // Nothing was started: nextStartedActivity gives null.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun activateEventOpensTheSyncOfItsCode() {
        Injection.localBroadcaster().sendBroadcast(Intent(FunctionReceiver.ACTION)
            .putExtra("target_object", hashMapOf("method" to "activateevent", "params" to hashMapOf("actcode" to "AB12CD"))))
        val looper = ShadowLooper.shadowMainLooper()
        // Runs main-thread tasks one at a time until the sync screen is current or nothing is
        // left.
        while (navigation.currentDestination?.id != R.id.fragment_sync && !looper.isIdle) looper.runOneTask()
        assertEquals(R.id.fragment_sync, navigation.currentDestination?.id)
        // The code reaches the sync screen's arguments under activation_code_arg.
        assertEquals("AB12CD", navigation.currentBackStackEntry?.arguments?.getString("activation_code_arg"))
        // The sync screen itself stops on a hidden string (README): left before it is built.
        navigation.popBackStack()
    }

    @Test
    fun postNotificationPutsTheNoticeOnTheAppsBus() {
        val posted = mutableListOf<BusEvent>()
        // Unconfined starts collecting at once on this thread, so the posts are recorded in order;
        // the job is cancelled once the function has run.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { Injection.notifications().events.collect { posted += it } }
        run("postnotification", mapOf("name" to "agenda:changed", "data" to mapOf("session" to "s1")))
        collecting.cancel()
        assertEquals(InAppNotificationEvent("agenda:changed", mapOf("session" to "s1")), posted[0])
        // The notice is posted twice: first as an InAppNotificationEvent, then as an
        // InAppNotificationIntent with the same data.
        assertEquals(mapOf("session" to "s1"), (posted[1] as InAppNotificationIntent).data)
    }

    @Test
    fun stepsExplainsThenAsksForTheActivityPermission() {
        // One interval, with from and to in seconds and a callback script path.
        run("steps", mapOf("list" to listOf(mapOf("from" to 1735700000, "to" to 1735703600, "callback" to "steps/report"))))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog first explains the need for physical activity access.
        assertTrue(dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("physical activity"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The ACTIVITY_RECOGNITION permission is asked for only after the positive button is
        // clicked.
        assertArrayEquals(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }
}
