/*
 * Lets the user enter an email for password recovery and sends the input to a presenter built from
 * the email in the fragment arguments. onCreateView binds the title, description, email field,
 * button and progress bar before the presenter learns the view exists. Between onStart and onStop,
 * a new watcher forwards each email edit, and submit taps go to the presenter while the button
 * counts as enabled. The presenter replies through the RecoverContract.View methods and can
 * navigate to the success page with a bundle it supplies.
 */
package com.prirero.android.activation.accountlogin.recoverpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import common.RecoverContract
import o.PrireRoApplication
import o.RecoverPresenter

class ActivationAccountRecoverPasswordFragment : ActivationPageFragment(), RecoverContract.View {

    private lateinit var presenter: RecoverContract.Presenter

    private lateinit var emailTextInput: TextInputLayout

    /**
     * Holds the watcher added in onStart so onStop can remove exactly that instance. It is null
     * while the fragment is stopped.
     */
    private var emailWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The email is an empty string when no email was passed in the arguments.
        val userEmail = arguments?.getString(USER_EMAIL_ARG) ?: ""
        presenter = RecoverPresenter(userEmail, PrireRoApplication.instance.scheme(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_account_recover_password, null)
        titleTextView = root.findViewById(R.id.titleTextView)
        descriptionTextView = root.findViewById(R.id.descriptionTextView)
        emailTextInput = root.findViewById(R.id.emailTextInput)
        button = root.findViewById(R.id.button)
        progressBar = root.findViewById(R.id.progressBar)
        presenter.onViewCreated()
        return root
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    override fun onStop() {
        super.onStop()
        // Pairing removal in onStop with adding in onStart keeps at most one watcher attached
        // across repeated start and stop cycles.
        emailWatcher?.let { emailTextInput.editText?.removeTextChangedListener(it) }
        emailWatcher = null
    }

    private fun initListeners() {
        button.setOnClickListener {
            if (isButtonEnabled)
                presenter.onSubmitClicked()
        }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Each change sends the whole current text, whereas the password page sends none.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) =
                presenter.onEmailChanged(s.toString())
        }
        emailWatcher = watcher
        emailTextInput.editText?.addTextChangedListener(watcher)
    }

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
    }

    override fun getEmailInputValue(): String = emailTextInput.editText?.text.toString()

    override fun setEmailInputValue(email: String) {
        // After onStart, setText fires the watcher, so the presenter also receives onEmailChanged
        // with this value. Before onStart, no watcher is attached to see it.
        emailTextInput.editText?.setText(email)
    }

    override fun showRecoverSuccess(bundle: Bundle) {
        // The bundle is passed to navigation exactly as the presenter supplied it.
        openFragment(R.id.to_fragment_email_success, bundle)
    }

    override fun showErrorOnEmailInputField(errorMessage: String) {
        emailTextInput.run {
            isErrorEnabled = true
            error = errorMessage
        }
    }

    companion object {
        /**
         * Same key string as the password fragment's constant, which supplies this argument.
         */
        const val USER_EMAIL_ARG = "user_email"
    }
}
