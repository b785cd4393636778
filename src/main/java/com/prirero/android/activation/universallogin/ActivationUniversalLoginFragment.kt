/*
 * Hosts the universal-login activation page as the view half of a presenter contract. onCreate
 * builds the presenter, and onCreateView wires the widgets before telling the presenter the view
 * exists. The presenter then pushes the image, hint and description through the display methods,
 * and pulls the typed value with getBrandingInputValue. Listeners live only between onStart and
 * onStop: button clicks are forwarded while enabled, and every text change is reported.
 */
package com.prirero.android.activation.universallogin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import shared.ActivationUniversalLoginContract.ActivationUniversalLoginPresenter
import shared.ActivationUniversalLoginContract.ActivationUniversalLoginView
import shared.DefaultActivationUniversalLoginPresenter

class ActivationUniversalLoginFragment :
    ActivationPageFragment(),
    ActivationUniversalLoginView {

    private lateinit var presenter: ActivationUniversalLoginPresenter

    private lateinit var imageView: ImageView
    private lateinit var brandingTextInput: TextInputLayout
    private lateinit var brandingDescriptionTextView: TextView
    private var brandingWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created here, before onCreateView runs, because onCreateView calls
        // presenter.onViewCreated and would fail on an uninitialized lateinit field.
        presenter = DefaultActivationUniversalLoginPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_universal_activation, null)
        imageView = view.findViewById(R.id.image)
        brandingTextInput = view.findViewById(R.id.brandingTextInput)
        brandingDescriptionTextView = view.findViewById(R.id.brandingDescriptionTextView)
        button = view.findViewById<MaterialButton>(R.id.button)
        progressBar = view.findViewById<ProgressBar>(R.id.progressBar)

        // This runs after every view field is assigned, so any display callback the presenter
        // makes during it finds initialized views.
        presenter.onViewCreated()
        return view
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    override fun onStop() {
        // Each onStart attaches a new watcher, so removing it here keeps at most one attached
        // across repeated start/stop cycles.
        brandingWatcher?.let { brandingTextInput.editText?.removeTextChangedListener(it) }
        brandingWatcher = null
        super.onStop()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Taps are ignored while isButtonEnabled is false.
            if (isButtonEnabled)
                presenter.onButtonClicked()
        }
        val watcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each edit sends the whole current text, not just the changed span.
                presenter.onBrandingInputChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }

        }
        brandingWatcher = watcher
        brandingTextInput.editText?.addTextChangedListener(watcher)
    }

    override fun displayImage() {
        imageView.setImageDrawable(
            resources.getDrawable(
                R.drawable.ic_activation_image,
                null
            )
        )

        // The bundled drawable is shown first, then loadBackgroundImage is handed the same
        // ImageView with the event theme.
        val themeHelper = themeHelper
        themeHelper.loadBackgroundImage(
            "splash",
            null,
            imageView,
            themeHelper.eventTheme,
            null
        )
    }

    override fun displayBrandingInputHint(brandingHint: String) {
        brandingTextInput.hint = brandingHint
    }

    override fun displayBrandingDescription(description: String) {
        brandingDescriptionTextView.text = description
    }

    override fun getBrandingInputValue(): String {
        // If the layout has no EditText, this returns the text "null", because toString on a null
        // reference yields that string.
        return brandingTextInput.editText?.text.toString()
    }
}
