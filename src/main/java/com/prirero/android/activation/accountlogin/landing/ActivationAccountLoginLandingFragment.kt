/*
 * Shows the landing step of account-login activation and lets a landing presenter decide what
 * happens next. The presenter is created in onCreate, before onCreateView calls onViewCreated on
 * it. The presenter's callbacks write to the views bound there or navigate through openFragment.
 * Click listeners are attached in onStart and forward taps to the presenter.
 */
package com.prirero.android.activation.accountlogin.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import shared.LandingContract
import shared.LandingPresenter

class ActivationAccountLoginLandingFragment : ActivationPageFragment(), LandingContract.View {

    private lateinit var presenter: LandingContract.Presenter

    private lateinit var loginManuallyTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = LandingPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_account_login_activation_landing, null)

        // Every view is bound before presenter.onViewCreated runs, so presenter callbacks such as
        // displayLoginManuallyText find their views set.
        titleTextView = rootView.findViewById(R.id.title)
        descriptionTextView = rootView.findViewById(R.id.description)
        loginManuallyTextView = rootView.findViewById(R.id.loginManually)
        button = rootView.findViewById(R.id.button)

        presenter.onViewCreated()
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Listeners are set on every start; setOnClickListener replaces the previous listener, so
        // repeated starts do not stack them.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            presenter.onGetStartedClicked()
        }
        loginManuallyTextView.setOnClickListener {
            presenter.onLoginManuallyClicked()
        }
    }

    override fun displayLoginManuallyText(text: String) {
        loginManuallyTextView.text = text
    }

    /**
     * The bundle comes from the presenter and is passed unchanged to the email-login destination.
     */
    override fun showActivationEmailFragment(bundle: Bundle) {
        openFragment(R.id.to_fragment_email_login, bundle)
    }

    override fun showActivationAccountLoginFragment() {
        openFragment(R.id.to_fragment_account_login, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the manual-login listener along with the view; onStart attaches a new one.
        loginManuallyTextView.setOnClickListener(null)
    }
}
