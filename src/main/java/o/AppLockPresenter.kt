/*
 * Drives an app lock screen: it loads lock properties and labels into the view, checks a typed
 * password against the current session, and counts remaining attempts in encrypted preferences
 * under "appLeftAttempts". When that count reaches zero, or a reset is requested, it reads the
 * stored accounts, saves a new reset code and posts an encrypted reset message per account through
 * OkHttp, then shows an alert or a toast. loadState must complete before resume or any attempt
 * check, since those dereference lockProperties with !!. Background work runs in appScope
 * coroutines.
 */
package o

import com.prirero.android.lock.data.LockProperties
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import o.AppModule.appScope
import o.AppModule.defaultAppComponent
import o.AppModule.defaultLockStateStore
import o.AppModule.defaultResources
import o.AppModule.httpClient
import o.AppModule.openEncryptedPreferences
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class AppLockPresenter(
  private val lockStore: LockStateStore = defaultLockStateStore(),
  private val appComponent: AppComponent = defaultAppComponent(),
  private val resources: ResourceProvider = defaultResources(),
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
  private val view: AppLockContract.View
) : AppLockContract.Presenter {

  /**
   * Set only inside the loadState callback; until then it is null and resume or loadFailedAttempts
   * would throw.
   */
  private var lockProperties: LockProperties? = null
  /**
   * Holds attempts left, not failures. With a maximum of 3, wrong passwords store 2, then 1, then
   * 0, and the zero triggers the recovery e-mails.
   */
  private var failedAttempts = 0
  private var resetCode: ResetCodeGenerator? = null
  private val recoveryHelper = RecoveryHelper.getInstance()
  private val mailClient = MailRequestManager.Holder.getInstance()
  private val navigator = AppLockNavigator.getInstance()

  override fun loadState() {
    lockStore.loadProperties { properties ->
      lockProperties = properties
      view.showFingerprintText(resources.getString("app_lock.label.fingerprint"))
      view.showForgotPasswordText(resources.getString("app_lock.label.forgotten_password"))
      view.showPasswordHint(resources.getString("app_lock.label.enter_master_password"))
      view.showEditCodeText(resources.getString("app_lock.label.change_password"))
    }
  }

  override fun resume() {
    // The fingerprint prompt is offered only when the properties allow it and a session exists; in
    // every other case fingerprint auth is disabled.
    if (lockProperties!!.isFingerprintAllowed
        && lockStore.currentSession() != null
    ) {
      val session = lockStore.currentSession()!!

      view.showFingerprintDialogOnResume(session.useFingerprint)
    } else {
      view.disableFingerprintAuth()
    }
  }

  override fun onPause() {
    view.clearError()

    loadFailedAttempts()

    // Zero attempts left means the lock is exhausted, so the recovery e-mails are sent with the
    // alert.
    if (failedAttempts == 0) {
      appScope.launch { sendRecoveryEmails(true) }
    }
  }

  override fun onResetRequested(showAlert: Boolean) {
    appScope.launch { sendRecoveryEmails(showAlert) }
  }

  override fun submitPassword(password: String) {
    if (password.isEmpty()) return

    val currentSession = lockStore.currentSession()

    loadFailedAttempts()

    // With no current session the input is ignored and the counter is not written.
    if (currentSession != null) {
      // On a match, fingerprint use is switched off for the session and the counter is stored as
      // -1, so the next load starts again from maxFailedAttempts.
      if (currentSession.lockPassword == password) {
        val session = lockStore.currentSession()
        session?.let {
          it.useFingerprint = false
          lockStore.update(it) {}
        }

        openEncryptedPreferences("appLockPreferences")
            .edit()
            .putInt("appLeftAttempts", -1)
            .apply()

        view.clearError()
        view.dismiss { activity -> activity!! }
      } else {
        // coerceAtLeast keeps a wrong entry at zero from storing -1, which loadFailedAttempts
        // would read as "not counted" and restore the full maximum.
        failedAttempts = (failedAttempts - 1).coerceAtLeast(0)

        openEncryptedPreferences("appLockPreferences")
            .edit()
            .putInt("appLeftAttempts", failedAttempts)
            .apply()

        if (failedAttempts <= 0) {
          appScope.launch { sendRecoveryEmails(true) }
        } else {
          view.showError(resources.getString("app_lock.error.password_wrong", failedAttempts))
        }
      }
    }
  }

  override fun checkBlocked() {
    // Runs separately from the counter check and only disables the recover-password option when no
    // accounts exist.
    appScope.launch { checkRecoveryAvailability() }

    loadFailedAttempts()

    if (failedAttempts == 0) {
      appScope.launch { sendRecoveryEmails(true) }
    }
  }

  // A stored value of -1 means no attempt has been counted yet, so the configured maximum applies.
  private fun loadFailedAttempts() {
    failedAttempts = if (openEncryptedPreferences("appLockPreferences")
            .getInt("appLeftAttempts", -1) == -1) {
      lockProperties!!.maxFailedAttempts
    } else {
      openEncryptedPreferences("appLockPreferences").getInt("appLeftAttempts", -1)
    }
  }

  private suspend fun checkRecoveryAvailability() {
    // Only the first emitted account list is read.
    val accounts = appComponent.database.dao().getAccounts().distinctUntilChanged().first()

    if (accounts.isNullOrEmpty()) {
      view.disableRecoverPassword()
    }
  }

  private suspend fun sendRecoveryEmails(showAlert: Boolean) {
    // Only the current account list is read, so each call sends one round of e-mails with a new
    // code.
    appComponent.database.dao().getAccounts().distinctUntilChanged().first().let { collection ->
      if (collection.isNotEmpty()) {
        // The new code is saved under "resetAppCode" and kept in resetCode, whose code goes into
        // every message of this round.
        val code = ResetCodeGenerator()
        openEncryptedPreferences("appLockPreferences")
            .edit()
            .putString("resetAppCode", code.toString())
            .apply()
        resetCode = code
        var firstEmail = ""

        collection.forEach { account ->
          val resetMessage = MailMessage(resetCode!!.code, account.id)
          // Keeps the id of the first account in the list for the alert text.
          if (firstEmail.isEmpty()) {
            firstEmail = account.id
          }
          requestReset(account.id, resetMessage)
        }

        if (showAlert) {
          showRecoveryAlert(firstEmail, collection.size)
        } else {
          view.showToastMessage(resources.getString("app_lock.forgot_password.email_sent"))
        }
      }
    }
  }

  /**
   * Encrypts the message with the embedded public key, wraps it as JSON and posts it to the base
   * URL plus "app-lock/<udid>/reset"; the listener turns the outcome into a toast. A null email
   * throws, and a null JSON result sends nothing and shows nothing.
   */
  private fun requestReset(email: String?, message: MailMessage) {
    val callback =

      object : MailRequester.Listener {

        override fun onSuccess() = view.showToastMessage(resources.getString("app_lock.forgot_password.email_sent"))

        override fun onError(e: IOException?) {
          view.showToastMessage(resources
              .getString("app_lock.forgot_password.general_error"))
        }
      }

    if (email != null) {
      httpClient().let { client ->
        val encrypted = MailRequestManager.encryptMessage(message,
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGBJFPfmzQaW+aTk+cGz875Z3i\nKwepYPLZn2Ti10dZY1OyWD64918M2ccIwcCWM5JKWctPlP807PgYRB8wy3+uxDjL\ntdSAmQ04+8LgfGAvuoDDKdDNTNV2Og+Bkm7jk7sUqaSRHrBdqgCi7cf5vs55oVGT\ntQdLS8mOFpBklapDVwIDAQAB")
        val url = "${ServerConfig.baseUrl()}app-lock/${UdidProvider.getUdid()}/reset"
        val httpUrl = url.toHttpUrlOrNull()
        // toHttpUrlOrNull yields null for a malformed URL, so the !! throws here in that case.
        val requestUrl = httpUrl!!.newBuilder().build().toString()

        val postParams = mailClient.createJson(encrypted)
        if (postParams != null) {
          val body = postParams.toString().toRequestBody("application/json".toMediaTypeOrNull())
          val request = Request.Builder()
              .url(requestUrl).post(body).build()

          val call = client.newCall(request)
          // enqueue returns at once; the listener runs later through MailRequestCallback.
          call.enqueue(MailRequestCallback(mailClient, callback))
        }
      }
      return
    } else {
      throw RuntimeException("EmailAccount is NULL!")
    }
  }

  /**
   * Shows the recovery alert naming the first account, plus how many
   * other accounts were sent a recovery e-mail.
   */
  private fun showRecoveryAlert(email: String?, size: Int) {
    // Hiding the field and disabling touch leaves only the toolbar reset mode set below.
    view.hidePasswordField()
    view.disableTouchListener()

    // With three accounts the text is the forced_recovery_sent label, the first e-mail, then
    // others_accounts formatted with 2.
    val alertMessage = if (size > 1) {
      ("${resources.getString("app_lock.error.forced_recovery_sent")} $email "
          + resources.getString("app_lock.error.others_accounts", size - 1))
    } else {
      ("${resources.getString("app_lock.error.forced_recovery_sent")} $email")
    }

    view.showAlertText(("""
            $alertMessage

            ${resources.getString("app_lock.error.hint_recover")}
            """).trimIndent())

    view.setToolbarMenuResetMode()
  }

  /**
   * Reloads properties and labels after the edit dialog closes, so changed settings take effect.
   */
  override fun onEditDismissed() = loadState()

  companion object {

  }
}
