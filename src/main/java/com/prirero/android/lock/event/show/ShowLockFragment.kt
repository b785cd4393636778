/*
 * Shows a full-screen lock dialog over the current event. It routes password entry, fingerprint
 * requests and the event-list escape through a LockContract presenter, which calls back into this
 * view to show errors, drop the fingerprint option or close the lock. The presenter is built in
 * onCreate before any view exists. onCreateView binds the views, fills in the translated texts and
 * swaps the activity window's soft input mode, keeping the old mode so hideView can restore it.
 * onStart adds a layout listener that keeps the main action bar hidden and closes other dialogs
 * found by tag, and onStop removes that listener; onResume replays the entry animation and asks
 * the presenter to check the lock again.
 */
package com.prirero.android.lock.event.show

import o.PrireRoApplication
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.renderscript.RenderScript
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.lock.event.fingerprint.FingerprintDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as LockBottomSheet
import o.DeviceUtils as ActivityHelper
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import o.BlurHelper
import o.BlurTransformation
import common.EventImages
import o.FingerprintView
import app.ImageLoader
import app.EventLockContract as LockContract
import o.LockPreferences as LockInteractor
import com.google.android.material.textfield.TextInputEditText as PasswordEditText
import app.EventLockPresenter as ShowLockPresenter
import o.Injection.currentSession
import common.translationHelper as translations

/**
 * Open so it can be subclassed; implementing LockView lets the presenter drive it through
 * hideView, showError, showFingerprintDialogOnResume, disableFingerprintAuth and showEventList.
 */
open class ShowLockFragment : DialogFragment(), LockContract.LockView {

    /**
     * Assigned in onCreate, so it exists before onCreateView wires the submit listeners that call
     * it.
     */
    private lateinit var presenter: LockContract.LockPresenter

    private lateinit var blurredBackground: ImageView
    private lateinit var eventImage: ImageView
    private lateinit var eventName: TextView

    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var passwordTextInputEditText: PasswordEditText
    private lateinit var passwordTextInputLayout: TextInputLayout
    private lateinit var okButton: FloatingActionButton
    private lateinit var bottom: RelativeLayout

    private lateinit var forgotPasswordItem: MenuItem
    private lateinit var eventListItem: MenuItem
    private lateinit var fingerprintItem: MenuItem

    private lateinit var toolbar: Toolbar

    /**
     * Looked up on the host activity, not in this dialog's layout; when it is null the hide
     * listener is never installed or removed.
     */
    private var mainToolbarView: View? = null
    /**
     * Kept so onStop removes the same listener instance that onStart added.
     */
    private var hideMainToolbarListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Set by the presenter through showFingerprintDialogOnResume and read at the end of onResume.
     */
    private var showFingerprintDialogOnResume: Boolean = false

    private var fingerprintView: FingerprintView? = null

    //Store the current software keyboard mode, so it can be restored when leaving the fragment
    private var currentSoftInputMode: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it is called here in onCreate
        // rather than later.
        setDialogFullScreen()
        // The presenter gets the session's current event as it is at creation time, plus this
        // fragment as its view.
        presenter = ShowLockPresenter(
            LockInteractor,
            currentSession().currentEvent,
            this
        )
    }

    private fun setDialogFullScreen() {
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_lock, container, true)

        blurredBackground = view.findViewById(R.id.blurred_view)
        toolbar = view.findViewById(R.id.header_layout)
        eventImage = view.findViewById(R.id.event_icon)
        eventName = view.findViewById(R.id.event_name)
        title = view.findViewById(R.id.lock_title)
        subtitle = view.findViewById(R.id.lock_description)
        passwordTextInputLayout = view.findViewById(R.id.passwordTextInputLayout)
        passwordTextInputEditText = view.findViewById(R.id.password)
        okButton = view.findViewById(R.id.ok_button)
        bottom = view.findViewById(R.id.bottom_sheet)
        // The activity!! call throws if the fragment has no activity at this point.
        mainToolbarView = activity!!.findViewById(R.id.main_toolbar)

        // initToolbar must run before initValues, because initValues sets titles on the menu items
        // that initToolbar looks up.
        initBlurredBackground()
        initToolbar()
        initListeners()
        initValues()

        // The old mode is saved before the new one is set, so hideView can put the window back
        // through restoreSoftInputMode.
        saveCurrentSoftKeyboardInputMode()
        setSoftKeyboardInputMode()

        return view
    }

    private fun initBlurredBackground() {

        // Read before the try so the fallback colour is ready if the blur path throws;
        // Color.parseColor expects a colour string such as #RRGGBB.
        val defaultBackgroundColor = ThemeHelper.getInstance().theme.default[NAVIGATION_BAR][BACKGROUND_COLOR].asText()

        try {
            val c = PrireRoApplication.instance
            // Create the shared blur helper only once
            if (BlurHelper.instance == null) {
                BlurHelper.instance = BlurHelper()
                // The RenderScript is created once against PrireRoApplication.instance and reused
                // by every later lock screen through the shared BlurHelper.
                BlurHelper.instance!!.renderScript = RenderScript.create(c)
            }
            // Glide loads the background image bundled in the app's assets, blurs it with
            // BlurTransformation and sets the result on blurredBackground.
            Glide.with(requireContext())
                .asDrawable()
                .load(Uri.parse("file:///android_asset/theme/background_phone.png"))
                .transform(BlurTransformation(requireContext()))
                .into(blurredBackground)
        } catch (exception: IllegalArgumentException) {
            // When the blur path throws IllegalArgumentException, a flat colour from the theme's
            // navigation bar settings is shown instead of the blurred image.
            blurredBackground.background = ColorDrawable(Color.parseColor(defaultBackgroundColor))
        }
    }

    private fun initToolbar() {
        // Clearing first keeps a second inflate from doubling the menu items when the view is
        // created again.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.lock_menu)
        forgotPasswordItem = toolbar.menu.findItem(R.id.forgotten_password_menu)
        // Looked up before the possible removal below, so initValues can still set a title on it
        // even on devices where it never shows.
        fingerprintItem = toolbar.menu.findItem(R.id.fingerprint_menu)
        // Without a fingerprint sensor the option is dropped from the menu; disableFingerprintAuth
        // does the same when the presenter asks for it.
        if (!ActivityHelper.hasFingerprintSensor(activity)) {
            toolbar.menu.removeItem(R.id.fingerprint_menu)
        }
        eventListItem = toolbar.menu.findItem(R.id.events_list_menu)

        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.forgotten_password_menu -> {
                    showForgottenPasswordDialog()
                }
                R.id.events_list_menu -> {
                    showEventList()
                }
                R.id.fingerprint_menu -> {
                    showFingerprintDialog()
                }
            }
            // Returning false reports the click as not consumed, after the chosen handler has
            // already run.
            false
        }
    }

    private fun initListeners() {

        okButton.setOnClickListener {
            val password = passwordTextInputEditText.text.toString()
            presenter.onPasswordSubmitted(password)
        }

        // Submits on an Enter key event or on the IME Done action; since && binds tighter than ||,
        // Done alone is enough even when event is null. Returning false leaves the editor's own
        // action handling in place.
        passwordTextInputEditText.setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                val password = passwordTextInputEditText.text.toString()
                presenter.onPasswordSubmitted(password)
            }
            false
        }

        // Losing focus hides the keyboard, so it does not stay open after the user leaves the
        // field.
        passwordTextInputEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboard()
            }
        }
    }

    private fun initValues() {

        // Reads the event from the session again rather than asking the presenter for it.
        val prireRoEvent = currentSession().currentEvent
        val translations = translations()

        // The URL may be null and is passed straight to ImageLoader.
        setEventImage(EventImages.imageUrl(prireRoEvent))
        eventName.text = prireRoEvent.eventName
        // Every visible string is looked up by a translation key from the companion constants.
        title.text = translations.translate(LOCK_TITLE_TEXT)
        subtitle.text = translations.translate(LOCK_SUBTITLE_TEXT)
        eventListItem.title = translations.translate(EVENT_LIST_TEXT)
        forgotPasswordItem.title = translations.translate(FORGOT_PASSWORD_TEXT)
        fingerprintItem.title = translations.translate(FINGERPRINT_TEXT)
        passwordTextInputLayout.hint = translations.translate(PASSWORD_HINT_TEXT)
    }

    /**
     * Grab the input mode of the activity's window
     */
    private fun saveCurrentSoftKeyboardInputMode() {
        currentSoftInputMode = activity!!.window.attributes.softInputMode
    }

    /**
     * Always hidden state keeps the keyboard hidden unless interacted with.
     * adjust resize resizes the container so the keyboard does not cover buttons on screen.
     */
    private fun setSoftKeyboardInputMode() {
        currentSoftInputMode = activity!!.window.attributes.softInputMode
        // The state flag and the adjust flag sit in separate bits of softInputMode, so or-ing them
        // sets both at once.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun setEventImage(imageUrl: String?) {
        ImageLoader.loadImageSimple(imageUrl, eventImage)
    }

    override fun onStart() {
        super.onStart()
        // Added in onStart and removed in onStop, so the listener lives only while the fragment is
        // started.
        addHideMainToolbarListener()
        dismissUnwantedDialogs()
    }

    private fun addHideMainToolbarListener() {
        if (mainToolbarView != null) {
            // Runs on every layout pass of the main toolbar's view tree and hides the action bar
            // whenever that view is visible, so it stays hidden even if something shows it while
            // the lock is up.
            hideMainToolbarListener = ViewTreeObserver.OnGlobalLayoutListener {
                if (mainToolbarView!!.visibility == View.VISIBLE) {
                    hideToolbar()
                }
            }
            mainToolbarView!!.viewTreeObserver.addOnGlobalLayoutListener(hideMainToolbarListener)
        }
    }

    /**
     * Each helper looks up one dialog or sheet by tag and does nothing when that tag is not found.
     */
    private fun dismissUnwantedDialogs() {
        dismissAlertDialogIfPresent()
        dismissRemoveInstalledEventDialogIfPresent()
        dismissPdfAnnotationEditorIfPresent()
        dismissEditLockDialogIfPresent()
        dismissWarningPhotoDialogFilterIfPresent()
        dismissEventPolicyDialogIfPresent()
        dismissScannerBottomSheetIfPresent()
        dismissFullVideoFeedDialogIfPresent()
    }

    private fun dismissAlertDialogIfPresent() {
        val existingAlertDialog = parentFragmentManager.findFragmentByTag("alert_dialog")
        // dismissAllowingStateLoss does not throw if the fragment manager has already saved its
        // state, where a plain dismiss would.
        if (existingAlertDialog != null) {
            (existingAlertDialog as DialogFragment).dismissAllowingStateLoss()
        }
    }

    private fun dismissRemoveInstalledEventDialogIfPresent() {
        val existingEventDialog = parentFragmentManager.findFragmentByTag("remove_installed_event_dialog")
        if (existingEventDialog != null) {
            (existingEventDialog as DialogFragment).dismissAllowingStateLoss()
        }
    }

    private fun dismissPdfAnnotationEditorIfPresent() {
        val pspdfKitDialog = parentFragmentManager.findFragmentByTag("PSPDFKit.AnnotationEditor")
        if (pspdfKitDialog != null) {
            (pspdfKitDialog as DialogFragment).dismiss()
        }
    }

    private fun dismissEditLockDialogIfPresent() {
        val eventLockDialog = parentFragmentManager.findFragmentByTag("event_lock_settings")
        if (eventLockDialog != null) {
            (eventLockDialog as DialogFragment).dismiss()
        }
    }

    private fun dismissWarningPhotoDialogFilterIfPresent() {
        val photoFilterWarningDialog = parentFragmentManager.findFragmentByTag("warning_photo_dialog")
        if (photoFilterWarningDialog != null) {
            (photoFilterWarningDialog as DialogFragment).dismiss()
        }
    }

    private fun dismissScannerBottomSheetIfPresent() {
        // Unlike the others, this searches fragmentManager rather than parentFragmentManager; the
        // cast to a nullable bottom sheet turns a missing tag into null, so the ?. call skips
        // dismiss.
        val scannerBottomSheet = this@ShowLockFragment.fragmentManager!!
            .findFragmentByTag("ScannerDialogBottomSheet") as LockBottomSheet?
        scannerBottomSheet?.dismiss()
    }

    private fun dismissEventPolicyDialogIfPresent() {
        val eventPolicyDialog = parentFragmentManager.findFragmentByTag("event_policy_dialog")
        if (eventPolicyDialog != null) {
            (eventPolicyDialog as DialogFragment).dismiss()
        }
    }

    private fun dismissFullVideoFeedDialogIfPresent() {
        val feedExpandedVideoDialog = parentFragmentManager.findFragmentByTag("FeedExpandedVideoDialog")
        if (feedExpandedVideoDialog != null) {
            (feedExpandedVideoDialog as DialogFragment).dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen shows the sheet sliding in again.
        slideInBottomAndScaleUpFab()
        presenter.onViewResumed()
        // The fingerprint flag is read after both presenter calls, so if the presenter sets it
        // during them it takes effect on this same resume.
        presenter.checkLockState()
        if (showFingerprintDialogOnResume) {
            showFingerprintDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        removeHideMainToolbarListener()
    }

    private fun removeHideMainToolbarListener() {
        // The listener field is not cleared afterwards; the next onStart simply replaces it.
        if (hideMainToolbarListener != null && mainToolbarView != null) {
            mainToolbarView!!.viewTreeObserver.removeOnGlobalLayoutListener(hideMainToolbarListener)
        }
    }

    private fun slideInBottomAndScaleUpFab() {
        // The sheet slides in while the button is hidden, then scaleUpFab shows the button and
        // scales it up, so the button appears only once the sheet is in place.
        val animationSlideInBottom = AnimationUtils.loadAnimation(activity, R.anim.lock_slide_in_from_bottom)
        animationSlideInBottom.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                okButton.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animation) {
                scaleUpFab()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        bottom.startAnimation(animationSlideInBottom)
    }

    private fun scaleUpFab() {
        val animationSlideUpScale = AnimationUtils.loadAnimation(activity, R.anim.scale_up)
        animationSlideUpScale.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                okButton.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}
        })
        okButton.startAnimation(animationSlideUpScale)
    }

    /**
     * Does nothing when the fragment has no activity. Otherwise the soft input mode is restored
     * and the keyboard hidden before the activity is told the lock closed, and only then is the
     * dialog dismissed.
     */
    override fun hideView() {
        (super.getActivity() as PrireRoActivity?)?.let {
            restoreSoftInputMode(it)
            hideKeyboard()
            it.onLockDismissed()
            dismiss()
        }
    }

    private fun restoreSoftInputMode(prireRoActivity: PrireRoActivity) {
        prireRoActivity.window.setSoftInputMode(currentSoftInputMode)
    }

    override fun showError(errorMessage: String?) {
        // Error mode is enabled before the message is set; a null message clears any text already
        // shown.
        passwordTextInputLayout.isErrorEnabled = true
        passwordTextInputLayout.error = errorMessage
    }

    override fun showFingerprintDialogOnResume(showFingerprintDialog: Boolean) {
        showFingerprintDialogOnResume = showFingerprintDialog
    }

    /**
     * Removing by id does nothing if initToolbar already removed the item on a device without a
     * sensor.
     */
    override fun disableFingerprintAuth() {
        toolbar.menu.removeItem(R.id.fingerprint_menu)
    }

    private fun hideKeyboard() {
        ActivityHelper.hideSoftInput(activity, view)
    }

    private fun hideToolbar() {
        (super.getActivity() as PrireRoActivity?)?.let {
            if (it.supportActionBar != null) {
                it.supportActionBar!!.hide()
            }
        }
    }

    fun showToastMessage(message: String?) {
        // Posting to the view moves the toast onto the view's thread, and the application context
        // keeps it from depending on the activity; with no view the message is dropped.
        if (view != null) {
            view!!.post { Toast.makeText(PrireRoApplication.instance.applicationContext, message, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * The positive button has no listener, so it only closes the dialog.
     */
    private fun showForgottenPasswordDialog() {
        val translations = translations()

        AlertDialogBuilder(requireActivity())
            .setTitle(translations.translate("event_lock.forgot_password.title"))
            .setMessage(translations.translate("event_lock.forgot_password.info"))
            .setPositiveButton(translations.translate("general.ok"), null)
            .create()
            .show()
    }

    override fun showEventList() {
        // The lock is closed through hideView before navigating, so the activity hears that the
        // lock was dismissed before the event list opens.
        ActivityHelper.hideSoftInput(activity, view)
        hideView()

        val navigationAction = EventListFragment.navDirection()
        // The boolean flag is stored under OPEN_EVENT_LIST_FROM_EVENT_LOCK in the arguments that
        // navigate then receives together with the action id.
        navigationAction.arguments.putBoolean(OPEN_EVENT_LIST_FROM_EVENT_LOCK, true)
        NavHostFragment.findNavController(this).navigate(navigationAction.actionId, navigationAction.arguments, null)
    }

    private fun showFingerprintDialog() {
        // Checks the child fragment manager for the fingerprint_dialog tag, so a request while
        // such a dialog is found does nothing.
        if (!isFingerprintDialogDisplayed()) {
            ActivityHelper.hideSoftInput(activity, view)
            fingerprintView = FingerprintDialog.newInstance()
            fingerprintView!!.show(childFragmentManager)
        }
    }

    private fun isFingerprintDialogDisplayed(): Boolean {
        val existingFingerprintDialog = childFragmentManager.findFragmentByTag("fingerprint_dialog")
        return existingFingerprintDialog != null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listeners and the text leaves a recreated view with an empty field, and the
        // old field no longer points back into this fragment through its lambdas.
        passwordTextInputEditText.setOnEditorActionListener(null)
        passwordTextInputEditText.onFocusChangeListener = null
        passwordTextInputEditText.setText(null)
    }

    companion object {

        private const val BLUR_RADIUS = 25

        /**
         * Keys used by initBlurredBackground to find the fallback colour in the default theme.
         */
        private const val NAVIGATION_BAR = "navigation_bar"
        private const val BACKGROUND_COLOR = "background_color"

        /**
         * Translation keys passed to translate in initValues.
         */
        private const val LOCK_TITLE_TEXT = "event_lock.label.title"
        private const val LOCK_SUBTITLE_TEXT = "event_lock.label.login_subtitle"
        private const val PASSWORD_HINT_TEXT = "event_lock.label.enter_master_password"

        private const val EVENT_LIST_TEXT = "eventslist.title"
        private const val FORGOT_PASSWORD_TEXT = "event_lock.label.forgotten_password"
        private const val FINGERPRINT_TEXT = "event_lock.label.fingerprint"

        /**
         * Public argument key that showEventList sets to true before navigating.
         */
        const val OPEN_EVENT_LIST_FROM_EVENT_LOCK = "openEventListFromEventLock"

        /**
         * JvmStatic lets Java callers call ShowLockFragment.newInstance() directly, without going
         * through Companion.
         */
        @JvmStatic
        fun newInstance(): ShowLockFragment {
            return ShowLockFragment()
        }
    }
}
