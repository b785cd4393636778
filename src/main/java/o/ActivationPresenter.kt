/*
 * Drives the activation screens by starting data-model requests and observing their results on the
 * view's lifecycle through reusable observers, which call back into the open hook methods that
 * subclasses override. These requests cover welcome info, public-app activation, password reset
 * and password strength. Screen-wide state lives in the companion object, so every presenter
 * instance shares it: the loaded activationInfo, the page index and the legal requirements list.
 * activationInfo must be assigned, as WelcomeResultObserver does on success, before translate with
 * a non-null key or hasPublicAppUrl runs. Theme colors from the event theme become the view's
 * button colors.
 */
package o

import android.graphics.Color
import com.prirero.android.R
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import kotlinx.coroutines.launch

open class ActivationPresenter(
    val view: ActivationContract.View,
    val dataProvider: LanguageProvider = Injection.languageProvider()
) : ActivationContract.Presenter {

    val translator: Translator = Injection.translator()
    protected var themeHelper = ThemeHelper.getInstance()
    protected var isReady = true

    /**
     * Maps a password to its score, filled by PasswordStrengthObserver on each successful check
     * and emptied by clearCache; null scores are stored too, so containsKey rather than a null
     * check decides a hit.
     */
    internal val passwordStrengthCache = HashMap<String, Int?>()

    private val defaultButtonColor: String = "#FFFB4F15"

    // Observers are created once and reused for every request
    private val passwordStrengthObserver by lazy { PasswordStrengthObserver(this) }
    private val passwordResetObserver by lazy { PasswordResetObserver(this) }
    private val welcomeObserver by lazy { WelcomeResultObserver(this) }
    private val activationCodeObserver by lazy { ActivationCodeObserver(this) }

    companion object {
        lateinit var activationInfo: ActivationInfo
        /**
         * True once activationInfo has been assigned; reading activationInfo before that throws
         * UninitializedPropertyAccessException.
         */
        val isActivationInfoSet get() = this::activationInfo.isInitialized
        /**
         * Read-only outside this class; navigateToActivationType is the writer here.
         */
        var currentPageIndex: Int = 0
            private set
        var legalRequirements: ArrayList<LegalRequirement> = ArrayList()
        var flag: Boolean = false

        /**
         * Clears the accepted mark on every loaded requirement in place; the list itself is kept.
         */
        fun resetAcceptedRequirements() {
            legalRequirements.onEach { it.isAccepted = false }
        }

        /**
         * Vacuously true for an empty list, for example after onDownloadMissing replaced it with
         * an empty one.
         */
        fun allRequirementsAccepted(): Boolean {
            return legalRequirements.all { it.isAccepted }
        }

        /**
         * Duplicate ids collapse in the set, and the ids are persisted through the legal
         * requirements manager before being returned, so each call is also a store.
         */
        fun acceptedRequirementIds(): Set<String> {
            val ids = legalRequirements.filter { it.isAccepted }.map { it.id }.toSet()
            Injection.legalRequirementsManager.storeAppLegalRequirementsAcceptedIds(ids)
            return ids
        }

        fun isInternetConnected(): Boolean {
            return Connectivity.isOnline()
        }

        /**
         * Needs activationInfo to be set; true only outside universal app mode, for a public app
         * with a non-null URL.
         */
        fun hasPublicAppUrl(): Boolean =
            !activationInfo.universalAppMode && activationInfo.publicApp && activationInfo.publicAppUrl != null

        /**
         * Returns the page at currentPageIndex only when its type equals the requested one,
         * otherwise an empty ActivationType; with two pages and currentPageIndex 2 the size check
         * fails and the default comes back without indexing.
         */
        fun activationType(type: String): ActivationInfo.ActivationType =
            if (isActivationInfoSet && activationInfo.pages.size > currentPageIndex) {
                activationInfo.pages[currentPageIndex]
                    .takeIf { it.type == type } ?: ActivationInfo.ActivationType()
            } else {
                ActivationInfo.ActivationType()
            }
    }

    override fun startSync(type: String) {
        openSync(type)
    }

    override fun onStart() = Unit

    /**
     * The provider's language wins when it has one; otherwise the app locale's current language is
     * used, for both legal requirements and password reset requests.
     */
    fun language(): String = when {
        dataProvider.hasLanguage() -> dataProvider.getLanguage()
        else -> AppLocale.getInstance().currentLanguage()
    }

    /**
     * The shared legalRequirements list is replaced on success with the download and when missing
     * with an empty list, then the matching hook runs; on failure the previous list stays and only
     * the exception message, possibly null, reaches onLegalRequirementsError.
     */
    fun loadLegalRequirements() {
        Injection.legalRequirementsManager.getLegalRequirementsForBrand(
            language(),
            object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(list: ArrayList<LegalRequirement>) {
                    legalRequirements = list
                    onLegalRequirementsLoaded()
                }

                override fun onDownloadFailed(e: Throwable) {
                    onLegalRequirementsError(e.message)
                }

                override fun onDownloadMissing() {
                    legalRequirements = ArrayList()
                    onLegalRequirementsMissing()
                }
            },
            "ActivationPagePresenter"
        )
    }

    fun loadWelcomeInfo() {
        val repository = DataModels.activationDataModel()

        // The online or offline source is chosen once per call from connectivity at that moment;
        // both feed the same welcomeObserver, bound to the view's lifecycle.
        if (Connectivity.isOnline()) {
            repository.loadActivationInfoOnline()
        } else {
            repository.loadActivationInfoOffline()
        }.observe(view.lifecycleOwner, welcomeObserver)
    }

    fun activateViaPublicApp() {
        // The returned string goes to ActivationCodeObserver, which opens sync with it.
        DataModels.activationDataModel()
            .activateViaPublicApp()
            .observe(view.lifecycleOwner, activationCodeObserver)
    }

    fun resetPassword(email: String, token: String) {
        DataModels.accountLoginDataModel()
            .resetPassword(email, token, language())
            .observe(view.lifecycleOwner, passwordResetObserver)
    }

    /**
     * Open so subclasses can restyle; both branches of applyTheme pass their colors through here.
     */
    open fun setButtonColors(background: Int, fontColor: Int) {
        view.setButtonColor(background)
        view.setButtonFontColor(fontColor)
    }

    fun openSync(type: String) {
        // Runs in the application-wide coroutine scope, builds sync params marked as not opened
        // from the event list and not an invitation, then shows the destination fragment with its
        // action id and arguments.
        Injection.appScope.launch {
            val params = SyncParams.openedFromEventList(false).isAnInvitation(false)
            val provider = SyncFragment.syncFragmentDirections(type, null, null, params, null)

            view.showFragment(provider.actionId, provider.arguments, false, true)
        }
    }

    fun navigateToActivationType(type: String, pageIndex: Int) {
        // Set before navigating so activationType on the next screen reads this page; a type
        // matching no branch still updates the index but shows nothing.
        currentPageIndex = pageIndex
        when (type) {
            ActivationInfo.Type.AccountLogin.id -> view.showActivationAccountLoginLandingFragment()
            ActivationInfo.Type.Standard.id -> view.showActivationEmailLoginFragment()
            ActivationInfo.Type.ThirdPartyLogin.id -> view.showActivationThirdPartyLoginFragment()
            ActivationInfo.Type.Sso.id -> view.showActivationSsoFragment()
            ActivationInfo.Type.StandardPlus.id -> view.showActivationEventLoginFragment()
        }
    }

    fun translate(key: String?): String {
        // A non-null key is resolved against activationInfo.i18n, which must already be set; a
        // null key goes to translateDefault.
        return if (key != null) {
            translator.translate(key, activationInfo.i18n)
        } else {
            translator.translateDefault(key)
        }
    }

    /**
     * Yields an empty string when no translation is found, so callers always get a non-null label.
     */
    fun translateOrEmpty(key: String?): String = translator.findTranslation(key) ?: ""

    fun checkPasswordStrength(password: String) {
        // A cached score, even null, is reported at once without a network call.
        if (passwordStrengthCache.containsKey(password)) {
            onPasswordStrength(passwordStrengthCache[password])
            return
        }

        // Pairing the result with its password lets PasswordStrengthObserver store the score under
        // the password that produced it.
        DataModels.accountLoginDataModel()
            .checkPasswordStrength(password)
            .map { result ->
                password to result
            }
            .observe(view.lifecycleOwner, passwordStrengthObserver)
    }

    fun showPasswordStrength(strength: Int?) {
        // Does nothing unless the view also implements PasswordView; scores map 0 to low, 1 to
        // medium, 2 to strong, and every other value, null included, to very strong, each with its
        // own color resource.
        if (view is ActivationContract.PasswordView) {
            when (strength) {
                0 -> (view as ActivationContract.PasswordView).displayPasswordDescription(
                    translateOrEmpty("general.password_check.low"),
                    R.color.password_strength_1
                )
                in 1..1 -> (view as ActivationContract.PasswordView).displayPasswordDescription(
                    translateOrEmpty("general.password_check.medium"),
                    R.color.password_strength_2
                )
                in 2..2 -> (view as ActivationContract.PasswordView).displayPasswordDescription(
                    translateOrEmpty("general.password_check.strong"),
                    R.color.password_strength_3
                )
                else -> (view as ActivationContract.PasswordView).displayPasswordDescription(
                    translateOrEmpty("general.password_check.very_strong"),
                    R.color.password_strength_4
                )
            }
        }
    }

    /**
     * Final so subclasses cannot change how the password strength cache is emptied.
     */
    final override fun clearCache() {
        passwordStrengthCache.clear()
    }

    override fun applyTheme() {
        val eventThemeHelper = themeHelper.eventTheme

        // Without activation screen styling the button takes the events list navigation bar's
        // background and title font colors, otherwise the activation screens' button colors; both
        // branches pass defaultButtonColor for the background and white for the text as the second
        // argument.
        if (eventThemeHelper.activationScreens == null) {
            val nav = eventThemeHelper.getNav("eventslist_nav")
            val backgroundColor = nav
                .path("navigation_bar")
                .path("background_color")
                .asText()
            setButtonColors(
                themeHelper.colorOrDefault(backgroundColor, Color.parseColor(defaultButtonColor)),
                themeHelper.colorOrDefault(
                    nav
                        .path("navigation_bar")
                        .path("title")
                        .path("font_color")
                        .asText(),
                    Color.WHITE
                )
            )
        } else {
            val activationScreens = eventThemeHelper.activationScreens
            setButtonColors(
                themeHelper.colorOrDefault(
                    activationScreens.path("button").path("background_color").asText(),
                    Color.parseColor(defaultButtonColor)
                ),
                themeHelper.colorOrDefault(
                    activationScreens.path("button").path("title").path("font_color").asText(),
                    Color.WHITE
                )
            )
        }
    }

    /**
     * No-op hooks; loadLegalRequirements and the result observers invoke them, so overriding them
     * is how a screen reacts to those results.
     */
    open fun onLegalRequirementsLoaded() = Unit
    open fun onLegalRequirementsError(message: String?) = Unit
    open fun onLegalRequirementsMissing() = Unit
    open fun onWelcomeLoaded() = Unit
    open fun onPasswordResetSucceeded() = Unit
    open fun onPasswordResetFailed() = Unit
    open fun onWelcomeFailed() = Unit
    open fun onPasswordStrength(strength: Int?) = Unit
}
