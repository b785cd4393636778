/*
 * Runs the single sign-on activation page: it builds the page, shows the policy and notices
 * content that the presenter pushes into it, and opens the sign-on endpoint in a custom tab. The
 * presenter is created in onCreate. In onCreateView the views are bound first, and only then is
 * presenter.onViewCreated called, so its callbacks can fill the lateinit views. The continue click
 * is wired in onStart and goes to the presenter, which answers through the view methods such as
 * openActivationUrl.
 */
package com.prirero.android.activation.singlesignon

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import common.AppLog as Logger
import o.SsoActivationPresenter
import o.SsoContract
import o.SsoSettings
import shared.BundleFactory.createUriBundle
import java.util.ArrayList

class ActivationSsoFragment : ActivationPageFragment(), SsoContract.View {
  private lateinit var noticesHtml: TextView
  private lateinit var presenter: SsoContract.Presenter
  private lateinit var prireRoPolicyContainer: LinearLayout

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Created here, before onCreateView, because onCreateView calls presenter.onViewCreated.
    presenter = SsoActivationPresenter(this)
  }

  @SuppressLint("InflateParams")
  override fun onCreateView(
      layoutInflater: LayoutInflater,
      parent: ViewGroup?,
      savedInstanceState: Bundle?): View? {

    //TODO switch to inflate with parameters
    val view = layoutInflater.inflate(R.layout.fragment_sso_activation, null)
    prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
    // titleTextView, descriptionTextView and button are not declared in this class; they come from
    // ActivationPageFragment.
    titleTextView = view.findViewById<TextView>(R.id.title)
    descriptionTextView = view.findViewById<TextView>(R.id.description)
    button = view.findViewById<MaterialButton>(R.id.button)
    noticesHtml = view.findViewById(R.id.noticesHtml)

    // This must stay after all views are bound, because the presenter may call back into
    // addPrireRoPolicies or showNoticesHtml, which use the lateinit fields.
    presenter.onViewCreated()
    return view
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start and replaces the previous listener, so only one listener is active at a
    // time.
    initListeners()
  }

  private fun initListeners() {
    button.setOnClickListener {
      // The button stays clickable, so taps made while isButtonEnabled is false are ignored here.
      if (isButtonEnabled) {
        presenter.onContinueClicked()
      }
    }
  }

  override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
    val policyView = createPrireRoPolicyView(legalRequirements)
    // Each call appends a new view, so calling it twice shows the policies twice.
    prireRoPolicyContainer.addView(policyView)
  }

  override fun onPolicyCheckBoxClicked() {
    presenter.onPolicyCheckBoxClicked()
  }

  override fun showNoticesHtml(html: String) {
    noticesHtml.visibility = View.VISIBLE
    noticesHtml.text = html.run {
      when {
        // API 24 and above use the compact mode; older devices fall back to the one-argument
        // overload.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
        else -> Html.fromHtml(this)
      }
    }
    // Without this, links in the rendered HTML would not respond to taps.
    noticesHtml.movementMethod = LinkMovementMethod.getInstance()
  }

  override fun openActivationUrl(endPoint: String?) {
    if (endPoint == null) {
      Logger.e("SSO endpoint is NULL!")
      return
    }
    val urlWithSchema = if (endPoint.contains("scheme=")) {
      endPoint
    } else {
      Uri.parse(endPoint).buildUpon()
          .appendQueryParameter("scheme", SsoSettings.config.scheme)
          .toString()
    }
    // The final URL travels to the custom-tab destination inside a Uri bundle.
    NavHostFragment.findNavController(this).navigate(R.id.to_custom_tab, createUriBundle(urlWithSchema))
  }
}
