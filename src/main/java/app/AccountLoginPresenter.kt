/*
 * Drives an email-entry login screen. It sets up the hint, the button text, any notices and any
 * consent policies, and keeps the continue button enabled only when an email is typed and any
 * required consent is accepted. On continue it asks the account data model whether an account
 * exists for the email. That LiveData is mapped to pair the email with each result and observed by
 * one lazily created observer, which restores the button and routes to the existing-account or
 * new-account view.
 */
package app

import androidx.lifecycle.Observer as ChangeObserver
import androidx.lifecycle.map
import com.prirero.android.activation.account.DsPrireRoAccountExistsResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import common.AppLog as AppLogger
import common.TemplateRenderer
import common.TranslationHelper
import o.ActivationInfoSource
import o.ActivationModules
import o.AppPolicies
import o.PrireRoApplication
import shared.LoginContract

internal class AccountLoginPresenter(
private val clientId: String,
val view: LoginContract.View
) :
    LoginContract.Presenter {
    /**
     * Page settings for the account-login activation type: whether legal consent is required, the
     * email placeholder and the notices HTML.
     */
    private val type =
        ActivationInfoSource.page(ActivationInfo.Type.AccountLogin)

    // handles the result of the account existence check
    private val observer = lazy {
        object : ChangeObserver<Pair<String, NetworkResult<DsPrireRoAccountExistsResponse>>> {
            override fun onChanged(value: Pair<String, NetworkResult<DsPrireRoAccountExistsResponse>>) {
                val email = value.first
                val response = value.second

                // Success and Error both swap the progress bar back for the button. Loading only
                // logs, so the progress bar stays up until a final result arrives.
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

    override fun onViewCreated() {
        // add our consent policies, when there are any
        if (type.requireLegalConsent) {
            // The view only gets the policies when the loaded list has entries.
            AppPolicies.load { consentPolicies ->
            if (consentPolicies.isNotEmpty()) {
                view.addPrireRoPolicies(consentPolicies)
            }
            }
        }

        view.hideProgressBar()
        view.showButton()
        // The button starts disabled until onEmailChanged or onPolicyChecked re-evaluates it
        // through updateButtonState.
        view.disableButton()
        // Falls back to a fixed translation key when the page gives no placeholder.
        view.displayEmailInputHint(translate(type.emailPlaceholder ?: "activation.account_login_screen.email_placeholder"))
        view.displayButtonText(translate("general.continue"))
        type.noticesHtml?.takeIf { it.isNotEmpty() }?.let { noticesHtml ->
            view.showNoticesHtml(TemplateRenderer.render(noticesHtml, ActivationInfoSource.current?.i18n).orEmpty())
        }
    }

    override fun onPolicyChecked() {
        updateButtonState()
    }

    override fun onLoginClicked() {
        val value = view.getEmailInputValue()
        if (NetworkState.isConnected()) {
            // Only a missing "@" counts as invalid here, so for example "a@" passes on to the
            // server check.
            if (!value.contains("@")) {
                view.showErrorOnEmailInputField(translate("account.email.invalid"))
            } else {
                view.hideButton()
                view.showProgressBar()
                // Each click creates a new mapped LiveData, but all of them reuse the same
                // observer instance from the lazy holder.
                ActivationModules.accountDataModel().checkExists(value, clientId, PrireRoApplication.instance.branding()).map {
                    return@map Pair(value, it)
                }.observe(view.getLifecycleOwner(), observer.value)
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    override fun onReopenCancelled() {
        view.hideProgressBar()
        view.showButton()
    }

    override fun onEmailChanged(email: String) {
        updateButtonState()
    }

    /**
     * Blank input always disables the button. Otherwise the consent state decides only when the
     * page requires consent, so both hooks share one rule.
     */
    private fun updateButtonState() {
        if (view.getEmailInputValue().isBlank()) {
            view.disableButton()
            return
        }

        if (type.requireLegalConsent) {
            if (AppPolicies.accepted()) {
                view.enableButton()
            } else {
                view.disableButton()
            }
        } else {
            view.enableButton()
        }
    }

    private fun translate(key: String) = TranslationHelper.getInstance().translate(key)
}
