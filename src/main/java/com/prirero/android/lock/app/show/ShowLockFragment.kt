/*
 * Shows a full-screen, non-cancelable lock dialog with a password field over a dial, and acts as
 * the View side of a presenter contract. The presenter is created once in onCreate, is asked to
 * load state and check blocking on every resume, and shapes the screen back through showError, the
 * text setters and the menu-removing methods. Typing spins the knob, while tapping the dial or
 * pressing done/enter submits the password. On success the presenter calls dismiss, which chains a
 * green blink, a slide-out and cleanup, including restoring the soft input mode saved when the
 * view was built.
 */
package com.prirero.android.lock.app.show

import o.PrireRoApplication
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.renderscript.RenderScript
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.lock.app.edit.EditLockDialog
import com.prirero.android.lock.app.fingerprint.FingerprintDialog
import com.prirero.android.lock.app.reset.ResetLockDialog
import o.BlurHelper
import o.DeviceUtils
import o.DrawableLoader
import o.FingerprintView
import o.AppLockContract as LockContract
import o.AppLockPresenter as LockPresenter
import com.google.android.material.textfield.TextInputEditText as PasswordEditText
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory as RoundedDrawableFactory
import java.util.Random

/**
 * View references sit in lateinit fields, so any presenter-facing method that touches them before
 * onCreateView has run throws UninitializedPropertyAccessException.
 */
class ShowLockFragment : DialogFragment(), LockContract.View {

    /**
     * Nullable so onCreate can skip building a second presenter; every call site uses a safe call,
     * so calls made before onCreate are dropped.
     */
    private var presenter: LockContract.Presenter? = null
    /**
     * Set by the presenter through showFingerprintDialogOnResume and read in onResume to open the
     * fingerprint dialog without a menu tap.
     */
    private var showFingerprintDialogOnResume: Boolean = false
    /**
     * Activity soft input mode captured before this fragment overrides it, written back by
     * restoreSoftInputMode on dismiss.
     */
    private var currentSoftInputMode: Int = 0
    /**
     * Angle in degrees where the previous spin left the knob; the next rotation starts from here,
     * so the knob does not jump between spins.
     */
    private var fromDegrees: Int = 0
    /**
     * True from the start to the end of a knob rotation, so keystrokes during a spin neither queue
     * nor restart the animation.
     */
    private var isSpinning = false

    private lateinit var toolbar: Toolbar
    private lateinit var alert: TextView

    private lateinit var passwordTextInputEditText: PasswordEditText
    private lateinit var passwordTextInputLayout: TextInputLayout
    private lateinit var forgotPasswordItem: MenuItem
    private lateinit var fingerprintItem: MenuItem
    private lateinit var editCodeItem: MenuItem

    private lateinit var circle: View
    private lateinit var top: View
    private lateinit var bottom: View
    private lateinit var lockDialBackground: View
    private lateinit var coordinator: FrameLayout
    private lateinit var dial: View
    private lateinit var knob: View
    private lateinit var blink: View
    /**
     * Every text change spins the knob, including the clearing done in onStart; the other two
     * callbacks are required by the interface and do nothing.
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            spinCircle()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable) {

        }
    }
    /**
     * Holds the last fingerprint dialog opened, so dismiss can hide it; it is not cleared
     * afterwards.
     */
    private var fingerprintView: FingerprintView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before DialogFragment builds its dialog, which happens after
        // onCreate, or the frameless fullscreen theme would not apply.
        setDialogFullScreen()

        if (presenter == null) {
            presenter = LockPresenter(view = this)
        }
    }

    private fun setDialogFullScreen() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_app_lock, container, true)

        coordinator = view.findViewById(R.id.coordinator)
        toolbar = view.findViewById(R.id.header_layout)
        alert = view.findViewById(R.id.alert)

        passwordTextInputLayout = view.findViewById(R.id.passwordTextInputLayout)
        passwordTextInputEditText = view.findViewById(R.id.password)

        lockDialBackground = view.findViewById(R.id.dialBackground)
        dial = view.findViewById(R.id.dial)
        knob = view.findViewById(R.id.knob)
        top = view.findViewById(R.id.top)
        bottom = view.findViewById(R.id.bottom)
        circle = view.findViewById(R.id.lockCircle)
        blink = view.findViewById(R.id.blink)

        // Views are bound first because the init methods below read the lateinit fields.
        initToolbar()
        initListeners()

        setLockCircleImages()

        // The activity's mode must be saved before setSoftKeyboardInputMode replaces it; in the
        // other order restoreSoftInputMode would write back this fragment's own mode.
        saveCurrentSoftKeyboardInputMode()
        setSoftKeyboardInputMode()

        // Back presses and outside touches do not close the lock.
        isCancelable = false

        return view
    }

    private fun initBlurredBackground() {
        try {
            val context = PrireRoApplication.instance as Context
            // Lazily create the shared blur instance backed by RenderScript
            if (BlurHelper.instance == null) {
                BlurHelper.instance = BlurHelper().apply { renderScript = RenderScript.create(context) }
            }
            val blurHelper = BlurHelper.instance ?: throw RuntimeException("BlurKit not initialized!")

            val blurredBackground = blurHelper.blur(requireActivity().findViewById(R.id.main_constraint_layout))
            coordinator.background = BitmapDrawable(resources, blurredBackground)
        } catch (ex: IllegalArgumentException) {
            coordinator.background = ColorDrawable(Color.GRAY)
        }
    }

    /**
     * Both the dial and the knob bitmaps are wrapped in circular rounded drawables, so each view
     * is clipped to a circle whatever the image corners hold.
     */
    private fun setLockCircleImages() {
        val dialBitmap = BitmapFactory.decodeResource(resources, R.drawable.dial)
        val dialDrawable = RoundedDrawableFactory.create(resources, dialBitmap)
        dialDrawable.isCircular = true
        dial.background = dialDrawable

        val knobBitmap = BitmapFactory.decodeResource(resources, R.drawable.knob)
        val knobDrawable = RoundedDrawableFactory.create(resources, knobBitmap)
        knobDrawable.isCircular = true
        knob.background = knobDrawable
    }

    private fun initToolbar() {
        // Clearing first keeps items from being added twice when the view is recreated and the
        // menu inflated again.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.app_lock_menu)

        // The three items are looked up before any removal below, so these fields are already set
        // when the fingerprint entry is taken out.
        editCodeItem = toolbar.menu.findItem(R.id.edit_menu)
        forgotPasswordItem = toolbar.menu.findItem(R.id.forgotten_password_menu)
        fingerprintItem = toolbar.menu.findItem(R.id.fingerprint_menu)

        // Devices without a fingerprint sensor never show the fingerprint entry.
        if (!DeviceUtils.hasFingerprintSensor(activity)) {
            toolbar.menu.removeItem(R.id.fingerprint_menu)
        }

        toolbar.setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener {
            when (it.itemId) {
                R.id.edit_menu -> showEditDialog()
                R.id.fingerprint_menu -> showFingerprintDialog()
                R.id.forgotten_password_menu -> showForgottenPasswordDialog()
            }

            // Returning false reports the click as not consumed.
            return@OnMenuItemClickListener false
        })
    }

    private fun initListeners() {
        // A tap anywhere on the dial background submits the field as it is, even when empty;
        // judging the password is left to the presenter.
        lockDialBackground.setOnClickListener { view ->
            val password = passwordTextInputEditText.text.toString()

            presenter?.submitPassword(password)
        }

        passwordTextInputEditText.setOnEditorActionListener(TextView.OnEditorActionListener { textView, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                val password = passwordTextInputEditText.text.toString()

                presenter?.submitPassword(password)
            }

            return@OnEditorActionListener false
        })
        passwordTextInputEditText.addTextChangedListener(textWatcher)
        // Losing focus hides the keyboard, which pairs with onStart moving focus away to the
        // coordinator.
        passwordTextInputEditText.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                dismissSoftKeyboard()
            }
        }
    }

    private fun saveCurrentSoftKeyboardInputMode() {
        currentSoftInputMode = requireActivity().window.attributes.softInputMode
    }

    private fun setSoftKeyboardInputMode() {
        // Pan keeps the field above the keyboard without resizing the layout, and ALWAYS_HIDDEN
        // stops the keyboard from opening on its own when the window gains focus.
        requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun onStart() {
        super.onStart()

        // Focus goes to the coordinator rather than the field, and emptying the field means no
        // earlier attempt is still there when the dialog comes back.
        requestFocus()
        clearPasswordField()
    }

    private fun requestFocus() {
        coordinator.requestFocus()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        // State is loaded before resume and the blocked check, and the fingerprint flag is read
        // after all three, so a flag set during these calls takes effect on this same resume.
        presenter?.loadState()
        presenter?.resume()

        presenter?.checkBlocked()
        if (showFingerprintDialogOnResume) {
            showFingerprintDialog()
        }

        slideInTopWithBottom()

        dismissSoftKeyboard()
    }

    /**
     * Only the top panel is started directly; the circle and bottom slide-ins start from its
     * onAnimationStart, so all three move together.
     */
    private fun slideInTopWithBottom() {
        val slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.lock_slide_in_from_top)
        slideDownAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                slideInLockCircle()
                slideInBottom()
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
            }
        })

        top.startAnimation(slideDownAnimation)
    }

    private fun slideInLockCircle() {
        val slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.lock_slide_circle_in_from_top)
        circle.startAnimation(slideDownAnimation)
    }

    private fun slideInBottom() {
        val slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.lock_slide_in_from_bottom)
        bottom.startAnimation(slideDownAnimation)
    }

    private fun spinCircle() {
        if (isSpinning) return

        val rand = Random()
        // Example: fromDegrees 108, nextInt returns 5 so randomInt is 4, nextBoolean false gives
        // 108 - 4 * 36 = -36, and the knob turns from 108 to -36 degrees around its centre in 500
        // ms.
        var randomInt = rand.nextInt(MAX_RAND) - MIN_RAND
        randomInt = if (rand.nextBoolean()) {
            fromDegrees + randomInt * STEP_DEGREES
        } else {
            fromDegrees - randomInt * STEP_DEGREES
        }

        val rotate = RotateAnimation(fromDegrees.toFloat(), randomInt.toFloat(), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 500
        rotate.interpolator = AccelerateDecelerateInterpolator()
        // fillAfter keeps the knob at its end angle; without it the knob would snap back to its
        // unrotated position while fromDegrees still held the end angle.
        rotate.fillAfter = true
        rotate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isSpinning = true
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                isSpinning = false
            }
        })

        // Stored before the animation starts so the next spin begins from this spin's end angle.
        fromDegrees = randomInt
        knob.startAnimation(rotate)
    }

    /**
     * Cleanup waits for both animations: the green blink ends, the panels slide out, then input
     * mode is restored, the fingerprint dialog and keyboard are hidden, the activity is notified,
     * the dialog closes and the callback receives the activity. The activity is captured at call
     * time; if it is null, the animations still play but nothing after them runs.
     */
    override fun dismiss(callback: LockContract.View.DismissCallback) {
        val activity = super.getActivity() as PrireRoActivity?
        blinkGreenOneTime {
            slideOutTopWithBottom {
                activity?.let {
                    restoreSoftInputMode(activity)
                    hideFingerprintIfPresent()
                    hideKeyboard()

                    activity.onLockDismissed()

                    dismiss()
                    callback.onDismissed(activity)
                }
            }
        }
    }

    private fun restoreSoftInputMode(prireRoActivity: PrireRoActivity) {
        prireRoActivity.window.setSoftInputMode(currentSoftInputMode)
    }

    /**
     * The view is hidden and onFinished invoked only in onAnimationEnd, which is what moves
     * dismiss on to the slide-out.
     */
    private fun blinkGreenOneTime(onFinished: LockContract.View.AnimationFinishedCallback) {
        blink.background = DrawableLoader.load(resources, R.drawable.circle, null)
        blink.backgroundTintList = ColorStateList.valueOf(0xFF4CD964.toInt())
        blink.visibility = View.VISIBLE

        val blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.blink_green)
        blinkAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                blink.visibility = View.GONE
                onFinished.onAnimationFinished()
            }
        })

        blink.startAnimation(blinkAnimation)
    }

    /**
     * The circle and bottom slide-outs start with the top one, but only the top animation's end
     * hides all three panels and calls onFinished, so dismiss waits on the top animation's length.
     */
    private fun slideOutTopWithBottom(onFinished: LockContract.View.AnimationFinishedCallback) {
        val slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.lock_slide_out_from_top)
        slideUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                slideOutLockCircle()
                slideOutBottom()
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                top.visibility = View.GONE
                bottom.visibility = View.GONE
                circle.visibility = View.GONE
                onFinished.onAnimationFinished()
            }
        })

        top.startAnimation(slideUpAnimation)
    }

    private fun slideOutLockCircle() {
        val slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.lock_slide_circle_out_from_top)
        circle.startAnimation(slideUpAnimation)
    }

    private fun slideOutBottom() {
        val slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.lock_slide_out_from_bottom)
        bottom.startAnimation(slideUpAnimation)
    }

    /**
     * The message appears under the field, and the red blink plays on every call.
     */
    override fun showError(errorMessage: String) {
        passwordTextInputLayout.isErrorEnabled = true
        passwordTextInputLayout.error = errorMessage
        blinkRedThreeTimes()
    }

    override fun clearError() {
        passwordTextInputLayout.isErrorEnabled = false
        passwordTextInputLayout.error = ""
    }

    private fun blinkRedThreeTimes() {
        blink.visibility = View.VISIBLE

        val blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.blink_red)
        blinkAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                blink.visibility = View.GONE
            }
        })

        blink.startAnimation(blinkAnimation)
    }

    /**
     * Only records the flag; the dialog opens on the next onResume.
     */
    override fun showFingerprintDialogOnResume(showDialogOnResume: Boolean) {
        showFingerprintDialogOnResume = showDialogOnResume
    }

    /**
     * Menu.removeItem does nothing when the item is already gone, so repeated calls are harmless.
     */
    override fun disableFingerprintAuth() {
        toolbar.menu.removeItem(R.id.fingerprint_menu)
    }

    override fun disableRecoverPassword() {
        toolbar.menu.removeItem(R.id.forgotten_password_menu)
    }

    private fun hideKeyboard() {
        DeviceUtils.hideSoftInput(activity, view)
    }

    /**
     * View.post runs the toast on the main thread whatever thread the presenter calls from; with
     * no view attached the message is dropped.
     */
    override fun showToastMessage(message: String) {
        if (view != null) {
            requireView().post {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun showAlertText(text: String) {
        // This fragment never hides the alert again once it is shown.
        alert.visibility = View.VISIBLE
        alert.text = text
    }

    override fun showForgotPasswordText(text: String) {
        forgotPasswordItem.title = text
    }

    override fun showFingerprintText(text: String) {
        fingerprintItem.title = text
    }

    override fun showPasswordHint(text: String) {
        passwordTextInputLayout.hint = text
    }

    override fun showEditCodeText(text: String) {
        editCodeItem.title = text
    }

    override fun hidePasswordField() {
        passwordTextInputLayout.visibility = View.GONE
    }

    /**
     * Only the tap-to-submit path is removed; the keyboard done/enter action still submits.
     */
    override fun disableTouchListener() {
        lockDialBackground.setOnClickListener(null)
    }

    /**
     * Of the three menu entries, reset mode keeps only forgotten-password; removing ids already
     * taken out, as when no sensor exists, does nothing.
     */
    override fun setToolbarMenuResetMode() {
        toolbar.menu.removeItem(R.id.fingerprint_menu)
        toolbar.menu.removeItem(R.id.edit_menu)
    }

    /** Unlocks with the stored password, when a fingerprint matched. */
    fun unlockWith(password: String) {
        presenter?.submitPassword(password)
    }

    fun sendResetEmailTap() {
        presenter?.onResetRequested(false)
    }

    /**
     * The keyboard is hidden first so it does not stay over the dialog, which lives in the child
     * fragment manager and therefore goes away with this fragment.
     */
    private fun showForgottenPasswordDialog() {
        DeviceUtils.hideSoftInput(activity, view)

        ResetLockDialog.newInstance().show(childFragmentManager, "app_lock_forgotten_dialog")
    }

    private fun showFingerprintDialog() {
        // Looks for a child fragment tagged fingerprint_dialog, so repeated menu taps or resumes
        // do not stack a second dialog.
        if (isFingerprintDialogDisplayed()) return

        DeviceUtils.hideSoftInput(activity, view)

        fingerprintView = FingerprintDialog.newInstance()
        (fingerprintView as FingerprintDialog).show(childFragmentManager)
    }

    private fun isFingerprintDialogDisplayed() = childFragmentManager.findFragmentByTag("fingerprint_dialog") != null

    private fun hideFingerprintIfPresent() {
        fingerprintView?.hide()
    }

    private fun showEditDialog() {
        DeviceUtils.hideSoftInput(activity, view)

        val dialog = EditLockDialog.newInstance()
        // The presenter is told whenever the edit dialog closes, whatever was done inside it.
        dialog.setOnDismissListener { presenter?.onEditDismissed() }

        dialog.show(childFragmentManager, "app_lock_settings")
    }

    private fun clearPasswordField() {
        passwordTextInputEditText.setText("")
    }

    private fun dismissSoftKeyboard() {
        DeviceUtils.hideSoftInput(activity, view)
    }

    /**
     * Listeners are detached and the field emptied; the text watcher is removed before the text is
     * cleared, so clearing does not spin the knob.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        lockDialBackground.setOnClickListener(null)
        passwordTextInputEditText.setOnEditorActionListener(null)
        passwordTextInputEditText.removeTextChangedListener(textWatcher)
        passwordTextInputEditText.onFocusChangeListener = null
        passwordTextInputEditText.text = null
    }

    companion object {
        private const val TOOL_BAR = "tool_bar"
        private const val BACKGROUND_COLOR = "background_color"
        private const val BLUR_DOWNSCALE_FACTOR = 0.3f
        private const val BLUR_RADIUS = 25

        /**
         * nextInt(MAX_RAND) - MIN_RAND gives -1 to 8 steps, and STEP_DEGREES 36 is a tenth of a
         * turn, so one spin moves the knob by 36 to 288 degrees in either direction.
         */
        private const val MIN_RAND = 1
        private const val MAX_RAND = 10
        private const val STEP_DEGREES = 36

        /**
         * Creates a new instance of the fragment.
         *
         * @return A new instance of [ShowLockFragment]
         */
        @JvmStatic
        fun newInstance() = ShowLockFragment()
    }
}
