/*
 * Android view side of a text card element: its own presenter fills fields through the setters,
 * and getView later builds a LinearLayout holding at most one TextView from those fields.
 * setupView must run before the first getView, because the build reads the parent's context and
 * the margin the presenter supplied. The container is built once. Later getView calls return the
 * same object, detached from its current parent, so values set after the first build do not reach
 * the widgets.
 */
package com.prirero.android.cardblock.elements.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.helpers.ThemeHelper;

import util.DimensionUtils;

public class TextElementViewImpl extends CardElementImpl<TextElementConfig> implements TextElementContract.TextElementView {

    private ThemeHelper themeHelper = ThemeHelper.getInstance();
    private LinearLayout mainContainer;
    /**
     * Created in the constructor with this view, so each view instance owns its own presenter.
     */
    private TextElementPresenterImpl textPresenter;

    /**
     * False by default; only the presenter's setupText turns it on, for non-empty text.
     */
    private boolean isTextEnabled;

    private String text;
    private CardElementPosition textPosition;
    private int textSizeSp;
    private int textColor;
    private TextElementStyleType textElementStyleType;
    /**
     * 0 means no line limit; the build applies only positive values.
     */
    private int maxNumOfLines;

    private int backgroundColor;
    private CardElementMargin cardElementMargin;

    public TextElementViewImpl() {
        textPresenter = new TextElementPresenterImpl(this);
    }

    @Override
    public void setupView(View parentView) {
        // Stores the parent whose context getView later uses, then lets the presenter push the
        // config values into this view's fields.
        setParent(parentView);
        textPresenter.setup(getCardElementConfig());
    }

    @Override
    public View getView() {
        // A view can have only one parent, so a reused container is first detached before the
        // caller adds it again; otherwise Android throws when it is re-added.
        if (mainContainer != null) {
            removeViewFromParentEventually();
        } else {
            // First build order matters: the container must exist before its layout params are set
            // and the text is added to it.
            initContainer();
            setContainerMarginEventually();
            addTextEventually();
        }
        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    public void initContainer() {
        Context context = parent.getContext();
        mainContainer = new LinearLayout(context);
        mainContainer.setId(R.id.cb_text_container);
        mainContainer.setOrientation(LinearLayout.VERTICAL);
    }

    public void setContainerMarginEventually() {
        // Full width, height wrapping the text. Each dp margin is converted to pixels; the
        // presenter's setupTextMargin ensures all four sides are present.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(
                DimensionUtils.toPx(cardElementMargin.getLeftMargin()),
                DimensionUtils.toPx(cardElementMargin.getTopMargin()),
                DimensionUtils.toPx(cardElementMargin.getRightMargin()),
                DimensionUtils.toPx(cardElementMargin.getBottomMargin()));
        mainContainer.setLayoutParams(containerParams);
    }

    public void addTextEventually() {
        Context context = parent.getContext();

        // When disabled, the container stays empty but is still returned and keeps its margins.
        if (isTextEnabled) {
            TextView textView = new TextView(context);
            textView.setId(R.id.cb_text_text);
            ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            textView.setLayoutParams(textParams);
            textView.setText(text);
            // TextView.setTextSize with a single argument treats the value as sp, matching the
            // presenter's default of 14 sp.
            textView.setTextSize(textSizeSp);
            textView.setTextColor(textColor);

            // Example: a value of 2 shows at most two lines, and cuts the rest off with an
            // ellipsis at the end.
            if (maxNumOfLines > 0) {
                textView.setMaxLines(maxNumOfLines);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }

            // Maps the style to Typeface style flags on the default typeface; anything not matched
            // falls through to NORMAL.
            switch (textElementStyleType) {
                case BOLD_ITALIC:
                    textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                case BOLD:
                    textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
                case ITALIC:
                    textView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case NORMAL:
                default:
                    textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
            }

            // START and END follow layout direction, so in a right-to-left locale LEFT aligns to
            // the right edge and RIGHT to the left.
            switch (textPosition) {
                case RIGHT:
                    textView.setGravity(Gravity.END);
                    break;
                case CENTER:
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
                case LEFT:
                default:
                    textView.setGravity(Gravity.START);
                    break;
            }

            mainContainer.addView(textView);
        }
    }

    @Override
    public void enableText() {
        isTextEnabled = true;
    }

    @Override
    public void disableText() {
        isTextEnabled = false;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setAlignment(CardElementPosition textAlignment) {
        textPosition = textAlignment;
    }

    @Override
    public void setSize(int textSize) {
        textSizeSp = textSize;
    }

    @Override
    public void setColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void setStyle(TextElementStyleType textElementStyleType) {
        this.textElementStyleType = textElementStyleType;
    }

    @Override
    public void setMaxNumOfLines(int maxNumOfLines) {
        this.maxNumOfLines = maxNumOfLines;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {
        this.cardElementMargin = cardElementMargin;
    }
}
