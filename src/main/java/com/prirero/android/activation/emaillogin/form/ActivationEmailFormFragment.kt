/*
 * Renders an activation form whose inputs are added at runtime into one container, each tagged
 * with its field id. The presenter is built in onCreate from the fragment arguments. It gets
 * onViewCreated only after the container, button and text views are bound, so any add calls made
 * during it can place inputs. Keystrokes and enabled submit clicks are forwarded to the presenter.
 * Values are read back by id through getValueFromViewWithTag, and showActivationSuccess navigates
 * to the success screen with a bundle.
 */
package com.prirero.android.activation.emaillogin.form

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Spinner
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.models.ActivationInfo
import common.ActivationEditText
import common.ActivationFormContract
import common.ActivationFormPresenter

class ActivationEmailFormFragment : ActivationPageFragment(), ActivationFormContract.View {

    private lateinit var formContainer: LinearLayout
    private lateinit var presenter: ActivationFormContract.Presenter

    companion object {
        const val EMAIL_USER_ARG = "email_user_arg"
        const val EMAIL_ACTIVATION_RESPONSE_ARG = "email_activation_response_arg"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here rather than in onCreateView, so one presenter serves every view this fragment
        // creates and already exists when onViewCreated runs.
        presenter = ActivationFormPresenter(arguments, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_email_form_activation, null)

        formContainer = view.findViewById(R.id.formContainer)
        button = view.findViewById(R.id.button)
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)

        presenter.onViewCreated()

        return view
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        // A click reaches the presenter only while isButtonEnabled is true; otherwise it is
        // dropped.
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onSubmitClicked()
            }
        }
    }

    override fun addTextInputField(
        fieldType: ActivationInfo.Field.FieldType,
        id: String,
        label: String,
        placeholder: String
    ) {
        val textInput = createTextInputFieldWithLabel(fieldType, id, label, placeholder)

        // The edit text is found by its tag, which equals the field id, so the watcher attaches to
        // the editable view itself and not to whatever wraps it with the label.
        val editText = textInput.findViewWithTag<ActivationEditText>(id)
        addTextInputListener(editText)

        formContainer.addView(textInput)
    }

    private fun addTextInputListener(textInput: ActivationEditText) {
        textInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The changed text is not passed on; the presenter is only told that some field
                // changed.
                presenter.onInputChanged()
            }
        })
    }

    override fun addSpinnerInputField(
        id: String,
        values: List<ActivationInfo.Value>,
        label: String
    ) {
        val spinnerInput = createSpinnerInputField(id, values, label)

        formContainer.addView(spinnerInput)
    }

    /**
     * Returns a text field's text, or the identifier of the value at the spinner's selected
     * position (position 2 yields adapter.values[2]?.identifier). It returns an empty string when
     * no view has this tag, when the view is another type, when no adapter is registered for the
     * id, or when the selected value or its identifier is null.
     */
    override fun getValueFromViewWithTag(id: String): String {
        var result: String? = null
        var value = ""
        val view = formContainer.findViewWithTag<View>(id)
        if (view is ActivationEditText) {
            value = view.text.toString()
        } else if (view is Spinner) {
            val adapter = activationSpinnerDataAdapters[id]
            if (adapter != null) {
                val selectedItemPosition = view.selectedItemPosition
                result = adapter.values[selectedItemPosition]?.identifier
            }
            if (result != null) {
                value = result
            }
        }
        return value
    }

    override fun showActivationSuccess(bundle: Bundle) {
        openFragment(R.id.to_fragment_email_success, bundle)
    }

}
