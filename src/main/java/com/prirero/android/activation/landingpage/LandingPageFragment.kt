/*
 * Android fragment that acts as the view for a landing-page presenter. It creates the presenter in
 * onCreate, binds its views in onCreateView, calls presenter.start(), and only then attaches click
 * listeners. Clicks on the button, the footers, the universal label and the scan icon are passed
 * to the presenter, which calls back into the show, hide and set methods to change text,
 * visibility and images. A footer action ends either in an e-mail chooser or in navigation to a
 * custom-tab destination with a rendered URL that always has a scheme. The companion object
 * supplies the NavDirections that lead to this screen.
 */
package com.prirero.android.activation.landingpage

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.attributions.OpenSourceDialog
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ActivationRenderValues
import common.TemplateRenderer
import shared.BundleFactory
import shared.LandingPageContract
import shared.LandingPagePresenter
import shared.Sanitizer
import shared.SessionHolder
import shared.throttledClickListener

/**
 * The fields titleTextView, descriptionTextView, button and progressBar, assigned in onCreateView,
 * come from ActivationPageFragment, as do isButtonEnabled, themeHelper and buttonBackgroundColor.
 */
class LandingPageFragment : ActivationPageFragment(), LandingPageContract.View {
    private lateinit var presenter: LandingPageContract.Presenter
    private lateinit var universalImage: ImageView
    private lateinit var defaultAppImage: ImageView
    private lateinit var scanIconImageView: ImageView
    private lateinit var universalDescriptionTextView: TextView
    private lateinit var leftFooterTextView: TextView
    private lateinit var centerFooterTextView: TextView
    private lateinit var rightFooterTextView: TextView
    private lateinit var backgroundImageView: ImageView
    /**
     * Starts false and is set to true only by placeFooterInCenter(); nothing in this class resets
     * it.
     */
    private var placeFooterInCenter: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built here, before onCreateView runs, so it already exists when start()
        // is called there; it holds this fragment as its view.
        presenter = LandingPagePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(com.prirero.android.R.layout.fragment_landing_page, null)
        backgroundImageView = view.findViewById(com.prirero.android.R.id.backgroundImage)
        universalImage = view.findViewById(com.prirero.android.R.id.universalImage)
        defaultAppImage = view.findViewById(com.prirero.android.R.id.defaultAppImage)
        scanIconImageView = view.findViewById(com.prirero.android.R.id.scanIconImage)
        titleTextView = view.findViewById(com.prirero.android.R.id.titleTextView)
        descriptionTextView = view.findViewById(com.prirero.android.R.id.descriptionTextView)
        button = view.findViewById(com.prirero.android.R.id.button)
        universalDescriptionTextView = view.findViewById(com.prirero.android.R.id.universalDescriptionTextView)
        progressBar = view.findViewById(com.prirero.android.R.id.progressBar)
        leftFooterTextView = view.findViewById(com.prirero.android.R.id.left_footer)
        centerFooterTextView = view.findViewById(com.prirero.android.R.id.center_footer)
        rightFooterTextView = view.findViewById(com.prirero.android.R.id.right_footer)

        // Every lateinit view is assigned above this call, so view methods the presenter calls
        // during start() do not throw on an uninitialised field; listeners are attached only
        // afterwards.
        presenter.start()
        initListeners()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These listener lambdas capture the fragment, so clearing them leaves the old view
        // hierarchy with no reference back to the fragment or its presenter.
        button.setOnClickListener(null)
        leftFooterTextView.setOnClickListener(null)
        centerFooterTextView.setOnClickListener(null)
        rightFooterTextView.setOnClickListener(null)
        universalDescriptionTextView.setOnClickListener(null)
        scanIconImageView.setOnClickListener(null)
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks are dropped unless isButtonEnabled is true, so the presenter never sees
            // presses on a disabled button.
            if (isButtonEnabled) {
                presenter.onButtonClicked()
            }
        }

        // A blank label, meaning empty or whitespace only, never reaches the presenter, so an
        // unset footer does nothing when tapped.
        leftFooterTextView.throttledClickListener {
            if (leftFooterTextView.text.isNotBlank()) {
                presenter.onLeftFooterClicked()
            }
        }

        centerFooterTextView.throttledClickListener {
            if (centerFooterTextView.text.isNotBlank()) {
                presenter.onCenterFooterClicked()
            }
        }

        rightFooterTextView.throttledClickListener {
            if (rightFooterTextView.text.isNotBlank()) {
                presenter.onRightFooterClicked()
            }
        }

        universalDescriptionTextView.throttledClickListener {
            presenter.onUniversalAppLabelClicked()
        }

        // Unlike the footers and the universal label, the scan icon uses a plain listener with no
        // throttling.
        scanIconImageView.setOnClickListener {
            presenter.onScanIconClicked()
        }
    }

    override fun setLeftFooterLabel(text: String?) {
        leftFooterTextView.text = text
    }

    override fun setCenterFooterLabel(text: String?) {
        centerFooterTextView.text = text
    }

    override fun setRightFooterLabel(text: String?) {
        rightFooterTextView.text = text
    }

    fun placeFooterInCenter() {
        placeFooterInCenter = true
    }

    override fun showUniversalAppLabel() {
        universalDescriptionTextView.visibility = View.VISIBLE
    }

    override fun hideUniversalAppLabel() {
        universalDescriptionTextView.visibility = View.GONE
    }

    override fun showFossLibraryLabel() {
        centerFooterTextView.visibility = View.VISIBLE
    }

    override fun hideFossLibraryLabel() {
        centerFooterTextView.visibility = View.GONE
    }

    override fun setUniversalAppLabel(label: String) {
        universalDescriptionTextView.text = label
    }

    override fun createMailIntent(footer: ActivationInfo.Footer) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/rfc822"
        // A null address, subject or body becomes an empty string, so every extra is set even when
        // the footer leaves it out.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(footer.email ?: String()))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                String.format("%s (%s)", Sanitizer.sanitize(footer.subject ?: String()), SessionHolder.instance.current().toLabel()))
        emailIntent.putExtra(Intent.EXTRA_TEXT, Sanitizer.sanitize(footer.body ?: String()))

        // The chooser is started for a result, so any reply arrives in onActivityResult with this
        // request code.
        this.startActivityForResult(Intent.createChooser(emailIntent, null), 27083)
    }

    override fun createCustomTabsIntent(footer: ActivationInfo.Footer) {
        val footerLink = TemplateRenderer.render(footer.url, ActivationRenderValues()).orEmpty()
        val urlValidation = checkUrlIsStartingWithHttp(footerLink)
        findNavController().navigate(com.prirero.android.R.id.to_custom_tab,
                BundleFactory.createUriBundle(urlValidation))
    }

    // Prepends the http scheme when the url has neither http nor https
    private fun checkUrlIsStartingWithHttp(url: String): String {
        return if (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) url else "$HTTP_PREFIX$url"
    }

    override fun showUniversalAppImage() {
        // Both resources and requireContext() need an attached fragment, so a call made while the
        // fragment is detached changes nothing.
        if (isAdded) {
            universalImage.visibility = View.VISIBLE
            backgroundImageView.visibility = View.VISIBLE
            defaultAppImage.visibility = View.GONE

            // Drawables are loaded with a null theme, so they are not themed here; tinting is done
            // separately in themeUniversalAppImageBackgroundColor().
            backgroundImageView.setImageDrawable(resources.getDrawable(com.prirero.android.R.drawable.ic_nuvolette, null))
            universalImage.setImageDrawable(resources.getDrawable(com.prirero.android.R.drawable.splash_icon_prirero, null))

            val animation = AnimationUtils.loadAnimation(requireContext(), com.prirero.android.R.anim.fade_in)
            universalImage.startAnimation(animation)
        }
    }

    override fun themeUniversalAppImageBackgroundColor() {
        // SRC_IN keeps the drawable's alpha shape and replaces its colours with the button
        // background colour.
        backgroundImageView.setColorFilter(buttonBackgroundColor, PorterDuff.Mode.SRC_IN)
    }

    override fun showDefaultAppImage() {
        if (isAdded) {
            universalImage.visibility = View.GONE
            backgroundImageView.visibility = View.GONE
            defaultAppImage.visibility = View.VISIBLE

            // The bundled image is set first, and then themeHelper is given the same view and the
            // cached theme to load its "splash" background.
            defaultAppImage.setImageDrawable(resources.getDrawable(com.prirero.android.R.drawable.ic_activation_image, null))
            themeHelper.loadBackgroundImage("splash", null, defaultAppImage, themeHelper.cachedTheme, null)

            val animation = AnimationUtils.loadAnimation(requireContext(), com.prirero.android.R.anim.fade_in)
            defaultAppImage.startAnimation(animation)
        }
    }

    override fun showScanIcon() {
        scanIconImageView.visibility = View.VISIBLE
    }

    override fun hideScanIcon() {
        scanIconImageView.visibility = View.GONE
    }

    override fun showOpenSourceDialog() {
        // The dialog is shown on the child fragment manager, so it is tied to this fragment's
        // lifecycle; the tag identifies it there.
        OpenSourceDialog().show(childFragmentManager, "open_source_dialog")
    }

    companion object {
        private const val HTTP_PREFIX = "http://"
        private const val HTTPS_PREFIX = "https://"

        @JvmStatic
        fun navDirection(): NavDirections = navDirections()

        @JvmStatic
        fun navDirections(): NavDirections = object : NavDirections {
            private val destinationId = com.prirero.android.R.id.to_fragment_landing
            private val bundle = Bundle(0)

            override val actionId = destinationId

            override val arguments = bundle
        }
    }
}
