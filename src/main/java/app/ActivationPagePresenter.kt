/*
 * Drives the email activation page. onStart sets up the view from the arguments bundle and the
 * shared activation info, and the change callbacks keep the continue button enabled only while the
 * input is complete. onContinueClicked either looks up legal requirements for input without an "@"
 * or starts an ActivationCallback. The activation type chosen in onStart supplies translated texts
 * both for this page and for the callback's bundles, so onStart must run before anything reads it.
 * The first and last name fields are shown and required only when the activation config allows
 * non-unique emails.
 */
package app

import android.os.Bundle
import com.prirero.android.models.ActivationInfo
import com.prirero.android.tasks.BackEndTask

class ActivationPagePresenter(
  private val arguments: Bundle?,
  val view: ActivationContract.ActivationView,
  deps: ActivationDeps = AppComponent.defaultDeps()
) : BasePresenter<ActivationContract.ActivationView>(view, deps), ActivationContract.ActivationPresenter {

  /**
   * Read from the arguments in onStart, and ActivationCallback reads it to pick its confirmation
   * texts and the account flag it passes on.
   */
  internal var isAccountActivation = false
  /**
   * Set only in onStart, so reading it earlier throws UninitializedPropertyAccessException.
   */
  internal lateinit var activationType: ActivationInfo.ActivationType

  override fun onStart() {
    clearErrors()

    if (BasePresenter.prireRoPolicies().isNotEmpty()) {
      view.addPrireRoPolicies(BasePresenter.prireRoPolicies())
    }

    // A null arguments bundle, or one without the key, yields false and so the standard flow.
    isAccountActivation = arguments?.getBoolean("is_account_activation") ?: false
    if (isAccountActivation) {
      activationType = findActivationType(ActivationInfo.Type.AccountLogin.id)
      // In account activation the hints are used as given in the arguments, untranslated, whereas
      // the standard branch below translates keys instead.
      view.displayEmailInputHint(arguments?.getString("email_hint"))
      view.displayEmailInputDescription(arguments?.getString("email_description"))

      val config = BasePresenter.activationInfo().config
      if (config != null && config.allowNonUniqueEmail) {
        view.displayFirstNameInputHint(arguments?.getString("fname_hint"))
        view.displayLastNameInputHint(arguments?.getString("lname_hint"))
      }
    } else {
      activationType = findActivationType(ActivationInfo.Type.Standard.id)
      view.displayEmailInputHint(translate(activationType.placeholder ?: "activation.email_login_screen.placeholder"))
      view.displayEmailInputDescription(translate(activationType.hint ?: "activation.email_login_screen.hint"))

      val config = BasePresenter.activationInfo().config
      if (config != null && config.allowNonUniqueEmail) {
        view.displayFirstNameInputHint(translate(activationType.fnamePlaceholder ?: "activation.email_login_screen.fname_placeholder"))
        view.displayLastNameInputHint(translate(activationType.lnamePlaceholder ?: "activation.email_login_screen.lname_placeholder"))
      }
    }

    val config = BasePresenter.activationInfo().config
    if (config != null && config.allowNonUniqueEmail) {
      view.displayFirstNameField()
      view.displayLastNameField()
    }

    view.displayButtonText(translate(activationType.continueLabel ?: "instantiation.continue_button_title"))
    view.hideProgressBar()
    view.showButton()
    // The button starts disabled, and the change callbacks enable it through updateContinueButton
    // once the input is complete.
    view.disableButton()

    val noticesHtml = activationType.noticesHtml
    if (!noticesHtml.isNullOrEmpty()) {
      val htmlRenderer: IHtmlRenderer = getHtmlRenderer()
      val i18n = BasePresenter.activationInfo().i18n
      view.showNoticesHtml(htmlRenderer.render(noticesHtml, i18n))
    }
  }

  override fun onRefresh() {
    updateContinueButton()
  }

  override fun onContinueClicked() {
    val email = view.emailInputValue
    // Blank names become null, so they are neither counted as filled nor sent to the back end.
    val firstName = if (view.firstNameInputValue.isNullOrBlank()) null else view.firstNameInputValue
    val lastName = if (view.lastNameInputValue.isNullOrBlank()) null else view.lastNameInputValue
    val isFormValid = isFormComplete(firstName, lastName)

    resetAttempt()

    // Input without an "@" is handled as a lookup rather than an email. It is hashed and passed
    // with the brand short code to the legal requirements manager, and nothing below runs.
    if (!email.contains("@")) {
      val keySearchPresenter = LegalRequirementsLoader(this, email)
      val legalRequirementsManager = AppComponent.getLegalRequirementsManager()
      legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(
        brandShortCode(),
        EmailHashing.hash(email),
        keySearchPresenter,
        "ActivationPagePresenter"
      )
      return
    }

    val enteredEmail = view.emailInputValue

    when {
      enteredEmail.isBlank() -> view.showErrorOnTextInputField(
        "This field cannot be empty"
      )
      !enteredEmail.contains("@") -> view.showErrorOnTextInputField(
        localize("account.email.invalid")
      )
      isFormValid.not() -> {
        // required name fields are missing: nothing is sent
      }
      else -> {
        // The button stays hidden until ActivationCallback or showBackEndError restores it.
        view.hideButton()
        view.showProgressBar()

        val callback = ActivationCallback(this)
        callback.execute(email, BasePresenter.backEnd(), firstName, lastName)
      }
    }
  }

  /**
   * Called with null for task failures that carry no back-end details, in which case no dialog
   * appears but the controls still come back.
   */
  fun showBackEndError(backEndException: BackEndTask.BackEndException?) {
    if (backEndException != null) {
      view.showBackEndErrorDialog(
        backEndException.title,
        backEndException.message
      )
    }

    view.showButton()
    view.hideProgressBar()
  }

  override fun onFirstNameChanged(firstName: String) {
    updateContinueButton()
  }

  override fun onLastNameChanged(lastName: String) {
    updateContinueButton()
  }

  override fun onEmailChanged(email: String) {
    updateContinueButton()
  }

  private fun updateContinueButton() {
    val firstName = if (view.firstNameInputValue.isNullOrBlank()) null else view.firstNameInputValue
    val lastName = if (view.lastNameInputValue.isNullOrBlank()) null else view.lastNameInputValue

    val isFormValid = isFormComplete(firstName, lastName)

    // For example, with non-unique emails allowed, an email entered, first name "Ann" and a last
    // name of only spaces, the last name becomes null, isFormComplete is false and the button
    // stays disabled.
    if (view.emailInputValue.isNotBlank() && isSubmittable() && isFormValid) {
      view.enableButton()
    } else {
      view.disableButton()
    }
  }

  private fun isFormComplete(firstName: String?, lastName: String?): Boolean {
    val areNamesCompleted = !firstName.isNullOrBlank() && !lastName.isNullOrBlank()

    val config = BasePresenter.activationInfo().config
    // Names count only when a config is present and allows non-unique emails, and a null config
    // makes the form complete.
    return if (config != null && config.allowNonUniqueEmail) {
      areNamesCompleted
    } else {
      true
    }
  }

  companion object {

    fun newBundle() = Bundle()

    /**
     * Shared failure path for ActivationCallback.onError.
     */
    fun onActivationFailed(target: ActivationPagePresenter) {
      target.showBackEndError(null)
    }
  }
}
