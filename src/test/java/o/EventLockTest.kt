package o

import android.preference.PreferenceManager
import app.EventLockContract
import app.EventLockPresenter
import common.EditLockCodeContract
import common.EditLockCodePresenter
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockFieldType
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
 * one costs an attempt, and a password that breaks the event's rules is not stored.
 */
@RunWith(RobolectricTestRunner::class)
class EventLockTest {
    private val event = PrireRoEvent(
        "e1", "p1",
        eventSettings = mapOf(
            "event_lock" to mapOf(
                "enabled" to true, "lock_type" to "password", "title" to "t", "subtitle" to "s",
                "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 0, "fingerprint" to false
            )
        )
    )

    private val errors = mutableListOf<LockFieldType>()
    private var setScreenHidden = false
    private val setScreen = object : LockScreenView.Callbacks {
        override fun clearErrors() = errors.clear()
        override fun hideView() { setScreenHidden = true }
        override fun showError(fieldType: LockFieldType, message: String) { errors.add(fieldType) }
        override fun showToastMessage(message: String) {}
    }

    private var unlockError: String? = null
    private var unlocked = false
    private val unlockScreen = object : EventLockContract.LockView {
        override fun showFingerprintDialogOnResume(showFingerprintDialog: Boolean) {}
        override fun disableFingerprintAuth() {}
        override fun hideView() { unlocked = true }
        override fun showEventList() {}
        override fun showError(errorMessage: String?) { unlockError = errorMessage }
    }

    @Before
    fun setUp() {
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
        assertEquals(2, preferences.getInt("eventLeftAttempts", -1))

        presenter.onPasswordSubmitted("1234")
        assertTrue(unlocked)
        assertEquals(-1, preferences.getInt("eventLeftAttempts", 0))
    }

    @Test
    fun aShortOrUnconfirmedPasswordIsNotStored() {
        PasswordValidator(setScreen).onPasswordSubmitted("12", "13")
        assertEquals(listOf(LockFieldType.CONFIRM_PASSWORD, LockFieldType.PASSWORD), errors)
        assertFalse(setScreenHidden)
        assertNull(LockPreferences.readLockUserData())
    }

    @Test
    fun theSettingsChangeTheCodeOnlyWithTheRightOldOne() {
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

        presenter.onSubmit("0000", "5678", "5678")
        assertEquals(listOf(LockFieldType.OLD_PASSWORD), errors)
        assertFalse(dismissed)
        assertEquals("1234", LockPreferences.readLockUserData()!!.lockPassword)

        presenter.onSubmit("1234", "5678", "5678")
        assertTrue(errors.isEmpty())
        assertTrue(dismissed)
        assertEquals("5678", LockPreferences.readLockUserData()!!.lockPassword)
    }
}
