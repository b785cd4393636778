/*
 * Provides the manual account-login screen: an email field, policy checkboxes and HTML notices,
 * driven by a login presenter. The presenter is built in onCreate from the application's scheme.
 * onCreateView binds the views and then calls presenter.onViewCreated. The email watcher is added
 * in onStart and removed in onStop, and onResume pushes the current email once. The presenter
 * decides the result and calls back to navigate to the password or account-creation screen with
 * the email, or to show a reopen dialog that starts a sync.
 */
package com.prirero.android.activation.accountlogin.login

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.dialogs.YesNoDialog
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList
import app.AccountLoginPresenter as LoginPresenter
import o.PrireRoApplication
import shared.LoginContract

class ActivationAccountLoginFragment : ActivationPageFragment(), LoginContract.View {
    private lateinit var presenter: LoginContract.Presenter

    private lateinit var prireRoPolicyContainer: LinearLayout

    private lateinit var emailTextInput: TextInputLayout
    private lateinit var noticesHtml: TextView
    private var emailWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = LoginPresenter(PrireRoApplication.instance.scheme(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_account_login_manual_activation, null)

        emailTextInput = rootView.findViewById(R.id.emailTextInput)
        prireRoPolicyContainer = rootView.findViewById(R.id.prireRoPolicyContainer)
        button = rootView.findViewById(R.id.button)
        progressBar = rootView.findViewById(R.id.progressBar)
        noticesHtml = rootView.findViewById(R.id.noticesHtml)

        presenter.onViewCreated()

        return rootView
    }

    override fun onStart() {
        super.onStart()

        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Reports the text already in the field, such as restored text, because the watcher only
        // fires on later edits.
        presenter.onEmailChanged(getEmailInputValue())
    }

    override fun onStop() {
        // Removing the watcher here keeps onStart from adding a second one in the next cycle; each
        // start registers a fresh watcher.
        emailWatcher?.let { emailTextInput.editText?.removeTextChangedListener(it) }
        emailWatcher = null
        super.onStop()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // When isButtonEnabled is false the tap is ignored, even though the button still
            // receives clicks.
            if (isButtonEnabled) {
                presenter.onLoginClicked()
            }
        }
        val watcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every edit and passes the presenter the whole current text, not just the
                // changed span.
                presenter.onEmailChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        }
        emailWatcher = watcher
        emailTextInput.editText?.addTextChangedListener(watcher)
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE

        // API 24 and above use compact HTML mode; older releases fall back to the one-argument
        // fromHtml.
        val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(html)
        }

        noticesHtml.text = text
        // Without a LinkMovementMethod, links in the rendered HTML would not respond to taps.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun getEmailInputValue(): String {
        // If the layout has no edit text, the nullable toString returns the text "null" instead of
        // an empty string.
        return emailTextInput.editText?.text.toString()
    }

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
        // The hint is also set as the content description, so accessibility services announce the
        // same label.
        emailTextInput.editText?.contentDescription = emailInputHint
    }

    override fun showErrorOnEmailInputField(errorMessage: String) {
        // Error display is switched on before the message is set, so the message appears under the
        // field.
        emailTextInput.isErrorEnabled = true
        emailTextInput.error = errorMessage
    }

    override fun showExistingAccount(email: String) {
        // Passes the email under the "user_email" key; the presenter chose the existing-account
        // path, so the password screen comes next.
        openFragment(R.id.to_fragment_account_password, bundleOf("user_email" to email))
    }

    override fun showNewAccount(email: String) {
        openFragment(R.id.to_fragment_account_create, bundleOf("user_email" to email))
    }

    // Confirming activates the event with the given code; declining is reported to the presenter.
    fun showReopenEventDialog(activationCode: String, title: String, message: String) {
        YesNoDialog().showSelf(
                childFragmentManager,
                title,
                message,
                DialogInterface.OnClickListener { _, _ ->
                    activateWithActivationCode(activationCode)
                },
                DialogInterface.OnClickListener { _, _ ->
                    presenter.onReopenCancelled()
                }
        )
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val prireRoPolicyView = createPrireRoPolicyView(legalRequirements)

        // Each call appends another view; the container is not cleared first.
        prireRoPolicyContainer.addView(prireRoPolicyView)
    }

    override fun onPolicyCheckBoxClicked() {
        // Called from the policy view's checkbox and forwarded to the presenter, which tracks the
        // checked state.
        presenter.onPolicyChecked()
    }

    fun activateWithActivationCode(activationCode: String) {
        // Marks the sync as not opened from the event list and not an invitation; the remaining
        // direction arguments are null.
        val syncParams = SyncParams.openedFromEventList(false)
                .isAnInvitation(false)

        findNavController().navigate(
                SyncFragment.syncFragmentDirections(activationCode, null, null, syncParams, null)
        )
    }
}
