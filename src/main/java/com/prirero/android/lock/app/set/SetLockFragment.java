/*
 * Presents the full-screen, non-cancelable dialog where the user sets a PIN or password twice,
 * acting as the Screen half of a presenter pair whose ActionListener is a LockPresenter built over
 * LockStateStore. Input flows from the two LockEditText fields to the presenter on Enter or Done,
 * and the presenter drives feedback back through showError, clearErrors, the show* text and hint
 * methods, and dismiss. Every keystroke in either field spins the knob view by a random multiple
 * of 36 degrees, with isSpinning blocking overlap. Views slide in on each resume. Dismissal chains
 * a green blink, a slide-out and then the activity and listener callbacks.
 */
package com.prirero.android.lock.app.set;

import o.PrireRoApplication;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.renderscript.RenderScript;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

import java.util.Random;

import o.BlurHelper;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import o.DeviceUtils;
import o.LockHost;
import o.LockStateStore;
import o.LockContract.ActionListener;
import o.LockContract.Screen;
import o.LockContract.Screen.Callback;
import o.LockContract.Screen.DismissListener;
import o.LockEditText;
import o.LockPresenter;

public class SetLockFragment extends DialogFragment implements Screen {

    /**
     * Blur tuning values; the blur call below passes neither of them.
     */
    private static final int BLUR_RADIUS = 25;
    private static final float BLUR_DOWNSCALE_FACTOR = 0.3f;
    /**
     * Keys into the theme tree that onCreateView walks to read the fallback background color
     * string.
     */
    private static final String TOOL_BAR = "tool_bar";
    private static final String BACKGROUND_COLOR = "background_color";

    private FrameLayout coordinator;
    private TextView title;
    private TextView subtitle;

    private TextInputLayout passwordTextInputLayout;
    private TextInputLayout passwordConfirmTextInputLayout;
    private LockEditText passwordTextInputEditText;
    private LockEditText passwordConfirmTextInputEditText;

    private View lockDialBackground;
    private View dial;
    private View knob;
    private View top;
    private View bottom;
    private View circle;
    private View blink;

    /**
     * Receives submissions and screen-shown events. onCreate only builds a LockPresenter when this
     * is still null, so calling setActionListener before onCreate takes precedence.
     */
    private ActionListener actionListener;

    /**
     * nextInt(MAX_RAND) - MIN_RAND gives a step count from -1 to 8 inclusive, each multiplied by
     * STEP_DEGREES. 36 degrees is one tenth of a turn.
     */
    private static final int MIN_RAND = 1;
    private static final int MAX_RAND = 10;
    private static final int STEP_DEGREES = 36;
    /**
     * Cumulative knob angle carried from one spin to the next. It is never wrapped to 0..360, so
     * it drifts freely in either direction.
     */
    private int fromDegrees = 0;
    /**
     * True from a spin animation's start until its end. spinCircle ignores calls while it is set.
     */
    private boolean isSpinning;

    /**
     * Fires on every change to the first field, deletions included, so each keystroke attempts a
     * knob spin.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            spinCircle();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Same behavior for the confirmation field. It is kept as its own instance so onDestroyView
     * can detach each one from its own field.
     */
    private TextWatcher confirmTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            spinCircle();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private ThemeHelper themeHelper;
    private PrireRoApplication prireRoApplication;
    private String navigationBarColor;

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     * PrireRoApplication.instance is read once, here.
     */
    public SetLockFragment() {
        prireRoApplication = PrireRoApplication.instance;
        themeHelper = ThemeHelper.getInstance();
    }

    public static SetLockFragment newInstance() {
        return new SetLockFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passed into a new LockPresenter only when no listener was injected. The fragment itself
        // is passed as the presenter's Screen.
        LockHost callingPid = LockStateStore.getInstance();
        setDialogFullScreen();

        if (actionListener == null) {
            actionListener = new LockPresenter(callingPid, this);
        }
    }

    private void setDialogFullScreen() {
        // STYLE_NO_FRAME together with the fullscreen theme removes the dialog frame, so the
        // layout covers the whole window.
        int style = STYLE_NO_FRAME;
        setStyle(style, R.style.Theme_PrireRo_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_app_lock_new, container, false);

        coordinator = view.findViewById(R.id.coordinator);
        title = view.findViewById(R.id.lock_title);
        subtitle = view.findViewById(R.id.lock_description);
        passwordTextInputLayout = view.findViewById(R.id.passwordTextInputLayout);
        passwordConfirmTextInputLayout = view.findViewById(R.id.passwordConfirmTextInputLayout);
        passwordTextInputEditText = view.findViewById(R.id.password);
        passwordConfirmTextInputEditText = view.findViewById(R.id.password_confirm);
        lockDialBackground = view.findViewById(R.id.dialBackground);
        dial = view.findViewById(R.id.dial);
        knob = view.findViewById(R.id.knob);
        top = view.findViewById(R.id.top);
        bottom = view.findViewById(R.id.bottom);
        circle = view.findViewById(R.id.lockCircle);
        blink = view.findViewById(R.id.blink);
        // Read before initBlurredBackground, because that method's fallback parses this string as
        // a color.
        navigationBarColor = themeHelper.getTheme().getDefault().get(TOOL_BAR).get(BACKGROUND_COLOR).asText();
        // Runs after the findViewById calls, since it attaches listeners to the two edit fields
        // bound above.
        initListeners();
        initBlurredBackground();
        setLockCircleImages();
        setSoftKeyboardInputMode();
        // With this set, back presses and outside taps do not close the dialog, so
        // dismiss(DismissListener) is the only exit.
        setCancelable(false);
        return view;
    }

    private void initBlurredBackground() {
        PrireRoApplication application = PrireRoApplication.instance;
        // The shared BlurHelper and its RenderScript context are created lazily on first use and
        // then reused by later instances.
        if (BlurHelper.instance == null) {
            BlurHelper.instance = new BlurHelper();
            BlurHelper.instance.renderScript = RenderScript.create(application);
        }

        try {
            BlurHelper blurHelper = BlurHelper.instance;
            if (blurHelper == null) {
                throw new RuntimeException("BlurKit not initialized!");
            }
            // Blurs the host activity's main layout so the content behind the dialog shows through
            // softened.
            Bitmap blurredImage = blurHelper.blur(getActivity().findViewById(R.id.main_constraint_layout));
            Drawable d = new BitmapDrawable(getResources(), blurredImage);
            coordinator.setBackground(d);
        } catch (IllegalArgumentException e) {
            coordinator.setBackground(new ColorDrawable(Color.parseColor(navigationBarColor)));
        }
    }

    // Dial and knob images are shown as circular drawables.
    private void setLockCircleImages() {
        Bitmap dialBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.dial);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(
                getResources(), dialBitmap);
        // Crops the square bitmap to a circle, so the dial draws round whatever shape the source
        // image has.
        roundedBitmapDrawable.setCircular(true);
        dial.setBackgroundDrawable(roundedBitmapDrawable);

        Bitmap knobBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.knob);
        RoundedBitmapDrawable roundedKnobBitmapDrawable = RoundedBitmapDrawableFactory.create(
                getResources(), knobBitmap);
        roundedKnobBitmapDrawable.setCircular(true);
        knob.setBackgroundDrawable(roundedKnobBitmapDrawable);
    }

    private void setSoftKeyboardInputMode() {
        // Keeps the soft keyboard hidden when the window first shows and pans the window rather
        // than resizing it when the keyboard opens.
        getActivity().getWindow()
                .setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initListeners() {
        passwordConfirmTextInputEditText.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) -> {
            // Submits on a hardware Enter key event or on the IME Done action. A null event means
            // the action came from the soft keyboard, which the Done check covers.
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                String password = passwordTextInputEditText.getText().toString();
                String passwordConfirm = passwordConfirmTextInputEditText.getText().toString();
                // Both raw strings go to the presenter, which decides validity and reports back
                // through showError or dismiss.
                actionListener.onPasswordSubmitted(password, passwordConfirm);
            }

            // Returning false leaves the event unconsumed, so the default editor handling, such as
            // closing the IME on Done, still runs.
            return false;
        });

        passwordTextInputEditText.addTextChangedListener(textWatcher);
        passwordConfirmTextInputEditText.addTextChangedListener(confirmTextWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is told on every resume, not only the first, and the entry animation
        // replays each time.
        actionListener.onScreenShown();
        slideInTopWithBottom();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void slideInTopWithBottom() {
        Animation slideAnimation = AnimationUtils.loadAnimation(prireRoApplication,
                R.anim.lock_slide_in_from_top);

        // The circle and bottom slide-ins start from this listener's onAnimationStart, so all
        // three pieces move together and top's animation sets the timing.
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideInLockCircle();
                slideInBottom();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        top.startAnimation(slideAnimation);
    }

    private void slideInLockCircle() {
        Animation slideAnimation = AnimationUtils.loadAnimation(prireRoApplication,
                R.anim.lock_slide_circle_in_from_top);

        circle.startAnimation(slideAnimation);
    }

    private void slideInBottom() {
        Animation slideAnimation = AnimationUtils.loadAnimation(prireRoApplication,
                R.anim.lock_slide_in_from_bottom);

        bottom.startAnimation(slideAnimation);
    }

    private void setKeyboardLayout(LockType lockType) {
        // Input type picks the keyboard and transformation masks the characters. TYPE_CLASS_NUMBER
        // alone would show digits, so masking is set explicitly in every branch.
        switch (lockType) {
            case PIN:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordTextInputEditText.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordConfirmTextInputEditText.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
                break;
            case PASSWORD:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordTextInputEditText.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordConfirmTextInputEditText.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
                break;
            // Every lock type other than PIN gets the same text-password setup as PASSWORD.
            default:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordTextInputEditText.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordConfirmTextInputEditText.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
                break;
        }
    }

    @Override
    public void dismiss(DismissListener dismissListener) {
        // The activity is captured now. If it is null, the steps after the animations are skipped,
        // and dismissListener is then never called.
        PrireRoActivity prireRoActivity = (PrireRoActivity) super.getActivity();
        // Order is green blink, then slide-out, then keyboard hide, activity notification, dialog
        // dismissal and finally the caller's listener. Each step starts from the previous
        // animation's end callback.
        blinkGreenOneTime(() ->
                slideOutTopWithBottom(() -> {
                    if (prireRoActivity != null) {
                        hideKeyboard();
                        prireRoActivity.onLockDismissed();
                        dismiss();
                        dismissListener.onDismissed();
                    }
                })
        );
    }

    private void blinkGreenOneTime(Callback onDone) {
        // Background and tint are set here on each call. blinkRedThreeTimes does not set them, so
        // it reuses whatever blink currently has.
        blink.setBackground(getResources().getDrawable(R.drawable.circle));
        // Opaque ARGB literal. The tint replaces the circle drawable's own color.
        blink.setBackgroundTintList(ColorStateList.valueOf(0xFF4CD964));
        blink.setVisibility(View.VISIBLE);
        Animation blinkAnimation = AnimationUtils.loadAnimation(prireRoApplication,
                R.anim.blink_green);
        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden before onDone runs so the blink overlay does not stay over the slide-out.
                blink.setVisibility(View.GONE);
                onDone.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        blink.startAnimation(blinkAnimation);
    }

    private void slideOutTopWithBottom(Callback onDone) {
        Animation slideAnimation = AnimationUtils.loadAnimation(prireRoApplication,
                R.anim.lock_slide_out_from_top);

        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideOutLockCircle();
                slideOutBottom();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                top.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                circle.setVisibility(View.GONE);
                onDone.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        top.startAnimation(slideAnimation);
    }

    private void slideOutLockCircle() {
        Animation slideAnimation = AnimationUtils.loadAnimation(prireRoApplication,
                R.anim.lock_slide_circle_out_from_top);

        circle.startAnimation(slideAnimation);
    }

    private void slideOutBottom() {
        Animation slideAnimation = AnimationUtils.loadAnimation(prireRoApplication,
                R.anim.lock_slide_out_from_bottom);
        bottom.startAnimation(slideAnimation);
    }

    private void spinCircle() {
        if (!isSpinning) {
            final Random random = new Random();
            // Example: nextInt returns 3, so rand is 2, and from 0 the knob goes to +72 or -72
            // degrees. A result of 1 gives rand 0 and no visible turn. A result of 0 gives rand
            // -1, which reverses the chosen direction.
            final int rand = random.nextInt(MAX_RAND) - MIN_RAND;
            final int toDegrees;
            if (random.nextBoolean()) {
                toDegrees = fromDegrees + STEP_DEGREES * rand;
            } else {
                toDegrees = fromDegrees - STEP_DEGREES * rand;
            }

            // Pivoting at 0.5 of the view's own width and height rotates the knob about its
            // center.
            final Animation slideAnimation = new RotateAnimation(fromDegrees,
                    toDegrees,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            slideAnimation.setDuration(500);
            slideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            // Keeps the knob drawn at toDegrees after the animation ends, so the next spin's
            // fromDegrees matches what is on screen.
            slideAnimation.setFillAfter(true);

            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isSpinning = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isSpinning = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Updated before the animation starts, so the stored angle already equals the final
            // angle when onAnimationStart sets isSpinning.
            fromDegrees = toDegrees;
            knob.startAnimation(slideAnimation);
        }
    }

    @Override
    public void showError(LockFieldType lockFieldType, String errorMessage) {
        // Only the named field's layout shows the message. Any other LockFieldType changes no
        // field but still triggers the red blink.
        switch (lockFieldType) {
            case PASSWORD:
                passwordTextInputLayout.setErrorEnabled(true);
                passwordTextInputLayout.setError(errorMessage);
                break;
            case CONFIRM_PASSWORD:
                passwordConfirmTextInputLayout.setErrorEnabled(true);
                passwordConfirmTextInputLayout.setError(errorMessage);
                break;
        }
        blinkRedThreeTimes();
    }

    private void blinkRedThreeTimes() {
        // Relies on blink_red and the blink view's current background and tint. It restores no
        // visibility other than GONE at the end and has no completion callback.
        blink.setVisibility(View.VISIBLE);
        Animation blinkAnimation = AnimationUtils.loadAnimation(prireRoApplication,
                R.anim.blink_red);
        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                blink.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        blink.startAnimation(blinkAnimation);
    }

    @Override
    public void clearErrors() {
        // Error state is disabled on both layouts and their text emptied, whichever field had
        // failed.
        passwordTextInputLayout.setErrorEnabled(false);
        passwordTextInputLayout.setError("");
        passwordConfirmTextInputLayout.setErrorEnabled(false);
        passwordConfirmTextInputLayout.setError("");
    }

    private void hideKeyboard() {
        // Uses the fragment's root view as the token source, so this must run while the view still
        // exists, as it does inside dismiss before dismiss().
        DeviceUtils.hideSoftInput(getActivity(), getView());
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showKeyboard(LockType lockType) {
        // Only reconfigures input type and masking. Nothing here requests focus or opens the IME.
        setKeyboardLayout(lockType);
    }

    @Override
    public void showTitleText(String lockTitle) {
        title.setText(lockTitle);
    }

    @Override
    public void showSubtitleText(String subtitleText) {
        subtitle.setText(subtitleText);
    }

    @Override
    public void showPasswordHint(String hintPassword) {
        passwordTextInputLayout.setHint(hintPassword);
    }

    @Override
    public void showPasswordConfirmHint(String hintPassword) {
        passwordConfirmTextInputLayout.setHint(hintPassword);
    }

    /**
     * Affects only lookups made after the call. The constructor's instance has already supplied
     * the color if onCreateView has run.
     */
    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public View getLockDialBackground() {
        return lockDialBackground;
    }

    public LockEditText getPasswordEditText() {
        return passwordTextInputEditText;
    }

    /**
     * onCreateView reassigns this field from the inflated layout, so a value set earlier is
     * replaced.
     */
    public void setPasswordEditText(LockEditText passwordTextInputEditText) {
        this.passwordTextInputEditText = passwordTextInputEditText;
    }

    public LockEditText getPasswordConfirmEditText() {
        return passwordConfirmTextInputEditText;
    }

    public void setPasswordConfirmEditText(LockEditText passwordConfirmTextInputEditText) {
        this.passwordConfirmTextInputEditText = passwordConfirmTextInputEditText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The watchers are removed before the fields are cleared. Otherwise setText(null) would
        // fire onTextChanged and start a knob spin during teardown.
        passwordTextInputEditText.removeTextChangedListener(textWatcher);
        passwordConfirmTextInputEditText.removeTextChangedListener(confirmTextWatcher);

        // Clears the entered secrets from the fields before the view is discarded.
        passwordTextInputEditText.setText(null);
        passwordConfirmTextInputEditText.setText(null);
    }
}
