/*
 * Shows a full-screen dialog where the user sets a new password or PIN for the session's current
 * event, entered twice. onCreate sets the dialog style and builds the presenter, giving it this
 * fragment as its view. onCreateView binds the views, then sets up the blurred background,
 * toolbar, listeners and event values, in an order the later steps rely on. The OK button or the
 * keyboard's Done action sends both fields to the presenter. The presenter answers through the
 * overridden view callbacks, which show field errors or toasts, clear errors, or close the lock.
 * While the dialog is started, a layout listener keeps the activity's action bar hidden.
 */
package com.prirero.android.lock.event.set

import o.PrireRoApplication
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.renderscript.RenderScript
import android.text.InputType
import android.text.method.PasswordTransformationMethod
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
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

import o.BlurTransformation
import o.DeviceUtils
import common.EventImages
import app.ImageLoader
import o.Injection.currentSession
import common.translationHelper as translations
import o.LockScreenView.Callbacks as LockView
import o.LockScreenView.Presenter
import o.LockEditText
import o.PasswordValidator as LockPresenterImpl
import o.BlurHelper as RenderScriptHolder

/**
 * Acts as the view for the presenter. The presenter decides what happens after a submit; this
 * class only forwards input and renders the results it is told to show.
 */
class SetLockFragment : DialogFragment(), LockView {

    /**
     * Built in onCreate before any view exists. It must be ready before the click and editor
     * listeners can fire.
     */
    private lateinit var actionListener: Presenter
    private lateinit var blurredBackground: ImageView
    private lateinit var toolbar: androidx.appcompat.widget.Toolbar
    private lateinit var eventImage: ImageView
    private lateinit var eventName: TextView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var passwordTextInputEditText: LockEditText
    private lateinit var passwordConfirmTextInputEditText: LockEditText
    private lateinit var passwordTextInputLayout: TextInputLayout
    private lateinit var passwordConfirmTextInputLayout: TextInputLayout
    private lateinit var okButton: FloatingActionButton
    private lateinit var bottom: RelativeLayout
    private lateinit var eventListItem: MenuItem
    /**
     * Created in onStart and removed in onStop. Held in a field so the same object can be
     * unregistered.
     */
    private var hideMainToolbarListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Looked up in the activity, not in this dialog's layout, and may be null. Every use therefore
     * goes through a null check or a safe call.
     */
    private var mainToolbarView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogFullScreen()
        // The presenter receives this fragment so it can call back into hideView, showError,
        // clearErrors and showToastMessage.
        actionListener = LockPresenterImpl(this)

    }

    private fun setDialogFullScreen() {
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_lock_new, container, true)
        blurredBackground = view.findViewById(R.id.blurred_view)
        toolbar = view.findViewById(R.id.header_layout)
        eventImage = view.findViewById(R.id.event_icon)
        eventName = view.findViewById(R.id.event_name)
        title = view.findViewById(R.id.lock_title)
        subtitle = view.findViewById(R.id.lock_description)
        passwordTextInputLayout = view.findViewById(R.id.passwordTextInputLayout)
        passwordConfirmTextInputLayout = view.findViewById(R.id.passwordConfirmTextInputLayout)
        passwordTextInputEditText = view.findViewById(R.id.password)
        passwordConfirmTextInputEditText = view.findViewById(R.id.password_confirm)
        okButton = view.findViewById(R.id.ok_button)
        bottom = view.findViewById(R.id.bottom_sheet)
        // Captured here so the toolbar-hiding listener can watch the activity's own toolbar while
        // the dialog covers it.
        mainToolbarView = activity!!.findViewById(R.id.main_toolbar)
        initBlurredBackground()
        // initToolbar must run before initValues, because initValues sets the title of
        // eventListItem, which is assigned only there.
        initToolbar()
        initListeners()
        initValues()
        setSoftKeyboardInputMode()
        return view
    }

    private fun initBlurredBackground() {
        // Read before the try block so the fallback colour is ready if the blurred image load
        // throws.
        val backgroundColor = ThemeHelper.getInstance().theme.default[NAVIGATION_BAR][BACKGROUND_COLOR].asText()
        try {
            // Lazily create the shared RenderScript instance
            val context = PrireRoApplication.instance
            // The RenderScript holder is static and shared. It is created once and then reused by
            // every later instance of this dialog.
            if (RenderScriptHolder.instance == null) {
                RenderScriptHolder.instance = RenderScriptHolder()
                RenderScriptHolder.instance!!.renderScript = RenderScript.create(context)
            }
            // Loads a bundled asset through Glide and blurs it into the background view. Glide
            // loads asynchronously, so the catch below only covers errors thrown while the request
            // is being built.
            Glide.with(requireContext())
                    .asDrawable()
                    .load(Uri.parse("file:///android_asset/theme/background_phone.png"))
                    .transform(BlurTransformation(
                            requireContext()))
                    .into(blurredBackground)
        } catch (e: IllegalArgumentException) {
            // Fallback when setup throws IllegalArgumentException: the background becomes a flat
            // theme colour. Color.parseColor also throws IllegalArgumentException for a malformed
            // colour string, and nothing here catches that.
            blurredBackground.background = ColorDrawable(Color.parseColor(backgroundColor))
        }
    }

    private fun initToolbar() {
        // The menu is cleared before inflating so that a recreated view does not end up with
        // duplicate items.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.lock_menu)
        // Removes the forgotten-password and fingerprint entries, so they never appear on this
        // screen.
        toolbar.menu.removeItem(R.id.forgotten_password_menu)
        toolbar.menu.removeItem(R.id.fingerprint_menu)
        eventListItem = toolbar.menu.findItem(R.id.events_list_menu)
        toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.events_list_menu) {
                showEventList()
            }
            // Returning false reports the click as not consumed, including for the event list
            // item.
            false
        }
    }

    private fun initListeners() {
        // Both fields are read as plain strings at click time. Matching and validation happen only
        // in the presenter.
        okButton.setOnClickListener {
            val enteredPassword: String = passwordTextInputEditText.text.toString()
            val confirmedPassword: String = passwordConfirmTextInputEditText.text.toString()
            actionListener.onPasswordSubmitted(
                    enteredPassword,
                    confirmedPassword)
        }
        passwordConfirmTextInputEditText.setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                val enteredPassword: String = passwordTextInputEditText.text.toString()
                val confirmedPassword: String = passwordConfirmTextInputEditText.text.toString()
                actionListener.onPasswordSubmitted(
                        enteredPassword,
                        confirmedPassword)
            }
            // Returning false leaves the editor's default handling of the action in place.
            return@setOnEditorActionListener false
        }
    }

    private fun setSoftKeyboardInputMode() {
        // The keyboard starts hidden, and the window resizes when the keyboard opens so the bottom
        // sheet is pushed above it.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun initValues() {
        val event = currentSession().currentEvent
        // Requires the current event to have lock properties; a null value throws here while the
        // view is being created.
        val lockProperties = event.eventLockProperties!!
        val translations = translations()
        setEventImage(EventImages.imageUrl(event))
        eventName.text = event.eventName
        title.text = translations.translate(lockProperties.lockTitle)
        subtitle.text = translations.translate(lockProperties.lockSubtitle)
        // The stored lock type value is mapped to a LockType, which picks the keyboard kind for
        // both fields.
        setKeyboardLayout(LockType.fromValue(lockProperties.lockType))
        eventListItem.title = translations.translate(EVENT_LIST_TEXT)
        passwordTextInputLayout.hint = translations.translate(PASSWORD_HINT_TEXT)
        passwordConfirmTextInputLayout.hint = translations.translate(PASSWORD_CONFIRM_HINT_TEXT)

    }

    private fun setEventImage(eventImageUrl: String) {
        ImageLoader.loadImageSimple(eventImageUrl, eventImage)
    }

    /**
     * Both fields always get the same input type, so the password and its confirmation are typed
     * the same way. For a PIN lock, a numeric keyboard is used with dots masking the input.
     * PASSWORD and every other type get a masked text keyboard.
     */
    private fun setKeyboardLayout(lockType: LockType) {
        when (lockType) {
            LockType.PIN -> {
                passwordTextInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
                passwordTextInputEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                passwordConfirmTextInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
                passwordConfirmTextInputEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            LockType.PASSWORD -> {
                passwordTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                passwordTextInputEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                passwordConfirmTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                passwordConfirmTextInputEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            else -> {
                passwordTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                passwordTextInputEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                passwordConfirmTextInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                passwordConfirmTextInputEditText.transformationMethod = PasswordTransformationMethod.getInstance()

            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with removal in onStop. Each call creates a new listener and overwrites the
        // field, so the earlier one must already be removed or it stays attached.
        addHideMainToolbarListener()
    }

    private fun addHideMainToolbarListener() {
        if (mainToolbarView != null) {
            hideMainToolbarListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Global layout passes happen often, so the visibility check keeps hide from
                    // being called while the toolbar is already hidden.
                    if (mainToolbarView?.visibility == View.VISIBLE) {
                        hideToolbar()
                    }
                }
            }
            mainToolbarView?.viewTreeObserver?.addOnGlobalLayoutListener(hideMainToolbarListener)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the bottom sheet slides in again each time the dialog returns
        // to the foreground.
        slideInBottomAndScaleUpFab()
    }

    private fun slideInBottomAndScaleUpFab() {
        val slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.lock_slide_in_from_bottom)
        slideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {
                // The FAB is hidden while the sheet moves and reappears only through scaleUpFab
                // once the slide ends.
                okButton.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animation?) {
                scaleUpFab()
            }
        })
        bottom.startAnimation(slideAnimation)
    }

    override fun onStop() {
        super.onStop()
        removeHideMainToolbarListener()
    }

    private fun removeHideMainToolbarListener() {
        if (hideMainToolbarListener != null) {
            // The stored object is passed back, because ViewTreeObserver removes listeners by
            // identity.
            mainToolbarView?.viewTreeObserver?.removeOnGlobalLayoutListener(hideMainToolbarListener)
        }
    }

    private fun hideToolbar() {
        // A null activity throws at the next line, so this may only run while the fragment is
        // attached.
        val activity = super.getActivity() as PrireRoActivity?
        if (activity!!.supportActionBar != null) {
            activity.supportActionBar!!.hide()
        }
    }

    private fun scaleUpFab() {
        val slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_up)
        slideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {
                // The FAB is made visible at the start of the scale-up, so it grows into view
                // rather than appearing at full size.
                okButton.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {}
        })
        okButton.startAnimation(slideAnimation)
    }

    override fun hideView() {
        val activity = super.getActivity() as PrireRoActivity?

        if (activity != null) {
            // The keyboard is hidden before dismiss, while this fragment's view still exists to
            // identify the focused window.
            hideKeyboard()
            // Tells the activity the lock screen is closing, before the dialog itself is
            // dismissed.
            activity.onLockHidden()
            dismiss()
        }
    }

    override fun showError(type: LockFieldType, message: String) {
        // Errors are set per field, so a message for one field leaves any error on the other field
        // unchanged. Other field types are ignored.
        when (type) {
            LockFieldType.PASSWORD -> {
                passwordTextInputLayout.isErrorEnabled = true
                passwordTextInputLayout.error = message
            }
            LockFieldType.CONFIRM_PASSWORD -> {
                passwordConfirmTextInputLayout.isErrorEnabled = true
                passwordConfirmTextInputLayout.error = message
            }
            else -> {}
        }
    }

    /**
     * Resets both fields to the no-error state, so errors from the previous submit do not linger.
     */
    override fun clearErrors() {
        passwordTextInputLayout.isErrorEnabled = false
        passwordTextInputLayout.error = ""
        passwordConfirmTextInputLayout.isErrorEnabled = false
        passwordConfirmTextInputLayout.error = ""
    }

    private fun hideKeyboard() {
        DeviceUtils.hideSoftInput(activity, view)
    }

    private fun showEventList() {
        // The keyboard is closed first so it does not stay open over the event list.
        DeviceUtils.hideSoftInput(activity, view)
        val navController = NavHostFragment.findNavController(this)
        val direction = EventListFragment.navDirection()
        // Navigates with the action id and arguments taken from EventListFragment, using no extra
        // navigation options.
        navController.navigate(direction.actionId, direction.arguments, null)
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are detached and both fields emptied so the entered secrets do not stay in
        // views that outlive this view.
        okButton.setOnClickListener(null)
        passwordConfirmTextInputEditText.setOnEditorActionListener(null)
        passwordTextInputEditText.setText(null)
        passwordConfirmTextInputEditText.setText(null)
    }

    companion object {

        /**
         * Keys into the theme's default section, used to find the fallback background colour.
         */
        private const val NAVIGATION_BAR = "navigation_bar"
        private const val BACKGROUND_COLOR = "background_color"
        /**
         * Translation keys for the field hints and the event list menu title.
         */
        private const val PASSWORD_HINT_TEXT = "event_lock.label.password"
        private const val PASSWORD_CONFIRM_HINT_TEXT = "event_lock.label.password_confirm"
        private const val EVENT_LIST_TEXT = "eventslist.title"
        private const val BLUR_RADIUS = 25

        /**
         * Takes no arguments; the dialog reads everything it shows from the current session when
         * its view is created.
         */
        @JvmStatic
        fun newInstance(): SetLockFragment {
            return SetLockFragment()
        }

    }
}
