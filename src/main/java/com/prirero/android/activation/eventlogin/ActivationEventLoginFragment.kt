/*
 * Runs the email-and-password event login page of activation as the view half of a presenter pair.
 * Edits, submit taps and policy checkbox clicks are forwarded to the presenter, which calls back
 * to set hints, show notices HTML, add policy views and start navigation to the sync screen. The
 * presenter is created in onCreate before onCreateView binds the views and calls its
 * onViewCreated. Text watchers are attached in onStart and detached in onDestroyView, and the
 * inputs are then emptied.
 */
package com.prirero.android.activation.eventlogin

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
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.dialogs.YesNoDialog
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import o.ActivationEventLoginContract
import o.ActivationEventLoginPresenter
import o.NetworkUtils
import java.util.ArrayList

class ActivationEventLoginFragment : ActivationPageFragment(), ActivationEventLoginContract.ActivationEventLoginView {
    /**
     * These lateinit views are assigned in onCreateView, and reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var emailTextInput: TextInputLayout
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var presenter: ActivationEventLoginContract.Presenter
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var noticesHtml: TextView

    /**
     * A single watcher instance is kept so the same object can later be removed; each keystroke
     * sends the whole current text to the presenter, not just the change.
     */
    private val emailTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {}

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onEmailChanged(text.toString())
        }
    }

    private val passwordTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {}

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged(text.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter must exist before onCreateView, which calls presenter.onViewCreated.
        presenter = ActivationEventLoginPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without a parent, and the fragment framework attaches the returned
        // view itself.
        val view = inflater.inflate(R.layout.fragment_event_login_activation, null)

        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        // titleTextView, descriptionTextView, button and progressBar are properties inherited from
        // ActivationPageFragment, set here alongside this class's own views.
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        emailTextInput = view.findViewById(R.id.emailTextInput)
        passwordTextInput = view.findViewById(R.id.passwordTextInput)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)
        noticesHtml = view.findViewById(R.id.noticesHtml)

        // This call comes after every view is bound, because the presenter may call back into
        // display methods that touch those views.
        presenter.onViewCreated()

        return view
    }

    override fun onStart() {
        super.onStart()
        // onStart can run more than once for the same view, which is why initListeners first
        // removes the watchers.
        initListeners()
    }

    private fun initListeners() {
        // The presenter is notified only while isButtonEnabled is true, so a tap on a button
        // that still receives clicks does not submit.
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onSubmitClicked()
            }
        }

        // Removing before adding keeps one watcher per field, so a second onStart doesn't notify
        // the presenter twice per edit.
        emailTextInput.editText?.removeTextChangedListener(emailTextWatcher)
        passwordTextInput.editText?.removeTextChangedListener(passwordTextWatcher)
        emailTextInput.editText?.addTextChangedListener(emailTextWatcher)
        passwordTextInput.editText?.addTextChangedListener(passwordTextWatcher)
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // API 24 and above take the compact-mode flag, and older versions fall back to the
        // single-argument fromHtml.
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(html)
        }
        // Without a LinkMovementMethod, links in the rendered HTML would show but not respond to
        // taps.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        // Each call appends another view to the container, so calling it twice shows the policies
        // twice.
        val view = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(view)
    }

    override fun getEmailInputValue() = emailTextInput.editText?.text.toString()

    override fun getPasswordInputValue() = passwordTextInput.editText?.text.toString()

    override fun onPolicyCheckBoxClicked() = presenter.onPolicyCheckBoxClicked()

    override fun activateWithActivationPlus(
        activationCode: String,
        activationPlus: NodeInfo.ActivationPlus
    ) {
        // Navigation happens only when internetDialogIsShown reports false, meaning the device is
        // online or no dialog could be shown.
        if (!internetDialogIsShown(parentFragmentManager)) {
            findNavController().navigate(
                directions = SyncFragment.syncFragmentDirections(
                    activationCode,
                    null,
                    null,
                    null,
                    activationPlus
                )
            )
        }
    }

    /**
     * It returns true only when offline with a non-null manager, after showing the dialog. For
     * example, offline with a null manager returns false, and the caller then navigates.
     */
    private fun internetDialogIsShown(fragmentManager: FragmentManager?): Boolean {
        return if (!NetworkUtils.isOnline()) {
            if (fragmentManager == null) {
                return false
            } else {
                NoInternetDialog().show(fragmentManager, "no_internet_dialog")
                true
            }
        } else {
            false
        }
    }

    /**
     * Confirming navigates to sync with activation code and invitation params, and cancelling
     * hands control back to the presenter. The dialog is shown via childFragmentManager.
     */
    fun showReopenEventDialog(activationCode: String, title: String, message: String) {
        val confirmListener = DialogInterface.OnClickListener { _, _ ->
            val isAnInvitation = SyncParams.openedFromEventList(false)
                .isAnInvitation(false)

            findNavController().navigate(
                directions = SyncFragment.syncFragmentDirections(
                    activationCode,
                    null,
                    null,
                    isAnInvitation,
                    null
                )
            )
        }

        val cancelListener = DialogInterface.OnClickListener { _, _ ->
            presenter.onReopenCancelled()
        }

        YesNoDialog().showSelf(
            childFragmentManager, title, message, confirmListener, cancelListener
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        emailTextInput.editText?.removeTextChangedListener(emailTextWatcher)
        passwordTextInput.editText?.removeTextChangedListener(passwordTextWatcher)

        // The inputs are cleared only after their watchers are detached, so emptying them doesn't
        // reach the presenter as a text change.
        emailTextInput.editText?.setText(null)
        passwordTextInput.editText?.setText(null)
    }
}
