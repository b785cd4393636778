/*
 * Drives the page shown after the email activation. start must run first: it reads the arguments
 * into the fields that onViewCreated, the resend and the PIN check all use, and it sets
 * activationType, which the resend's success path needs. pinToken is the state they share: it
 * starts from the arguments, each successful resend replaces it, and the PIN check sends whichever
 * value it holds then. Network results come back through the view's lifecycle owner and update the
 * view from there.
 */
package core

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.AppLog
import common.TranslationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ActivationInfoSource
import o.ActivationModules

/**
 * The page after the email activation. The arguments come from the email or form page; a temporary PIN token in them
 * opens the PIN entry. A valid PIN gives an invitation token, kept with the email as an account, and the event list
 * opens on it.
 */
class ActivationEmailSuccessPresenter(
    private val repository: DataRepository,
    private val arguments: Bundle?,
    private val view: ActivationEmailSuccessContract.View
) : ActivationEmailSuccessContract.Presenter {

    /**
     * Set only in start; reading it before start throws UninitializedPropertyAccessException.
     */
    private lateinit var activationType: ActivationInfo.ActivationType
    private var userEmail = ""
    private var pinToken = ""
    /**
     * Sent with the PIN. It stays empty when the argument is missing or is not a HashMap.
     */
    private var formValues: HashMap<String, String> = hashMapOf()

    override fun start() {
        // Null arguments act as an empty Bundle, so the type is Standard and the email and token
        // are empty.
        val args = arguments ?: Bundle()
        activationType = ActivationInfoSource.page(
            if (args.getBoolean("is_account_activation")) ActivationInfo.Type.AccountLogin else ActivationInfo.Type.Standard
        )
        userEmail = args.getString("user_email", "")
        pinToken = args.getString("temporary_pin_token", "")
        // A token passed in means the email already went out, so the PIN entry opens at once.
        if (pinToken.isNotEmpty()) view.showPinLayout()
        // The cast cannot check the element types, so a map of other types passes here and fails
        // only when an entry is read as a String.
        @Suppress("UNCHECKED_CAST")
        (args.getSerializable("form_values_arg") as? HashMap<String, String>)?.let { formValues = it }
    }

    override fun onViewCreated() {
        // Unlike start, nothing is shown here when there are no arguments, and the progress bar is
        // not hidden.
        val args = arguments ?: return
        view.displayTitleText(args.getString("title", ""))
        // "{0}" becomes a blank line followed by the email.
        view.displayDescriptionText((args.getString("message") ?: "").replace("{0}", "\n\n$userEmail"))
        // The question only goes with the email step, so it is skipped once a token has opened the
        // PIN entry.
        if (pinToken.isBlank()) view.displayQuestionText(args.getString("question_text", ""))
        view.hideProgressBar()
        view.displayOpenEmailText(args.getString("button_text", ""))
        view.displayResendText(args.getString("resend_text", ""))
    }

    override fun openEmail() = view.openEmailApp()

    /** Asks for a new activation email; its token replaces the old one and the resend link waits two minutes. */
    override fun resendActivationCode() {
        view.hideResendText()
        view.showProgressBar()
        // The launch is tied to the view's lifecycle, so if the page is destroyed first, nothing
        // after the request runs.
        view.getLifecycleOwner().lifecycleScope.launch {
            // runCatching turns network and parsing errors into a failed Result, so the lines
            // after it run on both paths.
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    ObjectMapperFactory.getMapper().readValue(
                        ActivationInfoSource.post("activation/email", mapOf("email" to userEmail)),
                        DsEmailActivationResponse::class.java
                    )
                }
            }
            view.hideProgressBar()
            view.showResendText()
            result.onSuccess {
                // The new token replaces the old one even when it is empty. In that case the
                // dialog still shows, no countdown starts, and the resend link stays visible.
                pinToken = it.token
                view.showDialog(
                    translate(activationType.emailResendDialogTitle ?: "activation.email_login_screen.dialog_title"),
                    translate(activationType.emailResendDialogMessage ?: "activation.email_login_screen.dialog_message"),
                    translate("general.ok"), "", null
                )
                if (it.token.isNotEmpty()) view.startResendCountDown(arguments?.getString("resend_text", ""), 120)
            }.onFailure { AppLog.error(it) }
        }
    }

    override fun activateAccountWithPinCode(pin: CharSequence) {
        // The token is whichever one pinToken holds now: the one from the arguments or the one
        // from the last resend.
        val requestData = EmailPinRequestData(pin.toString(), pinToken, formValues)
        ActivationModules.accountDataModel()
            .validateTokenInvitation(requestData, ActivationInfoSource.currentPageIndex)
            .observe(view.getLifecycleOwner()) { result ->
                when (result) {
                    is NetworkResult.Error -> {
                        // Every error shows the invalid-code layout and clears the boxes after
                        // 2000 ms, before the code chooses a text.
                        view.showInvalidCodeLayout()
                        view.clearPinFields(2000)
                        // Error codes of a rejected temporary PIN
                        when (val code = result.httpCode) {
                            // With no HTTP code, only the layout and the clearing happen, and no
                            // text is shown.
                            null -> {}
                            1159 -> view.displayInvalidCodeText(translate("activation.email_login_screen.expired_pin_code"))
                            1161 -> view.displayInvalidCodeText(translate("activation.email_login_screen.invalid_pin_code"))
                            1162 -> view.displayInvalidCodeText(translate("activation.email_login_screen.reached_limit_pin_code"))
                            1163 -> view.displayInvalidCodeText(translate("activation.email_login_screen.invalid_pin_code_limit"))
                            else -> view.showBackEndErrorDialog(code, null)
                        }
                    }
                    is NetworkResult.Success -> view.getLifecycleOwner().lifecycleScope.launch {
                        // The account is stored before the event list opens, so that list can find
                        // it under userEmail.
                        repository.getDatabase().dao()
                            .insertDBAccount(DBAccount(userEmail, DBAccount.Type.Email, token = result.data.token))
                        view.showEventListFragment(userEmail)
                    }
                    else -> {}
                }
            }
    }

    override fun onResendCountDownFinished() {
        // Puts back the resend text from the arguments once the 120-second countdown has ended.
        view.displayResendText(arguments?.getString("resend_text", ""))
    }

    private fun translate(key: String) = TranslationHelper.getInstance().translate(key)
}
