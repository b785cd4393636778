/*
 * Collects the account password on one page of the activation flow and hands every user action to
 * a presenter built from the email in the fragment arguments. onCreate builds the presenter, and
 * onCreateView binds the views (including the inherited button and progress bar) before telling
 * the presenter the view exists. onStart attaches listeners for submit, typing and
 * forgot-password. The presenter drives the screen back through the PasswordContract.View methods.
 */
package com.prirero.android.activation.accountlogin.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import common.PasswordContract
import o.AccountLoginPresenter as PasswordPresenter
import o.PrireRoApplication

class ActivationAccountPasswordFragment : ActivationPageFragment(), PasswordContract.View {

    private lateinit var presenter: PasswordContract.Presenter

    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var forgotPasswordTextView: TextView
    private lateinit var email: String

    /**
     * A single watcher kept for the fragment's whole life, so the same instance can be removed and
     * added again. It passes no text; the presenter reads the value through getPasswordInputValue.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) =
            presenter.onPasswordTextChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments or no email under the key, the email is an empty string, so
        // the presenter is still built.
        email = arguments?.getString(USER_EMAIL_ARG) ?: ""
        presenter = PasswordPresenter(PrireRoApplication.instance.scheme(), email, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_account_password_manual_activation, null)
        passwordTextInput = root.findViewById(R.id.passwordTextInput)
        forgotPasswordTextView = root.findViewById(R.id.forgotPasswordTextView)
        button = root.findViewById(R.id.button)
        progressBar = root.findViewById(R.id.progressBar)
        // Runs only after every view field is assigned, because the presenter may at once call
        // display methods that touch them.
        presenter.onViewCreated()
        return root
    }

    override fun onStart() {
        super.onStart()
        initListeners()
        requestFocus()
    }

    private fun requestFocus() {
        passwordTextInput.requestFocus()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // A tap is ignored while the inherited enabled flag is false, even though the listener
            // stays attached.
            if (isButtonEnabled)
                presenter.onSubmitClicked()
        }
        // onStart can run many times for one view, so the watcher is removed before it is added.
        // Otherwise it would be attached twice and the presenter would be told twice for each
        // keystroke.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordTextInput.editText?.addTextChangedListener(textWatcher)
        forgotPasswordTextView.setOnClickListener {
            presenter.onForgotPasswordClicked()
        }
    }

    /**
     * If editText is null, this returns the text "null", because toString on a null receiver gives
     * that string.
     */
    override fun getPasswordInputValue(): String = passwordTextInput.editText?.text.toString()

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
        // The content description repeats the hint, so accessibility services announce the same
        // label.
        passwordTextInput.editText?.contentDescription = passwordInputHint
    }

    override fun displayForgotPasswordText(forgotPasswordText: String) {
        forgotPasswordTextView.text = forgotPasswordText
    }

    override fun showErrorOnPasswordInputField(errorMessage: String) {
        passwordTextInput.run {
            isErrorEnabled = true
            error = errorMessage
        }
    }

    override fun hideForgotPasswordText() {
        forgotPasswordTextView.visibility = View.GONE
    }

    override fun showForgotPasswordText() {
        forgotPasswordTextView.visibility = View.VISIBLE
    }

    override fun showRecoverPasswordFragment(email: String) {
        // Forwards the email under USER_EMAIL_ARG, the same key string the recover fragment reads.
        openFragment(R.id.to_fragment_password_recover, bundleOf(USER_EMAIL_ARG to email))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        // The text is cleared after the watcher is removed, so this change does not reach the
        // presenter.
        passwordTextInput.editText?.text = null
        forgotPasswordTextView.setOnClickListener(null)
    }

    companion object {
        /**
         * Must stay equal to the recover fragment's USER_EMAIL_ARG, because the email is forwarded
         * under this key.
         */
        const val USER_EMAIL_ARG = "user_email"
    }
}
