/*
 * Runs the third-party login activation page, which builds its form at run time from presenter
 * callbacks. Text and spinner fields are appended to formContainer, and later they are found by an
 * id used as the view tag, both to read their values and to set or clear field errors. As in the
 * single sign-on page, the presenter is created in onCreate and notified only after every view is
 * bound. The continue button defers to the presenter. When the flow succeeds, installEvent moves
 * to sync and clears the back stack; on failure, showBackEndErrorDialog shows a fixed error.
 */
package com.prirero.android.activation.thirdpartylogin

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import common.showBackEndError
import o.ThirdPartyLoginContract
import o.ThirdPartyLoginPresenter
import java.net.HttpURLConnection
import java.util.ArrayList

class ActivationThirdPartyLoginFragment : ActivationPageFragment(), ThirdPartyLoginContract.View {
    /**
     * Holds only the fields added at run time; every lookup by tag searches inside this container
     * alone.
     */
    private lateinit var formContainer: LinearLayout
    private lateinit var noticesHtml: TextView
    private lateinit var presenter: ThirdPartyLoginContract.Presenter
    private lateinit var prireRoPolicyContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before onCreateView, which calls onViewCreated on it.
        presenter = ThirdPartyLoginPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        @Suppress("DEPRECATION")
        //TODO switch to inflate with parameters
        val view = inflater.inflate(R.layout.fragment_third_party_login_activation, null)
        formContainer = view.findViewById(R.id.formContainer)
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        button = view.findViewById<MaterialButton>(R.id.continueButton)
        titleTextView = view.findViewById<TextView>(R.id.title)
        descriptionTextView = view.findViewById<TextView>(R.id.description)
        // progressBar, like button and the text views, is a field inherited from
        // ActivationPageFragment.
        progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        noticesHtml = view.findViewById(R.id.noticesHtml)
        // Called only after every view is bound, because the presenter's callbacks write into
        // formContainer, prireRoPolicyContainer and noticesHtml.
        presenter.onViewCreated()
        return view
    }

    override fun onStart() {
        super.onStart()
        // Re-registered on each start, which replaces the earlier listener.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Taps made while the page is not enabled are dropped instead of reaching the
            // presenter.
            if (isButtonEnabled) {
                presenter.onContinueClicked()
            }
        }
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = android.view.View.VISIBLE
        noticesHtml.text = html.run {
            when {
                // The compact HTML mode needs API 24; earlier versions use the one-argument
                // overload.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
                else -> Html.fromHtml(this)
            }
        }
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun addPrireRoPolicies(legalRequirements: java.util.ArrayList<LegalRequirement>) {
        val policyView = createPrireRoPolicyView(legalRequirements)
        // Appends to the container, so repeated calls add repeated policy blocks.
        prireRoPolicyContainer.addView(policyView)
    }

    override fun onPolicyCheckBoxClicked() {
        presenter.onPolicyCheckBoxClicked()
    }

    override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, placeholder: String) {
        val textInputField = createTextInputField(fieldType, id, placeholder)
        // getValueFromViewWithTag and the error methods find fields by this id used as a view tag.
        formContainer.addView(textInputField)
    }

    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        val spinnerInputField = createSpinnerInputField(id, values, label)
        // Spinner values are resolved through activationSpinnerDataAdapters under the same id.
        formContainer.addView(spinnerInputField)
    }

    override fun getValueFromViewWithTag(id: String): String {
        // Stays empty when no view carries the tag, when the view is neither an EditText nor a
        // Spinner, or when no identifier can be found.
        var value = ""
        val view = formContainer.findViewWithTag<android.view.View>(id)
        when (view) {
            is EditText -> value = view.text.toString()
            is Spinner -> {
                // The adapter values are indexed by spinner position; for example, selecting
                // position 2 returns values[2].identifier.
                val adapterData = activationSpinnerDataAdapters[id]
                var identifier: String? = null
                if (adapterData != null) {
                    val data = adapterData.values[view.selectedItemPosition]
                    if (data != null) {
                        identifier = data.identifier
                    }
                }
                if (identifier != null) {
                    value = identifier
                }
            }
        }
        return value
    }

    override fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String) {
        // Does nothing when no field carries this tag; the tag is on the field's EditText, inside the TextInputLayout.
        val view = formContainer.findViewWithTag<android.view.View>(id)?.parent?.parent as? TextInputLayout
        view?.isErrorEnabled = true
        view?.error = errorMessage
    }

    /**
     * Reverses showErrorOnTextInputFieldWithTag by walking the same two parents up to the
     * TextInputLayout; it does nothing when no field has the tag.
     */
    fun clearErrorOnTextInputFieldWithId(id: String) {
        val view = formContainer.findViewWithTag<android.view.View>(id)?.parent?.parent as? TextInputLayout
        view?.isErrorEnabled = false
        view?.error = ""
    }

    override fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?) {
        // An HTTP 401 maps to the unauthorized code and key pair; every other status code maps to
        // the activation-assistance pair.
        if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // The child fragment manager ties the dialog to this fragment.
            childFragmentManager.showBackEndError(1704, "account.tpl.unauthorized")
        } else {
            childFragmentManager.showBackEndError(1601, "instantiation.activation_assistance")
        }
    }

    override fun installEvent(activationCode: String) {
        // These flags mark the sync as an invitation that was opened from the event list.
        val syncParams = SyncParams
                .isAnInvitation(true)
                .openedFromEventList(true)

        // Popping up to nav_graph inclusively empties the back stack, so Back cannot return to the
        // activation pages.
        val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true)
                .build()

        // Only the activation code and the sync params are passed; the other direction arguments
        // are null.
        NavHostFragment.findNavController(this)
                .navigate(
                        SyncFragment.syncFragmentDirections(activationCode, null, null, syncParams, null),
                        navOptions
                )
    }
}
