/*
 * Drives the caption area below a TextInputLayout, switching between no caption, an error and
 * helper text, either at once or with a fade-and-slide animation. addIndicator builds, on first
 * use, a horizontal row holding a weighted frame for error-slot views and places other views
 * beside it; removeIndicator undoes that and hides the row once nothing is left. setState performs
 * the switch, with pendingState as the target and currentState as what is on screen. While an
 * animated switch runs, currentState keeps the old state until the animation ends.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public final class CaptionController {
    public final Context context;
    // Caption states: 0 = none, 1 = error, 2 = helper text.
    public int currentState;
    /**
     * Transition currently running; set back to null when it ends, so non-null means a switch is
     * in flight.
     */
    public Animator currentAnimator;
    /**
     * Target caption state, using the same codes as currentState; it runs ahead of currentState
     * during an animation.
     */
    public int pendingState;
    public CharSequence errorText;
    public int textAppearance;
    public android.widget.TextView errorView;
    public CharSequence hintText;
    public boolean helperTextEnabled;
    public Typeface captionTypeface;
    public final TextInputLayout inputLayout;
    public ColorStateList textColors;
    public android.widget.TextView helperTextView;
    /**
     * Slide distance read from resources; an incoming caption starts this many pixels above its
     * resting place.
     */
    private final float captionTranslationY;
    /**
     * Indicators added minus indicators removed; the row is hidden when this falls back to zero.
     */
    private int visibleCount;
    public boolean errorEnabled;
    public CharSequence helperText;
    public int errorTextAppearance;
    public ColorStateList errorColors;
    private FrameLayout errorFrame;
    private LinearLayout indicatorRow;

    public CaptionController(TextInputLayout textInputLayout) {
        this.context = textInputLayout.getContext();
        this.inputLayout = textInputLayout;
        this.captionTranslationY = (float) this.context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
    }

    /**
     * Drops the error text and leaves the error caption, going to helper text when it is enabled
     * and non-empty, otherwise to none; if no error is current, pendingState is kept as it is.
     */
    public final void refresh() {
        this.errorText = null;
        // Cancelling a started animator also runs its end callback, which writes currentState, so
        // the check below sees the settled state.
        if (this.currentAnimator != null) {
            this.currentAnimator.cancel();
        }
        if (this.currentState == 1) {
            if (!this.helperTextEnabled || TextUtils.isEmpty(this.helperText)) {
                this.pendingState = 0;
            } else {
                this.pendingState = 2;
            }
        }
        setState(this.currentState, this.pendingState, shouldUpdateText(this.errorView, null));
    }

    public final boolean shouldUpdateText(android.widget.TextView textView, CharSequence charSequence) {
        // A change animates only when the layout is laid out and enabled, and not when the target
        // equals the current state and the view already shows exactly the given text.
        return ViewSupport.isLaidOut(this.inputLayout) && this.inputLayout.isEnabled() && !(this.pendingState == this.currentState && textView != null && TextUtils.equals(textView.getText(), charSequence));
    }

    /**
     * Switches the caption from state i to i2, animating when z is true; equal states do nothing,
     * including the three layout calls at the end.
     */
    public final void setState(int i, int i2, boolean z) {
        if (i != i2) {
            if (z) {
                AnimatorSet animatorSet = new AnimatorSet();
                this.currentAnimator = animatorSet;
                ArrayList<Animator> arrayList = new ArrayList<>();
                // Example from error (1) to helper (2): the helper view gets a fade-in plus a
                // slide, the error view only a fade-out.
                addCaptionAnimators(arrayList, this.helperTextEnabled, this.helperTextView, 2, i, i2);
                addCaptionAnimators(arrayList, this.errorEnabled, this.errorView, 1, i, i2);
                AnimatorSetUtils.playTogetherWithDelay(animatorSet, arrayList);
                android.widget.TextView textView = i == 1 ? this.errorView : i == 2 ? this.helperTextView : null;
                android.widget.TextView textView2 = i2 == 1 ? this.errorView : i2 == 2 ? this.helperTextView : null;
                final int i3 = i2;
                final int i4 = i;
                // The incoming view is shown at the start and the outgoing one hidden at the end,
                // so both stay visible while they cross-fade.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationStart(Animator animator) {
                        if (textView2 != null) {
                            textView2.setVisibility(0);
                        }
                    }

                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        CaptionController.this.currentState = i3;
                        CaptionController.this.currentAnimator = null;
                        if (textView != null) {
                            textView.setVisibility(4);
                            // Error text is cleared only after the error caption has faded out, so
                            // the text stays readable during the fade.
                            if (i4 == 1 && CaptionController.this.errorView != null) {
                                CaptionController.this.errorView.setText(null);
                            }
                        }
                        if (textView2 != null) {
                            textView2.setTranslationY(0.0f);
                            textView2.setAlpha(1.0f);
                        }
                    }
                });
                animatorSet.start();
            } else if (i != i2) {
                // Without animation the swap is immediate, and currentState changes here rather
                // than in an end callback.
                android.widget.TextView textView4 = i2 == 1 ? this.errorView : i2 == 2 ? this.helperTextView : null;
                if (!(textView4 == null || i2 == 0)) {
                    textView4.setVisibility(0);
                    textView4.setAlpha(1.0f);
                }
                android.widget.TextView textView3 = i == 1 ? this.errorView : i == 2 ? this.helperTextView : null;
                if (!(textView3 == null || i == 0)) {
                    textView3.setVisibility(4);
                    if (i == 1) {
                        textView3.setText(null);
                    }
                }
                this.currentState = i2;
            }
            this.inputLayout.BuiltInFictitiousFunctionClassFactory();
            this.inputLayout.ProtoBufTypeBuilder(z, false);
            this.inputLayout.findIgnoreUnknownProperties();
        }
    }

    /**
     * Adds animators for the caption coded i, only when it is enabled, has a view, and is the
     * outgoing i2 or incoming i3: alpha goes to 1 over 167 ms when incoming or to 0 when outgoing,
     * and only an incoming caption also slides from minus captionTranslationY to 0 over 217 ms.
     */
    private void addCaptionAnimators(List<Animator> list, boolean z, android.widget.TextView textView, int i, int i2, int i3) {
        if (textView != null && z) {
            // Only the caption being shown or hidden is animated.
            if (i == i3 || i == i2) {
                Animator ofFloat = ObjectAnimator.ofFloat(textView, View.ALPHA, new float[]{i3 == i ? 1.0f : 0.0f});
                ofFloat.setDuration(167);
                ofFloat.setInterpolator(AnimationInterpolators.FADE);
                list.add(ofFloat);
                if (i3 == i) {
                    Animator ofFloat2 = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, new float[]{-this.captionTranslationY, 0.0f});
                    ofFloat2.setDuration(217);
                    ofFloat2.setInterpolator(AnimationInterpolators.SLIDE);
                    list.add(ofFloat2);
                }
            }
        }
    }

    /**
     * Aligns the indicator row with the edit text: at font scale 1.3 or above it uses fixed
     * large-font paddings for start, top and end; otherwise it copies the edit text's start and
     * end padding and takes the default top padding, so at scale 1.0 with an edit text start
     * padding of 12 the row's start padding is 12. Bottom padding is set to zero in both cases.
     */
    public final void updateIndicatorPadding() {
        // Does nothing until both the row and the layout's edit text exist; addIndicator calls
        // this when it builds the row.
        if (this.indicatorRow != null && this.inputLayout.onScreenBlur != null) {
            EditText editText = this.inputLayout.onScreenBlur;
            Resources resources = this.context.getResources();
            // Large font scales use dedicated helper text paddings.
            boolean z = resources.getConfiguration().fontScale >= 1.3F;
            LinearLayout linearLayout = this.indicatorRow;
            int i = R.dimen.material_helper_text_font_1_3_padding_horizontal;
            int paddingStart = ViewSupport.getPaddingStart(editText);
            if (z) {
                paddingStart = resources.getDimensionPixelSize(i);
            }
            i = R.dimen.material_helper_text_font_1_3_padding_top;
            int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
            if (z) {
                dimensionPixelSize = resources.getDimensionPixelSize(i);
            }
            ViewSupport.setPaddingRelative(linearLayout, paddingStart, dimensionPixelSize, z ? resources.getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal) : ViewSupport.getPaddingEnd(editText), 0);
        }
    }

    /**
     * Attaches a caption view: index 0 or 1 goes into the weighted frame, any other index is
     * appended to the row at its natural size; every call increments visibleCount and shows the
     * row.
     */
    public final void addIndicator(android.widget.TextView textView, int i) {
        // Row and frame are created together; the row spans the layout's width, and the frame,
        // with width 0 and weight 1, takes the space the other views leave.
        if (this.indicatorRow == null && this.errorFrame == null) {
            this.indicatorRow = new LinearLayout(this.context);
            this.indicatorRow.setOrientation(0);
            this.inputLayout.addView(this.indicatorRow, -1, -2);
            this.errorFrame = new FrameLayout(this.context);
            this.indicatorRow.addView(this.errorFrame, new LinearLayout.LayoutParams(0, -2, 1.0f));
            if (this.inputLayout.onScreenBlur != null) {
                updateIndicatorPadding();
            }
        }
        if (i == 0 || i == 1) {
            this.errorFrame.setVisibility(0);
            this.errorFrame.addView(textView);
        } else {
            this.indicatorRow.addView(textView, new LinearLayout.LayoutParams(-2, -2));
        }
        this.indicatorRow.setVisibility(0);
        this.visibleCount++;
    }

    /**
     * Detaches the view from the container addIndicator used for the same index and sets the row
     * GONE once the count reaches zero; calls made before the row exists are ignored.
     */
    public final void removeIndicator(android.widget.TextView textView, int i) {
        if (this.indicatorRow != null) {
            if (!((i == 0 || i == 1) && this.errorFrame != null)) {
                this.indicatorRow.removeView(textView);
            } else {
                this.errorFrame.removeView(textView);
            }
            int i2 = this.visibleCount - 1;
            this.visibleCount = i2;
            if (i2 == 0) {
                this.indicatorRow.setVisibility(8);
            }
        }
    }

    /**
     * True only while the target is the error state with an error view and non-empty error text;
     * refresh clears the text, so this is false right after it.
     */
    public final boolean isErrorShowing() {
        return this.pendingState == 1 && this.errorView != null && !TextUtils.isEmpty(this.errorText);
    }
}
