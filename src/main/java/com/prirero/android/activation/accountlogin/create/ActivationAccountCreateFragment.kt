/*
 * A fragment screen for the account-creation step of activation that collects a password and its
 * confirmation. It hands every decision to a presenter and only renders what the presenter asks
 * for. The presenter is built in onCreate from the email argument and the application scheme. It
 * is told in onCreateView once the widgets are bound, so it can call straight back into the
 * display methods. Text watchers pass each edit in either field to the presenter, which answers
 * through those methods, and the lifecycle methods attach and detach the watchers.
 */
package com.prirero.android.activation.accountlogin.create

import android.graphics.Color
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
import o.PrireRoApplication
import o.AccountCreateContract.AccountCreatePresenter
import o.AccountCreatePresenterImpl
import o.AccountCreateContract.AccountCreateView
import o.DialogBuilder

class ActivationAccountCreateFragment : ActivationPageFragment(), AccountCreateView {
    private lateinit var presenter: AccountCreatePresenter
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var passwordDescriptionTextView: TextView
    private lateinit var passwordConfirmTextInput: TextInputLayout
    private lateinit var passwordConfirmDescriptionTextView: TextView
    private lateinit var noticesHtml: TextView

    companion object {
        const val USER_EMAIL_ARG = "user_email"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or key becomes an empty string, so the presenter always
        // receives a non-null email.
        val userEmail: String = arguments?.getString(USER_EMAIL_ARG) ?: ""
        presenter = AccountCreatePresenterImpl(
                PrireRoApplication.instance.scheme(),
                userEmail,
                this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the root element's layout attributes are not resolved
        // against container.
        val view = inflater.inflate(R.layout.fragment_account_login_creation, null)

        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        passwordTextInput = view.findViewById(R.id.passwordTextInput)
        passwordDescriptionTextView = view.findViewById(R.id.passwordDescriptionTextView)
        passwordConfirmTextInput = view.findViewById(R.id.passwordConfirmTextInput)
        passwordConfirmDescriptionTextView = view.findViewById(R.id.passwordConfirmDescriptionTextView)

        // button and progressBar are inherited fields and must be bound before the presenter is
        // notified.
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        noticesHtml = view.findViewById(R.id.noticesHtml)

        // This must run after every lookup above, because the presenter may immediately call
        // methods that read these lateinit fields; calling it earlier would throw on an
        // uninitialized property.
        presenter.onViewCreated()
        return view
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    /**
     * Clicks reach the presenter only while isButtonEnabled is true, so taps on a disabled-looking
     * button are ignored.
     */
    private fun initListeners() {
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onCreateAccountClicked()
            }
        }

        // onStart can run many times per view, so removing first keeps a watcher from being
        // attached twice, which would send every edit to the presenter twice.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordTextInput.editText?.addTextChangedListener(textWatcher)

        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
        passwordConfirmTextInput.editText?.addTextChangedListener(confirmTextWatcher)
    }

    /**
     * Each call appends a new view and keeps earlier ones, so repeated calls stack policy views in
     * the container.
     */
    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val createdView = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(createdView)
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // API 24 and later use the compact mode overload; older versions fall back to the
        // single-argument form.
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        else
            Html.fromHtml(html)

        // Without this movement method, links in the rendered HTML would not respond to taps.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onPolicyCheckBoxClicked() {
        presenter.onPolicyCheckChanged()
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        passwordConfirmTextInput.hint = passwordConfirmationInputHint
    }


    override fun showActivationSuccess(bundle: Bundle) {
        openFragment(R.id.to_fragment_email_success, bundle)
    }

    override fun getPasswordInputValue(): String {
        return passwordTextInput.editText?.text.toString()
    }

    override fun getPasswordConfirmationInputValue(): String {
        return passwordConfirmTextInput.editText?.text.toString()
    }

    override fun displayPasswordConfirmMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(Color.GREEN)
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordConfirmNotMatch(message: String) {
        // A non-match is shown in a fixed grey, while a match uses plain green.
        passwordConfirmDescriptionTextView.setTextColor(Color.parseColor("#FF9B9B9B"))
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescriptionTextView.text = description
        // colorCode is a colour resource id resolved through resources, not a raw ARGB value.
        passwordDescriptionTextView.setTextColor(resources.getColor(colorCode))
    }

    /**
     * The positive button has an empty handler, so pressing it only dismisses the dialog.
     */
    override fun showErrorDialog(title: String, message: String, labelPositiveButton: String) {
        DialogBuilder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(labelPositiveButton) { _, _ -> }
                .create()
                .show()
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // s holds the whole current field text, so the presenter gets the full value on each edit,
        // including an empty string after deletion.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged(s.toString())
        }
    }

    private val confirmTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPasswordConfirmChanged(s.toString())
        }
    }

    /**
     * The watchers are removed before the fields are cleared, so clearing them does not send
     * empty-password events to the presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
        passwordConfirmTextInput.editText?.setText(null)
        passwordTextInput.editText?.setText(null)
    }

}
