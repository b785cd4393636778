/*
 * Exercises the event-lock and app-lock presenters against recording callback objects and the
 * preferences they write. Before each test the shared repository gets an event whose event_lock
 * settings have min_length 4 and max_failed_attempts 3, and it is cleared afterwards. The set
 * screen's validator stores the password, and the unlock presenter then checks it. Remaining
 * attempts are read back by key from the default and the encrypted preferences. App-lock tests
 * build a private LockStateStore through reflection and use dynamic proxies as views that record
 * only the calls they inspect.
 */
package o

import android.preference.PreferenceManager
import app.EventLockContract
import app.ChangePasswordPresenter
import app.EventLockPresenter
import common.EditLockCodeContract
import common.EditLockCodePresenter
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockProperties
import com.prirero.stubs.EventServer
import core.ApiEnvironment
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The event lock: the password that the set screen's presenter stores opens the unlock screen's presenter, a wrong
 * one costs an attempt, and a password that breaks the event's rules is not stored. The app lock stays locked out once
 * no attempt is left; its reset e-mail's request hands its connection back when answered.
 */
@RunWith(RobolectricTestRunner::class)
class EventLockTest {
    /**
     * The attempt counts asserted below follow from max_failed_attempts 3, so one wrong password
     * leaves 2.
     */
    private val event = PrireRoEvent(
        "e1", "p1",
        eventSettings = mapOf(
            "event_lock" to mapOf(
                "enabled" to true, "lock_type" to "password", "title" to "t", "subtitle" to "s",
                "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 0, "fingerprint" to false
            )
        )
    )

    /**
     * Field types flagged by the set screen or the settings host. A presenter's clearErrors call
     * empties it.
     */
    private val errors = mutableListOf<LockFieldType>()
    private var setScreenHidden = false
    /**
     * Set-screen double: hideView marks a stored password, and showError records each field at
     * fault.
     */
    private val setScreen = object : LockScreenView.Callbacks {
        override fun clearErrors() = errors.clear()
        override fun hideView() { setScreenHidden = true }
        override fun showError(fieldType: LockFieldType, message: String) { errors.add(fieldType) }
        override fun showToastMessage(message: String) {}
    }

    private var unlockError: String? = null
    private var unlocked = false
    private var eventListShown = false
    /**
     * Unlock-screen double: hideView counts as unlocked, showEventList as being sent back to the
     * event list, and showError keeps the last message.
     */
    private val unlockScreen = object : EventLockContract.LockView {
        override fun showFingerprintDialogOnResume(showFingerprintDialog: Boolean) {}
        override fun disableFingerprintAuth() {}
        override fun hideView() { unlocked = true }
        override fun showEventList() { eventListShown = true }
        override fun showError(errorMessage: String?) { unlockError = errorMessage }
    }

    @Before
    fun setUp() {
        // The presenters read the current event from the shared repository, so it is set before
        // every test and cleared after it.
        Injection.getPrireRoRepository().event = event
    }

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
    }

    @Test
    fun theSetPasswordUnlocksTheEventAndAWrongOneCostsAnAttempt() {
        PasswordValidator(setScreen).onPasswordSubmitted("1234", "1234")
        assertTrue(setScreenHidden)

        val presenter = EventLockPresenter(LockPreferences, event, unlockScreen)
        presenter.onViewResumed()
        presenter.onPasswordSubmitted("9999")
        assertFalse(unlocked)
        assertEquals("Password wrong", unlockError)
        val preferences = PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.instance)
        // The limit of 3 minus one wrong password gives 2.
        assertEquals(2, preferences.getInt("eventLeftAttempts", -1))

        presenter.onPasswordSubmitted("1234")
        assertTrue(unlocked)
        // The default -1 comes back, so a correct password removes the stored count instead of
        // leaving a number.
        assertEquals(-1, preferences.getInt("eventLeftAttempts", 0))
    }

    @Test
    fun aNewPasswordAfterTheAttemptsRanOutGetsAllItsAttempts() {
        PasswordValidator(setScreen).onPasswordSubmitted("1234", "1234")
        val presenter = EventLockPresenter(LockPreferences, event, unlockScreen)
        presenter.onViewResumed()
        // Three wrong passwords use all 3 attempts. waitFor runs the main looper until the
        // presenter has sent the user to the event list, after which no lock data is stored.
        repeat(3) { presenter.onPasswordSubmitted("9999") }
        waitFor { eventListShown }
        assertNull(LockPreferences.readLockUserData())
        // Leaving the event stored it as inactive; the tests after this one start without it.
        runBlocking { Injection.eventRepository().deleteEvent(event) }

        // Setting a new password afterwards restores the full count, so one wrong try now gives an
        // error, not the event list, and 5678 is stored.
        PasswordValidator(setScreen).onPasswordSubmitted("5678", "5678")
        unlockError = null
        val next = EventLockPresenter(LockPreferences, event, unlockScreen)
        next.onViewResumed()
        next.onPasswordSubmitted("9999")
        assertEquals("Password wrong", unlockError)
        assertEquals("5678", LockPreferences.readLockUserData()!!.lockPassword)
    }

    @Test
    fun theAppLockStaysLockedOutAfterFurtherWrongPasswords() {
        // Here max_failed_attempts is 2, so the second of the four wrong passwords uses the last
        // attempt.
        val store = appLockStore(LockProperties(mapOf<String, Any>(
            "enabled" to true, "lock_type" to "password", "title" to "t", "subtitle" to "s",
            "min_length" to 4, "max_failed_attempts" to 2, "expiration_time" to 0, "fingerprint" to false
        )))
        val shownErrors = mutableListOf<String>()
        // The proxy implements the whole view interface, records only showError, and returns null
        // for every other call.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppLockContract.View::class.java)) { _, method, args ->
            if (method.name == "showError") shownErrors.add(args[0] as String)
            null
        } as AppLockContract.View
        val presenter = AppLockPresenter(lockStore = store, view = view)
        presenter.loadState()

        // The second wrong password uses the last attempt; the ones after it give no attempts back.
        repeat(4) { presenter.submitPassword("9999") }
        // The four submissions show a single error, and the stored count stays at 0.
        assertEquals(1, shownErrors.size)
        assertEquals(0, Injection.openEncryptedPreferences("appLockPreferences").getInt("appLeftAttempts", -1))
    }

    @Test
    fun aResetMailRequestReleasesItsConnection(): Unit = EventServer.start(0).use { server ->
        System.setProperty(ApiEnvironment.BASE_URL_PROPERTY, server.baseUrl() + "/api/v1/")
        runBlocking { AppComponent.database.dao().insertDBAccount(DBAccount("ann@example.org")) }
        val toasts = mutableListOf<String>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppLockContract.View::class.java)) { _, method, args ->
            if (method.name == "showToastMessage") synchronized(toasts) { toasts.add(args[0] as String) }
            null
        } as AppLockContract.View
        // The app's client is shared by the tests, so the connections in use are counted against those before.
        val pool = Injection.httpClient().connectionPool
        // Connections in use are the pooled ones minus the idle ones. A request that released its
        // connection brings this back to the earlier level.
        val inUse = { pool.connectionCount() - pool.idleConnectionCount() }
        val before = inUse()
        AppLockPresenter(lockStore = appLockStore(event.eventLockProperties!!), view = view).onResetRequested(false)

        // The request's toast comes after the one that the reset shows at once; both say the e-mail went out.
        waitFor { synchronized(toasts) { toasts.size == 2 } && inUse() <= before }
        assertEquals(List(2) { ResourceProvider.getString("app_lock.forgot_password.email_sent") }, toasts)
        assertTrue(inUse() <= before)
        System.clearProperty(ApiEnvironment.BASE_URL_PROPERTY)
    }

    @Test
    fun aWrongOldPasswordWithNoAttemptsLeftKeepsTheAppLockLockedOut() {
        val store = appLockStore(event.eventLockProperties!!)
        // Counts the dialog's hide calls.
        var hidden = 0
        val dialog = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LockContract.LockView::class.java)) { _, method, _ ->
            if (method.name == "hide") hidden++
            null
        } as LockContract.LockView
        // Three changes with the wrong old password use up the store's 3 attempts, and together
        // they hide the dialog once.
        repeat(3) { ChangePasswordPresenter(store, dialog).apply { start() }.changePassword("0000", "5678", "5678") }
        assertEquals(1, hidden)

        // A fourth wrong old password hides the dialog again, and the stored count stays at 0.
        ChangePasswordPresenter(store, dialog).apply { start() }.changePassword("0000", "5678", "5678")
        assertEquals(2, hidden)
        assertEquals(0, Injection.openEncryptedPreferences("appLockPreferences").getInt("appLeftAttempts", -1))
    }

    @Test
    fun aShortOrUnconfirmedPasswordIsNotStored() {
        // "12" is shorter than min_length 4 and "13" does not match it, so both fields are
        // flagged, the confirmation first, and nothing is saved.
        PasswordValidator(setScreen).onPasswordSubmitted("12", "13")
        assertEquals(listOf(LockFieldType.CONFIRM_PASSWORD, LockFieldType.PASSWORD), errors)
        assertFalse(setScreenHidden)
        assertNull(LockPreferences.readLockUserData())
    }

    @Test
    fun theSettingsChangeTheCodeOnlyWithTheRightOldOne() {
        // A stored code of 1234 gives the old-password check something to compare.
        LockPreferences.saveLockUserData(LockUserData("1234"))
        var dismissed = false
        val host = object : EditLockCodeContract.PreferenceHost {
            override fun dismissDialog() { dismissed = true }
            override fun onFieldReset() {}
            override fun showError(errorFieldType: LockFieldType, errorMessage: String) { errors.add(errorFieldType) }
            override fun clearErrors() = errors.clear()
            override fun showToast(message: String) {}
            override fun onAppLockSet() {}
        }
        val presenter = EditLockCodePresenter(LockPreferences, host)

        // With the wrong old code 0000, only OLD_PASSWORD is flagged, the dialog stays open and
        // 1234 is kept.
        presenter.onSubmit("0000", "5678", "5678")
        assertEquals(listOf(LockFieldType.OLD_PASSWORD), errors)
        assertFalse(dismissed)
        assertEquals("1234", LockPreferences.readLockUserData()!!.lockPassword)

        // The right old code clears the errors, dismisses the dialog and stores 5678.
        presenter.onSubmit("1234", "5678", "5678")
        assertTrue(errors.isEmpty())
        assertTrue(dismissed)
        assertEquals("5678", LockPreferences.readLockUserData()!!.lockPassword)
    }

    /** An app lock store of its own, so the shared instance stays as it was, with these properties and password 1234. */
    private fun appLockStore(properties: LockProperties): LockStateStore =
        LockStateStore::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance().apply {
            saveProperties(properties)
            update(LockStateStore.LockSession("1234", false)) {}
        }
}
