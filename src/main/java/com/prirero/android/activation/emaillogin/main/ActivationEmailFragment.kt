/*
 * Drives the email activation screen, which has email, first-name and last-name inputs, a notices
 * text with clickable links and a container of policy views. The presenter is created in onCreate
 * from the arguments. Each keystroke sends that field's full text to it, and submit clicks reach
 * it only while isButtonEnabled is true. onPolicyCheckBoxClicked relays to onPolicyChecked. In
 * return the presenter sets hints, field visibility, the email error and the notices, and chooses
 * navigation to the success screen or the form screen. Text watchers are attached in onStart and
 * detached in onDestroyView.
 */
package com.prirero.android.activation.emaillogin.main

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
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import common.ActivationEmailContract
import common.ActivationEmailPresenter

class ActivationEmailFragment : ActivationPageFragment(), ActivationEmailContract.View {

    private lateinit var presenter: ActivationEmailContract.Presenter

    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var emailInputDescriptionTextView: TextView
    private lateinit var emailTextInput: TextInputLayout
    private lateinit var firstNameTextInput: TextInputLayout
    private lateinit var lastNameTextInput: TextInputLayout
    private lateinit var noticesHtml: TextView

    /**
     * The watchers are kept as fields so that the same instances can be removed in initListeners
     * and onDestroyView; each one passes the whole current text of its field to the presenter.
     */
    private val emailListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onEmailChanged(s.toString())
        }
    }

    private val fnameListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onFirstNameChanged(s.toString())
        }
    }

    private val lnameListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onLastNameChanged(s.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance, before onCreateView, so it exists when onViewCreated
        // runs.
        presenter = ActivationEmailPresenter(arguments, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_email_activation, null)

        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        emailTextInput = view.findViewById(R.id.emailTextInput)
        firstNameTextInput = view.findViewById(R.id.firstNameTextInput)
        lastNameTextInput = view.findViewById(R.id.lastNameTextInput)
        emailInputDescriptionTextView = view.findViewById(R.id.emailInputDescription)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)
        noticesHtml = view.findViewById(R.id.noticesHtml)

        // Called after all views are bound, so view methods invoked during it, such as
        // displayEmailInputHint or addPrireRoPolicies, find their fields initialised.
        presenter.onViewCreated()

        return view
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onSubmitClicked()
            }
        }

        // onStart can run several times for one view, so each watcher is removed before it is
        // added again. Without this a field would hold duplicate watchers and the presenter would
        // receive each change twice.
        if (emailTextInput.editText != null) {
            emailTextInput.editText!!.removeTextChangedListener(emailListener)
            emailTextInput.editText!!.addTextChangedListener(emailListener)
        }
        if (firstNameTextInput.editText != null) {
            firstNameTextInput.editText!!.removeTextChangedListener(fnameListener)
            firstNameTextInput.editText!!.addTextChangedListener(fnameListener)
        }

        if (lastNameTextInput.editText != null) {
            lastNameTextInput.editText!!.removeTextChangedListener(lnameListener)
            lastNameTextInput.editText!!.addTextChangedListener(lnameListener)
        }
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // The fromHtml overload that takes flags exists from API 24 (N); older devices use the
        // single-argument form.
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(html)
        }

        noticesHtml.movementMethod = LinkMovementMethod.getInstance() // make links clickable
    }

    /**
     * Each call appends another policy view built from the given requirements, so repeated calls
     * stack further blocks in the container.
     */
    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val policies = createPrireRoPolicyView(legalRequirements)
        this.prireRoPolicyContainer.addView(policies)
    }

    override fun onPolicyCheckBoxClicked() {
        presenter.onPolicyChecked()
    }

    /**
     * Surrounding whitespace is trimmed, so "  Ann " is read as "Ann".
     */
    override fun getFirstNameInputValue(): String {
        return firstNameTextInput.editText?.text.toString().trim()
    }

    override fun getLastNameInputValue(): String {
        return lastNameTextInput.editText?.text.toString().trim()
    }

    override fun getEmailInputValue(): String {
        return emailTextInput.editText?.text.toString().trim()
    }

    /**
     * The error is shown only on the email field, whatever the message refers to.
     */
    override fun showErrorOnTextInputField(errorMessage: String) {
        emailTextInput.isErrorEnabled = true
        emailTextInput.error = errorMessage
    }

    /**
     * Both navigation methods hand the bundle to openFragment together with the action id of their
     * destination.
     */
    override fun showActivationSuccess(bundle: Bundle) {
        openFragment(R.id.to_fragment_email_success, bundle)
    }

    override fun showActivationForm(bundle: Bundle) {
        openFragment(R.id.to_fragment_email_form, bundle)
    }

    override fun displayFirstNameInputHint(text: String?) {
        firstNameTextInput.hint = text
    }

    override fun displayLastNameInputHint(text: String?) {
        lastNameTextInput.hint = text
    }

    /**
     * The hint is also set as the edit text's content description so that accessibility services
     * announce it.
     */
    override fun displayEmailInputHint(emailInputHint: String?) {
        emailTextInput.hint = emailInputHint
        emailTextInput.editText?.contentDescription = emailInputHint
    }

    override fun displayEmailInputDescription(emailInputDescription: String?) {
        emailInputDescriptionTextView.text = emailInputDescription
    }

    /**
     * These fields only ever become visible here; nothing in this class hides them again.
     */
    override fun displayFirstNameField() {
        firstNameTextInput.visibility = View.VISIBLE
    }

    override fun displayLastNameField() {
        lastNameTextInput.visibility = View.VISIBLE
    }

    /**
     * The watchers are detached when the view goes away, because the fragment's fields outlive it;
     * onStart attaches them again to the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (emailTextInput.editText != null) {
            emailTextInput.editText!!.removeTextChangedListener(emailListener)
        }
        if (firstNameTextInput.editText != null) {
            firstNameTextInput.editText!!.removeTextChangedListener(fnameListener)
        }

        if (lastNameTextInput.editText != null) {
            lastNameTextInput.editText!!.removeTextChangedListener(lnameListener)
        }
    }
}
