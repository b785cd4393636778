/*
 * Runs the password-reset screen of the activation flow as the view half of a presenter pair. The
 * presenter is built in onCreate from the "token" argument. onCreateView binds the widgets and
 * then notifies the presenter. onStart attaches the click handler and text watchers, which forward
 * edits to the presenter. The presenter answers through the display, dialog and navigation methods
 * below, and onDestroyView detaches the watchers and clears both fields.
 */
package com.prirero.android.activation.accountlogin.resetpassword

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment

import common.PasswordResetContract
import o.ResetPasswordPresenter as PasswordResetPresenter
import o.DialogBuilder

class ActivationAccountResetPasswordFragment : ActivationPageFragment(), PasswordResetContract.View {
    companion object {
        const val TOKEN_ARG = "token"
    }

    private lateinit var presenter: PasswordResetContract.Presenter
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var passwordDescriptionTextView: TextView
    private lateinit var passwordConfirmTextInput: TextInputLayout
    private lateinit var passwordConfirmDescriptionTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing "token" entry both give an empty token, which is
        // handed to the presenter unchanged.
        val token = arguments?.getString(TOKEN_ARG) ?: ""
        // Created here so the presenter already exists when onCreateView calls onViewCreated.
        presenter = PasswordResetPresenter(token, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_reset_password, null).also {
            titleTextView = it.findViewById(R.id.titleTextView)
            descriptionTextView = it.findViewById(R.id.descriptionTextView)
            passwordTextInput = it.findViewById(R.id.passwordTextInput)
            passwordDescriptionTextView = it.findViewById(R.id.passwordDescriptionTextView)
            passwordConfirmTextInput = it.findViewById(R.id.passwordConfirmTextInput)
            passwordConfirmDescriptionTextView = it.findViewById(R.id.passwordConfirmDescriptionTextView)
            button = it.findViewById(R.id.button)
            progressBar = it.findViewById(R.id.progressBar)

            // Runs after every lookup above, so any display callback it triggers finds the
            // lateinit views already assigned instead of throwing.
            presenter.onViewCreated()
        }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks while isButtonEnabled is false are dropped and never reach the presenter.
            if (isButtonEnabled) presenter.onButtonClicked()
        }
        // onStart can run more than once for the same view, so each watcher is removed before
        // being added; otherwise it would be registered twice and the presenter notified twice per
        // edit.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordTextInput.editText?.addTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
        passwordConfirmTextInput.editText?.addTextChangedListener(confirmTextWatcher)
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        passwordConfirmTextInput.hint = passwordConfirmationInputHint
    }

    /**
     * The presenter pulls field values through these getters rather than receiving them with every
     * event.
     */
    override fun getPasswordInputValue(): String =
        passwordTextInput.editText?.text.toString()

    override fun getPasswordConfirmationInputValue(): String =
        passwordConfirmTextInput.editText?.text.toString()

    override fun displayPasswordConfirmMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(Color.GREEN)
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordConfirmNotMatch(message: String) {
        // A match is shown in green, a mismatch in this grey.
        passwordConfirmDescriptionTextView.setTextColor(Color.parseColor("#FF9B9B9B"))
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescriptionTextView.text = description
        // colorCode is a color resource id, resolved here through the fragment's resources.
        passwordDescriptionTextView.setTextColor(resources.getColor(colorCode))
    }

    override fun showAccountLoginFragment() {
        showFragment(R.id.to_fragment_account_login, null, false, true)
    }

    override fun showErrorDialog(title: String, message: String, positiveButtonLabel: String) {
        // The positive button's handler is empty.
        DialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonLabel) { _, _ -> }
            .create()
            .show()
    }

    /**
     * Sends the whole current password text to the presenter on every change; the before and after
     * callbacks are unused.
     */
    private val textWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) { }

        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged(s.toString())
        }
    }

    /**
     * Sends no text, so the presenter must read both fields through the getters to compare them.
     */
    private val confirmTextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) { }

        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onConfirmChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Watchers are detached before the fields are cleared, so clearing the text does not fire
        // onPasswordChanged or onConfirmChanged during teardown.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
        passwordTextInput.editText?.text = null
        passwordConfirmTextInput.editText?.text = null
    }
}
