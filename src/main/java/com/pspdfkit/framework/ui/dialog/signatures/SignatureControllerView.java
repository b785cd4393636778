/*
 * A compact three-color picker: three floating action buttons sit in the same spot, and only the
 * selected one shows on top. A click while collapsed slides the buttons out into a row and fades
 * them in. A click while expanded reports that button's color to the ColorSelectionListener, then
 * slides all the buttons back and fades out every one but the chosen button. onClick,
 * setCurrentlySelectedColor and the two animation helpers share the expanded flag and
 * selectedButton. onMeasure reserves room for the expanded row, while onLayout stacks the buttons.
 */
package com.pspdfkit.framework.ui.dialog.signatures;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ey.eyvirtualevents.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pspdfkit.framework.LayoutDirectionUtils;

import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.CompletableSubject;

import java.util.HashMap;
import java.util.Map;

import shaded.ActionCallback;
import shaded.CompletionTask;
import shaded.NullChecks;
import shaded.ResourceValues;
import shaded.SubscriptionHandle;
import shaded.ValueCallback;
import shaded.ViewAnimations;

public class SignatureControllerView extends ViewGroup implements View.OnClickListener {

    private static final int[] styleAttributes = ResourceValues.Styleable.signatureLayout;

    private static final int defStyleAttr = 2130969650;

    private static final int defStyleRes = R.style.PSPDFKit_SignatureLayout;

    private FloatingActionButton firstButton;
    private FloatingActionButton secondButton;
    private FloatingActionButton thirdButton;

    private int padding;
    private int spacing;
    private int buttonSize;

    /**
     * Maps each button to the color it reports. It is filled in initButtons, read on selection and
     * searched by setCurrentlySelectedColor.
     */
    private Map<FloatingActionButton, Integer> buttonColors = new HashMap<>(3);

    /**
     * False means collapsed, where only the top button is visible. Each click on a button flips it
     * and picks the matching animation.
     */
    private boolean expanded = false;
    /**
     * The button whose color is current. It starts as the first button and is raised to the top of
     * the shared stack.
     */
    FloatingActionButton selectedButton;
    ColorSelectionListener listener;

    public SignatureControllerView(Context context) {
        super(context);
        initButtons(context);
    }

    public SignatureControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButtons(context);
    }

    public SignatureControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initButtons(context);
    }

    @Override
    public void onClick(View v) {

        // Clicks from any other view skip the animations and only reach bringToFront below.
        if (v == firstButton || v == secondButton || v == thirdButton) {
            if (expanded) {
                selectedButton = (FloatingActionButton) v;
                final ColorSelectionListener listener = SignatureControllerView.this.listener;
                if (listener != null) {
                    // v is one of the three buttons put into the map in initButtons, so the lookup
                    // returns its color.
                    listener.onColorSelected(buttonColors.get(v));
                }
                expanded = false;
                // Collapsing moves every button back to translation 0, and only the selected one
                // keeps alpha 1, so the stack again shows just the chosen color.
                CompletionTask firstFade = animateSelection(firstButton, firstButton == selectedButton);
                CompletionTask secondFade = animateSelection(secondButton, secondButton == selectedButton);
                NullChecks.requireNonNull(secondFade, "other is null");
                CompletionTask combinedFade = CompletionTask.combine(firstFade, secondFade);
                CompletionTask thirdFade = animateSelection(thirdButton, thirdButton == selectedButton);
                NullChecks.requireNonNull(thirdFade, "other is null");
                CompletionTask.combine(combinedFade, thirdFade).subscribe();
            } else {
                expanded = true;
                CompletionTask firstMove = animateOffset(firstButton, 0);
                // Expanding moves each button one step of buttonSize + spacing further than the
                // last. With buttonSize 40 and spacing 8, the offsets are 0, 48 and 96, because
                // the left shift by one doubles 48.
                CompletionTask secondMove = animateOffset(secondButton, buttonSize + spacing);
                NullChecks.requireNonNull(secondMove, "other is null");
                CompletionTask combinedMove = CompletionTask.combine(firstMove, secondMove);
                CompletionTask thirdMove = animateOffset(thirdButton, (buttonSize + spacing) << 1);
                NullChecks.requireNonNull(thirdMove, "other is null");
                CompletionTask.combine(combinedMove, thirdMove).subscribe();
            }
        }

        // All three buttons share one rectangle, so raising the clicked view keeps it drawn above
        // the others.
        v.bringToFront();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener means a detached view no longer holds or calls it.
        listener = null;
    }

    private void initButtons(Context context) {
        // Dimensions come back in pixels as floats and are truncated to int.
        padding = (int) getResources().getDimension(2131165777);
        buttonSize = (int) getResources().getDimension(2131165774);
        spacing = (int) getResources().getDimension(2131165773);

        final TypedArray ta = context.getTheme().obtainStyledAttributes(null, styleAttributes, defStyleAttr, defStyleRes);
        // Black, red and blue are used when the theme does not supply the first, second and third
        // color attributes.
        int color1 = ta.getColor(ResourceValues.Styleable.signatureLayoutFirstColor, Color.BLACK);
        int color2 = ta.getColor(ResourceValues.Styleable.signatureLayoutSecondColor, Color.RED);
        int color3 = ta.getColor(ResourceValues.Styleable.signatureLayoutThirdColor, Color.BLUE);
        // The TypedArray is recycled only after all three colors have been read from it.
        ta.recycle();

        firstButton = new FloatingActionButton(context);
        firstButton.setBackgroundTintList(ColorStateList.valueOf(color1));
        firstButton.setOnClickListener(this);
        buttonColors.put(firstButton, color1);
        addView(firstButton);

        secondButton = new FloatingActionButton(context);
        secondButton.setBackgroundTintList(ColorStateList.valueOf(color2));
        secondButton.setOnClickListener(this);
        buttonColors.put(secondButton, color2);
        addView(secondButton);

        thirdButton = new FloatingActionButton(context);
        thirdButton.setBackgroundTintList(ColorStateList.valueOf(color3));
        thirdButton.setOnClickListener(this);
        buttonColors.put(thirdButton, color3);
        addView(thirdButton);

        // The starting state is collapsed: the first button is selected and on top, and the other
        // two are fully transparent.
        selectedButton = firstButton;
        firstButton.bringToFront();
        secondButton.setAlpha(0);
        thirdButton.setAlpha(0);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left;
        int top = padding;
        // In RTL the stack is anchored to the right edge. For example, with a measured width of
        // 168, padding 16 and buttonSize 40, left becomes 112 and right becomes 152.
        if (LayoutDirectionUtils.isRtl(getContext())) {
            left = getMeasuredWidth() - padding - buttonSize;
        } else {
            left = padding;
        }
        int right = buttonSize + left;
        int bottom = top + buttonSize;

        // All buttons get the same bounds, so spreading them apart is done only through
        // translationX in animateOffset.
        firstButton.layout(left, top, right, bottom);
        secondButton.layout(left, top, right, bottom);
        thirdButton.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width fits the fully expanded row. For example, padding 16, spacing 8, buttonSize 40
        // and three children give 32 + 16 + 120 = 168, and the height is 32 + 40 = 72.
        int width = (padding << 1) + (spacing << 1) + (buttonSize * getChildCount());
        int height = (padding << 1) + buttonSize;
        // resolveSizeAndState lets the parent's exact or at-most constraint override the desired
        // size.
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0),
                resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    /**
     * Called when one of the buttons has been clicked to trigger the animation.
     *
     * @param button The button to be used for the animation.
     * @param offset The offset for the button.
     * @return A {@link CompletionTask} which completes when the animation ends.
     */
    private CompletionTask animateOffset(FloatingActionButton button, int offset) {
        // The layout direction is read once here, and the lambda below reuses it.
        final boolean isRtl = LayoutDirectionUtils.isRtl(getContext());
        CompletableSubject subject = CompletableSubject.create();

        ValueCallback<SubscriptionHandle> runObservable = subscription -> {
            // The offset is negated in RTL so the row spreads leftward from the right-anchored
            // stack. The end action completes the subject, which finishes the returned task when
            // the animation ends.
            ViewAnimations.animate(button).translationX(isRtl ? (float) -offset : offset).alpha(1.0f).setDuration(300L).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(
                    () -> {
                        subject.onComplete();
                    });
        };

        ValueCallback onError = Functions.emptyConsumer();
        ActionCallback onComplete = Functions.EMPTY_ACTION;
        ActionCallback onAfterTerminate = Functions.EMPTY_ACTION;
        return subject.withLifecycle(runObservable, onError, onComplete, onComplete, onAfterTerminate, onAfterTerminate);
    }

    /**
     * Animates selection for alpha 0 or 1 depending on the selection status of the button.
     *
     * @param button   The button to select.
     * @param selected Whether this button is selected or not.
     * @return A {@link CompletionTask} which completes when the animation ends.
     */
    private CompletionTask animateSelection(FloatingActionButton button, boolean selected) {
        CompletableSubject subject = CompletableSubject.create();

        ValueCallback<SubscriptionHandle> runObservable = subscription -> {
            // Translation 0 returns the button to the shared stack position, and alpha hides every
            // button except the selected one.
            ViewAnimations.animate(button).translationX(0.0f).alpha(selected ? 1.0f : 0.0f).setDuration(300L).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(
                    subject::onComplete);
        };

        ValueCallback onError = Functions.emptyConsumer();
        ActionCallback onComplete = Functions.EMPTY_ACTION;
        ActionCallback onAfterTerminate = Functions.EMPTY_ACTION;
        return subject.withLifecycle(runObservable, onError, onComplete, onComplete, onAfterTerminate, onAfterTerminate);
    }

    public void setCurrentlySelectedColor(int color) {
        for (Map.Entry<FloatingActionButton, Integer> item : buttonColors.entrySet()) {
            // The Integer value is unboxed, so colors are compared by value. If no button matches,
            // the selection is unchanged. If several buttons share the color, the last match in
            // HashMap iteration order wins.
            if (item.getValue() == color) {
                selectedButton = item.getKey();
                selectedButton.bringToFront();
            }
        }
    }

    public void setListener(ColorSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the color of a button tapped while the row is expanded. The view drops its
     * reference to the listener when detached from the window.
     */
    public interface ColorSelectionListener {

        /**
         * Called when a color has been selected from the available selections
         *
         * @param color The AARRGGBB value for the selected color.
         */
        void onColorSelected(int color);
    }
}
