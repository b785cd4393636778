package app

import com.prirero.android.activation.account.DsPrireRoAccountExistsResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult

internal class AccountLoginPresenter(
private val clientId: String,
val view: AccountLoginContract.View,
resultMapper: ResultMapper = ResultMappers.defaultMapper()
) :
    BaseActivationPresenter(view, resultMapper),
    AccountLoginContract.Presenter {
    private val type =
        activationType(ActivationInfo.Type.AccountLogin.id)

    // handles the result of the account existence check
    val observer = lazy {
        object : ChangeObserver<Pair<String, NetworkResult<DsPrireRoAccountExistsResponse>>> {
            override fun onChanged(value: Pair<String, NetworkResult<DsPrireRoAccountExistsResponse>>) {
                val email = value.first
                val response = value.second

                // Success and Error both restore the button and hide the progress bar; Loading
                // leaves the progress bar showing.
                if (response is NetworkResult.Success) {
                    val accountExistsResponse = response.data
                    val accountExists = accountExistsResponse.exists
                    view.hideProgressBar()
                    view.showButton()
                    if (accountExists) {
                        view.showExistingAccount(email)
                    } else {
                        view.showNewAccount(email)
                    }
                } else if (response is NetworkResult.Error) {
                    AppLogger.error(response.exception)
                    view.hideProgressBar()
                    view.showButton()
                } else if (response is NetworkResult.Loading) {
                    "checking account exists...".also { AppLogger.debug(it) }
                }
            }
        }
    }

    override fun setUpView() {
        // add our consent policies, when there are any
        if (type.requireLegalConsent) {
            // Policies are loaded before the list is read, and the view only gets them when the
            // list has entries.
            loadPolicies()
            val consentPolicies = BaseActivationPresenter.prireRoPolicies()
            if (consentPolicies.isNotEmpty()) {
                view.addPrireRoPolicies(BaseActivationPresenter.prireRoPolicies())
            }
        }

        view.hideProgressBar()
        view.showButton()
        // The button starts disabled; updateButtonState enables it once input is entered and any
        // required consents are accepted.
        view.disableButton()
        view.displayEmailInputHint(translate(type.emailPlaceholder ?: "activation.account_login_screen.email_placeholder"))
        view.displayButtonText(translate("general.continue"))
        // Notices are shown only when non-null and non-empty, rendered with the activation i18n
        // values.
        type.noticesHtml?.takeIf { it.isNotEmpty() }?.let { noticesHtml ->
            view.showNoticesHtml(templater().render(noticesHtml, BaseActivationPresenter.activationInfo().i18n))
        }
    }

    override fun onConsentChanged() {
        updateButtonState()
    }

    override fun onContinueClicked() {
        val value = view.getEmailInputValue()
        if (NetworkState.isConnected()) {
            // The only email check here is an "@"; other malformed addresses go on to the server
            // check.
            if (!value.contains("@")) {
                view.showErrorOnEmailInputField(errorMessage("account.email.invalid"))
            } else {
                view.hideButton()
                view.showProgressBar()
                // The email is paired with each result so the observer can show it with the
                // existing or new account screen.
                DataTransforms.map(Repositories.accountRepository().checkExists(value, clientId, requestParams())) {
                    return@map Pair(value, it)
                }.observe(view.getLifecycleOwner(), observer.value)
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    override fun resetProgress() {
        view.hideProgressBar()
        view.showButton()
    }

    override fun onInputChanged(screenViewName: String) {
        updateButtonState()
    }

    private fun updateButtonState() {
        // Blank input keeps the button disabled whatever the consent state.
        if (view.getEmailInputValue().isBlank()) {
            view.disableButton()
            return
        }

        if (type.requireLegalConsent) {
            if (areConsentsAccepted()) {
                view.enableButton()
            } else {
                view.disableButton()
            }
        } else {
            view.enableButton()
        }
    }
}
