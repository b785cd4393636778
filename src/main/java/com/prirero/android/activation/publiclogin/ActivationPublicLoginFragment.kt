/*
 * Shows the public login step of activation as a form whose fields and policy checkboxes a
 * PublicLoginPresenter builds at runtime. The presenter is created in onCreate with this fragment
 * as its view. onCreateView then inflates the layout, binds the containers and the inherited
 * button and text views, and starts the presenter, which calls back addTextInputField,
 * addSpinnerInputField and addPrireRoPolicies. Edits, checkbox clicks and button presses go to the
 * presenter, which reads field contents through getValueFromViewWithTag and answers with
 * showActivationError or showActivationSuccess.
 */
package com.prirero.android.activation.publiclogin

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Spinner

import com.ey.eyvirtualevents.R
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo

import java.util.ArrayList

import shared.DialogHelper
import shared.FormEditText
import shared.Navigation
import shared.PublicLoginContract
import shared.PublicLoginPresenter

class ActivationPublicLoginFragment : ActivationPageFragment(), PublicLoginContract.View {

    private lateinit var formContainer: LinearLayout
    private lateinit var prireRoPolicyContainer: LinearLayout

    private lateinit var presenter: PublicLoginContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here because the fragment lifecycle runs onCreate before onCreateView, where
        // presenter.start() needs it.
        presenter = PublicLoginPresenter(this)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131624129, null)
        formContainer = view.findViewById(R.id.formContainer)
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)

        button = view.findViewById(R.id.button)
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)

        // Must follow the lookups. Presenter callbacks such as addTextInputField and
        // addPrireRoPolicies read lateinit containers, which throw if still unassigned.
        presenter.start()

        return view
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, but setOnClickListener replaces the earlier listener, so repeated
        // starts do not stack handlers.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks made while the inherited isButtonEnabled flag is false are dropped without
            // reaching the presenter.
            if (isButtonEnabled) {
                presenter.onButtonClicked()
            }
        }
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        prireRoPolicyContainer.addView(createPrireRoPolicyView(legalRequirements))
    }

    override fun onPolicyCheckBoxClicked() {
        presenter.onPolicyCheckBoxClicked()
    }

    override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String) {
        val textInputFieldView = createTextInputFieldWithLabel(fieldType, id, label, placeholder)
        // The tag equals the field id, the same key that getValueFromViewWithTag and the error
        // methods look up later. The created view is expected to hold a FormEditText with that
        // tag.
        val editText = textInputFieldView.findViewWithTag<FormEditText>(id)

        addTextInputListener(editText)
        formContainer.addView(textInputFieldView)
    }

    private fun addTextInputListener(editText: FormEditText) {
        editText.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Fires on each text change, such as every typed or deleted character; the other two
            // hooks are left empty.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onTextChanged()
            }
        })
    }

    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        formContainer.addView(createSpinnerInputField(id, values, label))
    }

    override fun getValueFromViewWithTag(id: String): String {
        // Searches the whole form by tag. An edit text returns its text, and a spinner returns the
        // identifier of the selected value from the adapter registered under the same id. An
        // unknown id, another view type, a missing adapter or a null value all give an empty
        // string.
        val inputFieldView = formContainer.findViewWithTag<View>(id)

        if (inputFieldView is FormEditText) {
            return inputFieldView.text.toString()
        }
        if (inputFieldView is Spinner) {
            val spinnerAdapter = activationSpinnerDataAdapters[id]
            if (spinnerAdapter != null) {
                val position = inputFieldView.selectedItemPosition
                return spinnerAdapter.values[position]?.identifier ?: ""
            }
        }

        return ""
    }

    fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String) {
        // The tagged edit text sits two levels below its TextInputLayout, because Material places
        // it inside an inner frame; any other nesting makes the as? cast null.
        val inputView = formContainer.findViewWithTag<View>(id)?.parent?.parent as? TextInputLayout
        // Nothing happens when no field carries this tag.
        inputView?.isErrorEnabled = true
        inputView?.error = errorMessage
    }

    fun clearErrorOnTextInputFieldWithId(id: String) {
        val inputView = formContainer.findViewWithTag<View>(id)?.parent?.parent as? TextInputLayout
        // Uses the same lookup as showErrorOnTextInputFieldWithTag, so an unknown tag likewise
        // changes nothing.
        inputView?.isErrorEnabled = false
        inputView?.error = ""
    }

    override fun showActivationError() {
        // The dialog goes on the child fragment manager, so it belongs to this fragment rather
        // than to its activity.
        DialogHelper.show(childFragmentManager, 1601, "instantiation.activation_assistance", null)
    }

    override fun showActivationSuccess(bundle: Bundle) {
        (this as Navigation.Navigator).apply {
            // Opens the email success destination with the bundle the presenter supplied.
            showFragment(R.id.to_fragment_email_success, bundle, true, false)
        }
    }
}
