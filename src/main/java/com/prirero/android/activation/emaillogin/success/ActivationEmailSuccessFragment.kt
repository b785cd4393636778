/*
 * Drives the email-activation success screen, which shows either an open-email button with a
 * question or a PIN entry box built from a DigitPinView. The presenter is built and started in
 * onCreate, and the showPinLayout flag it may set there decides which layout onCreateView
 * inflates. onCreateView then binds the views and calls presenter.onViewCreated, so the presenter
 * can fill them through the display methods. Digit callbacks send a completed PIN to the
 * presenter, and a coroutine counts down before the resend link can be used again. onDestroyView
 * cancels that job and drops the digit view.
 */
package com.prirero.android.activation.emaillogin.success

import o.Injection
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import java.net.HttpURLConnection

import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import core.ActivationEmailSuccessContract
import core.ActivationEmailSuccessPresenter
import androidx.core.content.ContextCompat as ColorResolver
import core.DigitInput
import core.DigitPinView
import o.DeviceUtils as KeyboardUtils
import o.ErrorReporter.showError as showErrorDialog

/**
 * Serves as the presenter's view and as the listener for digit changes coming from DigitPinView.
 */
class ActivationEmailSuccessFragment : ActivationPageFragment(), ActivationEmailSuccessContract.View, DigitInput.OnDigitsChange {

    private lateinit var questionTextView: TextView
    private lateinit var resendTextView: TextView

    private lateinit var invalidPinTextView: TextView
    private lateinit var openEmailLabel: TextView

    /**
     * Read by onCreateView, onResume, initListeners and displayOpenEmailText to decide which set
     * of views exists. Only showPinLayout() turns it on, so it must be set before onCreateView
     * runs.
     */
    private var showPinLayout = false

    /**
     * Maps HTTP statuses to error identifiers for showBackEndErrorDialog, and several statuses
     * share the same identifier.
     */
    companion object {
        private const val IDENTIFIER_400 = "instantiation.invalid_activation_code"
        private const val IDENTIFIER_401 = "instantiation.invalid_activation_code"
        private const val IDENTIFIER_405 = "instantiation.manifest_incompatibility"
        private const val IDENTIFIER_412 = "instantiation.manifest_incompatibility"
        private const val IDENTIFIER_500 = "instantiation.activation_assistance"
        private const val IDENTIFIER_502 = "instantiation.activation_assistance"
        private const val IDENTIFIER_504 = "instantiation.activation_assistance"
        private const val DEFAULT_ERROR_IDENTIFIER = "instantiation.activation_assistance"
    }


    lateinit var presenter: ActivationEmailSuccessContract.Presenter

    /**
     * Holds a value only in PIN mode while the view exists. onDestroyView clears it, so delayed
     * work that runs afterwards finds null and skips.
     */
    private var digitView: DigitPinView? = null

    private var countDownJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ActivationEmailSuccessPresenter(
            Injection.getRepository(),
            arguments,
            this
        )

        // start runs before onCreateView, so any showPinLayout() call made during it selects the
        // PIN layout.
        presenter.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        var root: View? = null

        // In PIN mode questionTextView and the button stay unset, and in the other mode
        // invalidPinTextView and openEmailLabel stay unset. Any view method that touches the set
        // not bound here throws, because those fields are lateinit.
        if (showPinLayout) {
            root = inflater.inflate(R.layout.fragment_email_activation_success_pin, null)

            invalidPinTextView = root!!.findViewById(R.id.invalidPin)

            val digitPlaceHolder = root.findViewById<ViewGroup>(R.id.digit_placeholder)
            digitView = DigitPinView(requireActivity(), this)
            openEmailLabel = root.findViewById(R.id.openEmailLabel) as TextView

            // The DigitPinView builds its own container, which is attached into the placeholder
            // instead of being inflated from the layout.
            digitPlaceHolder.addView(digitView?.containerView)
        } else {
            root = inflater.inflate(R.layout.fragment_email_activation_success, null)
            questionTextView = root!!.findViewById(R.id.question) as TextView
            button = root.findViewById(R.id.openEmailButton) as MaterialButton
        }

        titleTextView = root!!.findViewById(R.id.title) as TextView
        descriptionTextView = root.findViewById(R.id.description) as TextView
        progressBar = root.findViewById(R.id.progressBar) as ProgressBar
        resendTextView = root.findViewById(R.id.resend) as TextView

        // Called last, so every view the presenter may write to is already bound.
        presenter.onViewCreated()

        return root
    }

    override fun showPinLayout() {
        showPinLayout = true
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, and each setOnClickListener call replaces the earlier listener
        // rather than adding a second one.
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        if (showPinLayout) {
            digitView?.let {
                // Focus goes to the hidden text field behind the digit boxes, and the soft
                // keyboard is raised through a delayed call.
                val hidden = it.binding.hiddenDigitText
                hidden.requestFocus()
                KeyboardUtils.showSoftInputDelayed(hidden.context, hidden)
            }
        }
    }

    private fun initListeners() {
        if (showPinLayout) {
            openEmailLabel.setOnClickListener { presenter.openEmail() }
        } else {
            button.setOnClickListener { presenter.openEmail() }
        }

        resendTextView.setOnClickListener { presenter.resendActivationCode() }
    }

    override fun displayQuestionText(question: String) {
        questionTextView.text = question
    }

    override fun displayOpenEmailText(open: String?) {
        if (showPinLayout) {
            openEmailLabel.text = open
            openEmailLabel.setTextColor(buttonBackgroundColor)
        } else {
            button.text = open
            button.setBackgroundColor(buttonBackgroundColor)
            button.setTextColor(buttonFontTextColor)
        }
    }

    override fun displayResendText(resend: String?) {
        resendTextView.text = resend
        resendTextView.setTextColor(buttonBackgroundColor)
    }

    override fun showResendText() {
        resendTextView.visibility = View.VISIBLE
    }

    override fun hideResendText() {
        resendTextView.visibility = View.GONE
    }

    override fun openEmailApp() {
        try {
            // Builds a launcher intent for whichever app handles the email category. If none can
            // be started, the catch shows a toast instead of letting the exception escape.
            var intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            // Default email app not found!!
            Toast.makeText(requireActivity(), "Default email app not found", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDigitsComplete(digits: CharSequence) {
        presenter.activateAccountWithPinCode(digits)
    }

    override fun onDigitsChange(digits: CharSequence) {
        // Any edit clears the error state that showInvalidCodeLayout set.
        hideInvalidCodeLayout()
    }

    override fun showInvalidCodeLayout() {
        // Shows the message and puts the error background on every digit box, using one drawable
        // instance for all of them.
        invalidPinTextView.visibility = View.VISIBLE
        digitView?.let {
            val errorDrawable = it.context.getDrawable(R.drawable.digit_box_error)
            for (editText in it.digits)
                editText.background = errorDrawable
        }
    }

    fun hideInvalidCodeLayout() {
        // INVISIBLE rather than GONE keeps the message's space, so the digit boxes do not shift
        // when the error toggles.
        invalidPinTextView.visibility = View.INVISIBLE
        digitView?.let {
            val drawable = it.context.getDrawable(R.drawable.digit_box)
            for (validText in it.digits)
                validText.background = drawable
        }
    }

    override fun startResendCountDown(label: String?, countDownStartSecond: Int) {
        // The job is stored so onDestroyView can cancel it. For example, with a start of 3 the
        // label reads "label (00:02)" after one second, then "(00:01)", then "(00:00)". At that
        // point the link becomes clickable again and the presenter is told. With a start of zero
        // or less the loop never runs, the text stays as it was and the presenter is not notified.
        countDownJob = Injection.appScope.launch {
            var secondsLeft = countDownStartSecond
            // Ticks once per second; the resend link is disabled until the count reaches zero
            while (secondsLeft > 0) {
                delay(1000)
                secondsLeft--
                resendTextView.isClickable = false
                resendTextView.setTextColor(ColorResolver.getColor(requireActivity(), R.color.gray_mid))
                resendTextView.text = "$label (${DateUtils.formatElapsedTime(secondsLeft.toLong())})"
                if (secondsLeft == 0) {
                    resendTextView.isClickable = true
                    presenter.onResendCountDownFinished()
                }
            }
        }
    }

    override fun displayInvalidCodeText(invalidMessage: String) {
        invalidPinTextView.text = invalidMessage
    }

    override fun clearPinFields(millisBeforeExecution: Long) {

        // Handler() binds to the calling thread's looper, and the clearing runs after the given
        // delay. If the view was destroyed by then, digitView is null and nothing happens.
        Handler().postDelayed({

            digitView?.let {

                for (validText in it.digits)
                    validText.setText("")

                it.binding.hiddenDigitText.setText("")
            }

        }, millisBeforeExecution)
    }

    override fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?) {

        // Each status picks a numeric code and an identifier for the dialog. 405 and 412 give the
        // same pair, while 400 and 401 share the identifier but not the code. Any unlisted status
        // falls to the default pair.
        when (errorCode) {
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                showErrorDialog(childFragmentManager, 1150, IDENTIFIER_400)
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                showErrorDialog(childFragmentManager, 1152, IDENTIFIER_401)
            }
            HttpURLConnection.HTTP_BAD_METHOD -> {
                showErrorDialog(childFragmentManager, 1151, IDENTIFIER_405)
            }
            HttpURLConnection.HTTP_PRECON_FAILED -> {
                showErrorDialog(childFragmentManager, 1151, IDENTIFIER_412)
            }

            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                showErrorDialog(childFragmentManager, 1158, IDENTIFIER_500)
            }

            HttpURLConnection.HTTP_BAD_GATEWAY -> {
                showErrorDialog(childFragmentManager, 1157, IDENTIFIER_502)
            }

            HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> {
                showErrorDialog(childFragmentManager, 1156, IDENTIFIER_504)
            }
            else ->
                showErrorDialog(childFragmentManager, 1154, DEFAULT_ERROR_IDENTIFIER)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the countdown here stops it from writing to resendTextView or calling
        // requireActivity after the view is gone.
        digitView = null
        countDownJob?.cancel()
        countDownJob = null
    }

}
