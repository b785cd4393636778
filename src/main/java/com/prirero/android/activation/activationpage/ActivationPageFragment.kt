/*
 * Base screen for the activation flow: it implements the activation view contract, so a presenter
 * created in onCreate can set its title, description, single action button and progress bar, and
 * can open pages and dialogs. The display methods write to lateinit views that subclasses must
 * assign before those methods are called. Helpers build labelled text fields and spinners in code,
 * keep each field id in the input's tag, and store spinner adapters by that id. onStart saves and
 * replaces the window's soft input mode and onStop restores it. onDestroyView tells the presenter
 * the screen is gone.
 */
package com.prirero.android.activation.activationpage

import common.AppLog
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.ActivationInfo.Field.FieldType
import com.prirero.android.models.navdoc.WebViewNavDoc
import common.ActivationContract
import common.ActivationEditText
import common.ActivationPresenterImpl
import common.ActivationValueAdapter
import androidx.appcompat.app.AppCompatActivity
import o.DeviceUtils
import common.TranslationHelper
import common.showBackEndError
import java.util.ArrayList
import java.util.HashMap

/**
 * Serves both as the presenter's view and as the listener for the policy checkboxes built by
 * createPrireRoPolicyView.
 */
open class ActivationPageFragment : CoreFragment(), ActivationContract.ActivationView,
    PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {
    protected lateinit var progressBar: ProgressBar
    protected lateinit var titleTextView: TextView
    protected lateinit var descriptionTextView: TextView
    protected lateinit var button: MaterialButton
    private lateinit var presenter: ActivationContract.ActivationPresenter

    /**
     * Color used for the enabled state in tintColorStateList; setButtonColor replaces it.
     */
    var buttonBackgroundColor: Int = 0
    var buttonFontTextColor: Int = 0
    /**
     * Mirrors the button's enabled flag so subclasses can read it without touching the view; only
     * enableButton and disableButton change it here.
     */
    var isButtonEnabled: Boolean = false
        protected set
    /**
     * Window soft input mode captured in onStart and written back in onStop; it stays 0 when there
     * is no activity or window.
     */
    private var currentSoftInputMode = 0

    /**
     * ColorStateList takes the first state set that matches, so the enabled entry must come before
     * the empty set, which matches any state. In the other order, the disabled color would show at
     * all times.
     */
    lateinit var tintColorStateList : ColorStateList

    /**
     * Spinner adapters keyed by field id; building a second spinner with the same id replaces the
     * earlier adapter.
     */
    protected var activationSpinnerDataAdapters: HashMap<String, ActivationValueAdapter> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Initial colours
        buttonBackgroundColor = ContextCompat.getColor(requireContext(), R.color.prirero_orange)
        buttonFontTextColor = ContextCompat.getColor(requireContext(), android.R.color.white)

        //Button tint colour states
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf())
        val colour = intArrayOf(buttonBackgroundColor,
                                ContextCompat.getColor(requireContext(), R.color.act_disabled_button_color))

        tintColorStateList = ColorStateList(states, colour)

        // The presenter keeps this fragment as its view and is started before any view of this
        // fragment exists.
        presenter = ActivationPresenterImpl(this)
        presenter.start()
    }

    override fun onStart() {
        super.onStart()

        // A clickable root takes the touches that land on empty parts of the page, so they do not
        // reach views behind it.
        view?.isClickable = true

        // Saving must come first; otherwise the saved value would be the mode this fragment sets
        // itself.
        saveCurrentSoftKeyboardInputMode()
        setSoftKeyboardInputMode()
    }

    private fun saveCurrentSoftKeyboardInputMode() {
        currentSoftInputMode = activity?.window?.attributes?.softInputMode ?: 0
    }

    private fun setSoftKeyboardInputMode() {
        // Pan keeps the layout size when the keyboard opens, and always-hidden keeps the keyboard
        // closed when the window gains focus.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                                           WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun onStop() {
        super.onStop()
        // The keyboard is hidden before the activity's own input mode is put back.
        DeviceUtils.hideSoftInput(requireContext(), view)
        restoreSoftInputMode(activity as PrireRoActivity)
    }

    private fun restoreSoftInputMode(prireRoActivity: PrireRoActivity?) {
        prireRoActivity?.window?.setSoftInputMode(currentSoftInputMode)
    }

    override fun displayTitleText(title: String) {
        titleTextView.text = title
    }

    override fun displayDescriptionText(description: String) {
        descriptionTextView.text = description
    }

    override fun displayButtonText(text: String) {
        button.text = text
        button.contentDescription = text
    }

    /**
     * The tint is reassigned here and in disableButton, so a color changed by setButtonColor only
     * shows on the next enable or disable.
     */
    override fun enableButton() {
        isButtonEnabled = true
        button.isEnabled = true
        button.backgroundTintList = tintColorStateList
    }

    override fun disableButton() {
        isButtonEnabled = false
        button.isEnabled = false
        button.backgroundTintList = tintColorStateList
    }

    override fun showButton() {
        button.visibility = View.VISIBLE
    }

    override fun hideButton() {
        button.visibility = View.GONE
    }

    /**
     * Rebuilds the two-state tint from the new color but does not apply it to the button.
     */
    override fun setButtonColor(buttonBackgroundColor: Int) {
        this.buttonBackgroundColor = buttonBackgroundColor

        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf())
        val colour = intArrayOf(buttonBackgroundColor,
                                ContextCompat.getColor(requireContext(), R.color.act_disabled_button_color))
        tintColorStateList = ColorStateList(states, colour)
    }

    /**
     * Only stores the color; nothing shown here applies it to the button.
     */
    override fun setButtonFontColor(buttonTextColor: Int) {
        this.buttonFontTextColor = buttonTextColor
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    /**
     * Passes this fragment as the checkbox listener; onPolicyCheckBoxClicked below does nothing,
     * so a subclass must override it to react.
     */
    protected fun createPrireRoPolicyView(legalRequirements: ArrayList<LegalRequirement>): View {
        return PrireRoPolicyCreator(requireActivity() as AppCompatActivity, this).createPrireRoPolicyView(legalRequirements)
    }

    private fun createTextLabel(label: String): TextView {
        return TextView(requireActivity()).apply {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Margins are dp times the system display density. With density 2.0 this gives 70 px
            // left and right, 40 px on top and none below.
            lp.setMargins((Resources.getSystem().displayMetrics.density * 35).toInt(), (Resources.getSystem().displayMetrics.density * 20).toInt(),
                          (Resources.getSystem().displayMetrics.density * 35).toInt(), (Resources.getSystem().displayMetrics.density * 0).toInt())
            layoutParams = lp
            setTextColor(ContextCompat.getColor(requireActivity(), R.color.gray_dark))
            text = label
        }
    }

    /**
     * A blank label, whether empty or only whitespace, adds no label view; the input field is
     * always added.
     */
    protected fun createTextInputFieldWithLabel(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, hint: String): LinearLayout {

        return LinearLayout(requireActivity()).also {
            it.orientation = LinearLayout.VERTICAL
            it.gravity = Gravity.LEFT

            if (label.isNotBlank()) {
                val textView = createTextLabel(label)
                it.addView(textView)
            }

            val editText = createTextInputField(fieldType, id, hint)
            it.addView(editText)

        }
    }

    protected fun createTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, hint: String): TextInputLayout {

        return TextInputLayout(requireContext()).also {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.setMargins((Resources.getSystem().displayMetrics.density * 30).toInt(), (Resources.getSystem().displayMetrics.density * 2).toInt(),
                          (Resources.getSystem().displayMetrics.density * 30).toInt(), 0)
            it.layoutParams = lp
            // The hint is passed through TranslationHelper, while the label text in
            // createTextLabel is shown as given.
            it.hint = TranslationHelper.getInstance().translate(hint)

            val editText = ActivationEditText(it.context)

            it.addView(editText)

            // The view id is freshly generated so fields never share one, while the tag keeps the
            // field id linking the input to its field.
            editText.id = View.generateViewId()
            editText.tag = id
            editText.isSingleLine = true
            editText.maxLines = 1
            editText.setTextColor(Color.parseColor("#FF4A4A4A"))
            editText.setHintTextColor(Color.parseColor("#FF9B9B9B"))

            // Other field types keep ActivationEditText's default input type and only log a
            // warning.
            when (fieldType) {
                FieldType.Textfield -> editText.inputType = InputType.TYPE_CLASS_TEXT
                FieldType.Number -> editText.inputType = InputType.TYPE_CLASS_NUMBER
                FieldType.Password -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                FieldType.Email -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                else -> AppLog.warn("Unknown field type")
            }
        }
    }

    protected fun createSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String): View {

        return LinearLayout(requireActivity()).also {
            it.orientation = LinearLayout.VERTICAL

            if (label.isNotBlank()) {
                val textView = createTextLabel(label)
                it.addView(textView)
            }
            val spinner = Spinner(requireActivity())
            // Unlike text fields, the view id is derived from the field id's hash, so the same
            // field id always yields the same view id.
            spinner.id = id.hashCode()
            spinner.tag = id
            val adapter = ActivationValueAdapter(requireActivity(), values)
            activationSpinnerDataAdapters[id] = adapter

            spinner.adapter = adapter

            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // With a label the spinner gets 30 dp left and right and 15 dp on top; without one, 30
            // dp left, 50 dp on top and no right margin. At density 3.0 that is 90 px and 150 px.
            if (label.isNotBlank()) {
                lp.setMargins((Resources.getSystem().displayMetrics.density * 30).toInt(), (Resources.getSystem().displayMetrics.density * 15).toInt(),
                              (Resources.getSystem().displayMetrics.density * 30).toInt(), 0);
            } else {
                lp.setMargins((Resources.getSystem().displayMetrics.density * 30).toInt(), (Resources.getSystem().displayMetrics.density * 50).toInt(),
                              0, 0);
            }

            spinner.layoutParams = lp
            it.addView(spinner)
        }
    }

    /**
     * clearPreviousFragments is checked first and pops the whole graph, so the new page becomes
     * the only entry. addToBackStack navigates with no options. Otherwise an existing entry for
     * resId is popped, including itself, before navigating.
     */
    override fun showFragment(resId: Int, args: Bundle?, addToBackStack: Boolean, clearPreviousFragments: Boolean) {

        val options: NavOptions? =
            when {
                clearPreviousFragments -> navOptions {
                    popUpTo(R.id.nav_graph) { inclusive = true }
                }
                addToBackStack -> null
                else -> navOptions {
                            popUpTo(resId) { inclusive = true }
                        }
            }

        findNavController().navigate(resId, args, options)

    }

    /** Opens a page of the activation flow on top of this one. */
    protected fun openFragment(resId: Int, args: Bundle?) {
        // Plain navigation with no options, so the current page stays on the back stack.
        findNavController().navigate(resId, args)
    }

    override fun showToastMessage(text: String) {
        // After the fragment is detached, context is null and the toast is skipped.
        context?.let {
            Toast.makeText(it, text, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showActivationEmailLoginFragment() {
        findNavController().navigate(R.id.to_fragment_email_login)
    }

    override fun showActivationThirdPartyLoginFragment() {
        findNavController().navigate(R.id.to_fragment_third_party)
    }

    override fun showActivationSsoFragment() {
        findNavController().navigate(R.id.to_fragment_sso)
    }

    override fun showActivationEventLoginFragment() {
        findNavController().navigate(R.id.to_fragment_event_login)
    }

    override fun showActivationAccountLoginLandingFragment() {
        findNavController().navigate(R.id.to_fragment_account_login_landing)
    }

    override fun showActivationUniversalLoginFragment() {
        findNavController().navigate(R.id.to_fragment_universal_login)
    }

    override fun showActivationWithScanFragment() {
        val scanDocument = WebViewNavDoc()
        val bundle = Bundle()
        // Passes a new WebViewNavDoc to the scan page as a Serializable under "nav_doc".
        bundle.putSerializable("nav_doc", scanDocument)
        findNavController().navigate(R.id.to_fragment_activation_scan, bundle)
    }

    override fun showActivationListPageFragment() {
        findNavController().navigate(R.id.to_fragment_activation_list)
    }

    override fun showEventPolicyDialog(activationCode: String, legalRequirements: java.util.ArrayList<LegalRequirement>) {
        // Activation with the code happens only through this callback, which the dialog holds. The
        // code is captured here, so it needs no extra argument.
        EventPolicyDialog.newInstance(
                { presenter.activateWithCode(activationCode) }
        ).apply {
            val bundle = Bundle()
            bundle.putSerializable("legal_requirements", legalRequirements)
            arguments = bundle
            // Shown with the child manager, so the dialog belongs to this fragment.
            show(this@ActivationPageFragment.childFragmentManager, "event_policy_dialog")
        }
    }

    override fun showEventListFragment(email: String) {
        val navController = findNavController()
        val args = EventListFragment.navDirection(false, true)
        // Adds the email to the directions' own argument bundle under "new_account" before
        // navigating.
        args.arguments.putString("new_account", email)
        val options = navOptions {
            // Pops the whole graph, so the event list replaces every activation page on the back
            // stack.
            popUpTo(R.id.nav_graph) { inclusive = true }
        }

        navController.navigate(args, options)
    }

    override fun showDialog(title: String,
                            message: String,
                            positiveButtonTitle: String,
                            negativeButtonTitle: String,
                            additionalArg: Any?) {
        val dialogBuilder = AlertDialog.Builder(requireActivity())

        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)

        // An empty title leaves that button out; both buttons report to the same presenter
        // callback, so it cannot tell which was pressed.
        if (positiveButtonTitle.isNotEmpty()) {
            dialogBuilder.setPositiveButton(positiveButtonTitle) { _, _ ->
                presenter.onDialogButtonClicked()
            }
        }

        if (negativeButtonTitle.isNotEmpty()) {
            dialogBuilder.setNegativeButton(negativeButtonTitle) { _, _ ->
                presenter.onDialogButtonClicked()
            }
        }

        dialogBuilder.create().show()
    }

    override fun showNoInternetDialog() {
        NoInternetDialog().show(childFragmentManager, "no_internet_dialog")
    }

    override fun showBackEndErrorDialog(messageId: Int, messageKey: String?) {
        // A null key falls back to the "general.operation_failed" key.
        childFragmentManager.showBackEndError(messageId, messageKey ?: "general.operation_failed")
    }

    /**
     * Empty by default; subclasses that show policy checkboxes override it.
     */
    override fun onPolicyCheckBoxClicked() {}

    override fun getLifecycleOwner(): LifecycleOwner {
        // viewLifecycleOwner is valid only while the view exists, so the presenter must not ask
        // for it before onCreateView or after onDestroyView.
        return viewLifecycleOwner
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter learns of the blur after the view is torn down.
        presenter.onScreenBlur()

        // A subclass may never assign button, so the check avoids an
        // UninitializedPropertyAccessException. Clearing the listener drops the click handler's
        // reference.
        if (::button.isInitialized) {
            button.setOnClickListener(null)
        }
    }

    /**
     * Fixed view name shared by every subclass that does not override it.
     */
    override fun getViewName() = "activation"

}
