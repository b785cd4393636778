/*
 * Turns the result of an email activation request into the next screen of the activation page. The
 * presenter creates this callback and runs it. The callback reads the presenter's
 * isAccountActivation flag and activationType, both set in the presenter's onStart, so they must
 * be set before a result arrives. A success produces either a confirmation bundle or, when the
 * response carries form fields, a form bundle. Each success path first brings back the button and
 * hides the progress bar that the presenter showed when sending, and failures are handed back to
 * the presenter, which restores the same controls.
 */
package app

import android.os.Bundle
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.tasks.BackEndTask
import java.util.HashMap

class ActivationCallback internal constructor(private val presenter: ActivationPagePresenter) : EmailActivationTask() {

  /**
   * Callback method that is invoked when task completes successfully.
   *
   * @param result The return value of the task computation. In this case, this is a [DsEmailActivationResponse].
   */
  override fun onSuccess(result: Any) {
    val response = result as DsEmailActivationResponse

    // Account activation always ends on the confirmation screen, whatever the response's form
    // holds, and the return at the end keeps the form check below from running.
    if (presenter.isAccountActivation) {
      val token = response.token
      val newBundle: Bundle = ActivationPagePresenter.newBundle()
      val type = presenter.activationType

      // Each text comes from the activation type when it sets one, and otherwise from a fixed key
      // under activation.account_login_screen. Either way it passes through translate, so a null
      // confirmationTitle gives the translation of the default title key.
      newBundle.putString(
        "title", presenter.translate(
          type.confirmationTitle ?: "activation.account_login_screen.confirmation_title"
        )
      )
      newBundle.putString(
        "message", presenter.translate(
          type.confirmationText ?: "activation.account_login_screen.confirmation_text"
        )
      )
      newBundle.putString("user_email", presenter.view.emailInputValue)
      newBundle.putString(
        "button_text", presenter.translate(
          type.confirmationOpenEmailButton ?: "activation.account_login_screen.confirmation_open_email_button"
        )
      )
      newBundle.putString(
        "question_text", presenter.translate(
          type.confirmationSecondaryText ?: "activation.account_login_screen.confirmation_secondary_text"
        )
      )
      newBundle.putString(
        "resend_text", presenter.translate(
          type.confirmationSecondaryButtonTitle
            ?: "activation.account_login_screen.confirmation_secondary_button_title"
        )
      )
      newBundle.putBoolean("is_account_activation", true)
      newBundle.putString("temporary_pin_token", token)
      newBundle.putSerializable(
        "form_values_arg",
        HashMap<Any, Any>()
      )
      // Restores the controls that onContinueClicked hid and replaced with the progress bar,
      // before the screen changes.
      presenter.view.showButton()
      presenter.view.hideProgressBar()
      presenter.view.showActivationSuccess(newBundle)
      return
    }

    // A response with at least one form field leads to a form screen, which receives the whole
    // parcelled response plus the typed email.
    if (response.form.size > 0) {
      // We're gonna display a form
      val user: String = presenter.view.emailInputValue
      val emailActivationView = ActivationPagePresenter.newBundle()
      emailActivationView.putParcelable("email_activation_response_arg", response)
      emailActivationView.putSerializable("email_user_arg", user)

      presenter.view.showButton()
      presenter.view.hideProgressBar()
      presenter.view.showActivationForm(emailActivationView)
    } else {
      // No Form. We'll display the confirmation screen.
      val expiryDate = response.token
      val activationType = presenter.activationType
      // Same bundle layout as the account branch, but the fallback keys come from
      // activation.email_login_screen and the account flag is false.
      val newBundle: Bundle = ActivationPagePresenter.newBundle()
      newBundle.putString(
        "title", presenter.translate(
          activationType.confirmationTitle ?: "activation.email_login_screen.confirmation_title"
        )
      )
      newBundle.putString(
        "message", presenter.translate(
          activationType.confirmationText ?: "activation.email_login_screen.confirmation_text"
        )
      )
      newBundle.putString("user_email", presenter.view.emailInputValue)
      newBundle.putString(
        "button_text", presenter.translate(
          activationType.confirmationOpenEmailButton ?: "activation.email_login_screen.confirmation_open_email_button"
        )
      )
      newBundle.putString(
        "question_text", presenter.translate(
          activationType.confirmationSecondaryText ?: "activation.email_login_screen.confirmation_secondary_text"
        )
      )
      newBundle.putString(
        "resend_text", presenter.translate(
          activationType.confirmationSecondaryButtonTitle
            ?: "activation.email_login_screen.confirmation_secondary_button_title"
        )
      )
      newBundle.putBoolean("is_account_activation", false)
      newBundle.putString("temporary_pin_token", expiryDate)
      newBundle.putSerializable(
        "form_values_arg",
        HashMap<Any, Any>()
      )
      presenter.view.showButton()
      presenter.view.hideProgressBar()
      presenter.view.showActivationSuccess(newBundle)
    }
  }

  /**
   * Callback method that is invoked if a `Throwable` is thrown while this task runs.
   *
   * @param throwable The [Throwable] that was thrown while processing this task.
   */
  override fun onError(throwable: Throwable) {
    super.onError(throwable)
    // Routes through the companion helper, which calls showBackEndError with null, so no dialog is
    // shown and only the button and progress bar are restored.
    ActivationPagePresenter.onActivationFailed(presenter)
  }

  /**
   * Callback method that runs when the back end reports a [BackEndTask.BackEndException].
   * @param backEndException The exception reported by the back end.
   */
  override fun onBackEndError(backEndException: BackEndTask.BackEndException?) {
    super.onBackEndError(backEndException)
    // The presenter shows a dialog only when the exception is non-null, and restores the controls
    // in both cases.
    presenter.showBackEndError(backEndException)
  }
}
