/*
 * Guards an event behind a password lock and counts failed attempts across launches. The remaining
 * count is kept in default SharedPreferences under "eventLeftAttempts", with -1 meaning "not set".
 * onViewResumed loads that count and onPasswordSubmitted spends it, so onViewResumed must run
 * first. Otherwise attemptsLeft starts at 0 and the first wrong password wipes the lock at once.
 * When the count runs out, the stored lock data is removed from encrypted preferences and the
 * active event is cleared.
 */
package app

import o.Injection
import o.PrireRoApplication
import android.preference.PreferenceManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockProperties
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import o.LockPreferences

class EventLockPresenter constructor(private val storage : LockPreferences, private val event: PrireRoEvent, private val view: EventLockContract.LockView)  : EventLockContract.LockPresenter {

    private val job = Job()

    /**
     * The !! throws at construction if the event carries no lock properties.
     */
    private var lockProperties: LockProperties = event.eventLockProperties!!
    private var attemptsLeft = 0

    override fun checkLockState() {
        val data = storage.readLockUserData()
        // The fingerprint prompt is offered only when the event allows it and stored lock data
        // exists; data.useFingerprint decides whether it shows on resume.
        if(lockProperties.isFingerprintAllowed() && data != null){
            view.showFingerprintDialogOnResume(data.useFingerprint)
        }else{
            view.disableFingerprintAuth()
        }
    }


    override fun onPasswordSubmitted(password: String) {
        storage.readLockUserData()?.apply {
            if (this.lockPassword == password){
                // On a correct password, fingerprint use is switched off and the counter goes back
                // to -1, so the next resume starts again from maxFailedAttempts.
                storage.readLockUserData()?.also { data ->
                    data.useFingerprint = false
                    storage.saveLockUserData(data)
                }
                PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.instance).edit().putInt("eventLeftAttempts", -1).apply()
                view.hideView()
            }
            else {
                attemptsLeft--
                PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.instance).edit().putInt("eventLeftAttempts", attemptsLeft).apply()
                // With maxFailedAttempts 3, wrong passwords leave 2 and then 1, each showing an
                // error; the third reaches 0 and wipes the lock.
                if(attemptsLeft <= 0) {
                    // No attempts left: wipe the stored lock data and leave the event
                    PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.instance).edit().putInt("eventLeftAttempts", -1).apply()
                    Injection.appScope.launch {
                        Injection.openEncryptedPreferences("event_lock_user_data_secure_preferences").edit().remove(storage.eventKey(event)).apply()

                        val lockRepository = Injection.eventRepository()
                        lockRepository.clearActiveEvent(event)
                        view.showEventList()
                    }
                }else {
                    view.showError(Injection.trHelper().getFormatted("event_lock.error.password_wrong" , attemptsLeft))
                }
            }
        }
    }

    override fun onViewResumed() {
        // A stored -1 means no attempts are in progress, so the count starts from the event's
        // maxFailedAttempts; any other value resumes a count left by earlier failures.
        attemptsLeft = if(PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.instance).getInt("eventLeftAttempts", -1) == -1) lockProperties.maxFailedAttempts else PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.instance).getInt("eventLeftAttempts", -1)
    }

    companion object
}
