/*
 * Shows subtitle cues by handing the drawing to a child view that also implements Renderer. The
 * cue list and every display setting are kept as fields: style, text size and its mode, bottom
 * padding fraction, and the two embedded-style flags. Each public setter stores its value and
 * calls refresh, which may strip embedded styling from copies of the cues and then passes
 * everything to the current renderer. setViewType swaps the child between the default and embedded
 * renderer views.
 */
package common;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CaptionView extends FrameLayout {
    /**
     * Renderer kind now shown: 1 for DefaultCueView, which the constructor installs, 2 for
     * EmbeddedCueView; setViewType compares against it to skip a swap to the same kind.
     */
    private int viewType;
    /**
     * renderer and currentView are always set together to the same child object, so it can be used
     * both as a Renderer and as a View.
     */
    private Renderer renderer;
    private View currentView;
    /**
     * Never null, because setCues replaces null with an empty list; refresh relies on this when it
     * calls size().
     */
    private List<Cue> cues = Collections.emptyList();
    private CueStyle style = CueStyle.DEFAULT;
    // 0 or 1 for fractional sizes, 2 for an absolute size
    private int textSizeMode = 0;
    /**
     * Default fraction of the view height; setUserDefaultTextSize scales this same 0.0533 by the
     * user's caption font scale.
     */
    private float textSize = 0.0533F;
    private float bottomPaddingFraction = 0.08F;
    /**
     * When false, refresh clears the embedded color flag and removes embedded spans and font sizes
     * from the copies it renders.
     */
    private boolean applyEmbeddedStyles = true;
    /**
     * Only checked while embedded styles are applied; when false, only font sizes are removed.
     */
    private boolean applyEmbeddedFontSizes = true;

    public CaptionView(Context context) {
        this(context, null);
    }

    public CaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DefaultCueView view = new DefaultCueView(context);
        this.renderer = view;
        this.currentView = view;
        this.addView(view);
        this.viewType = 1;
    }

    public final void setCues(List<Cue> cues) {
        if (cues == null) {
            cues = Collections.emptyList();
        }

        this.cues = cues;
        this.refresh();
    }

    public final void setViewType(int viewType) {
        if (this.viewType != viewType) {
            // An unknown type throws before viewType is updated, so the existing child stays in
            // place.
            switch (viewType) {
                case 1:
                    this.swapView(new DefaultCueView(this.getContext()));
                    break;
                case 2:
                    this.swapView(new EmbeddedCueView(this.getContext()));
                    break;
                default:
                    throw new IllegalArgumentException();
            }

            this.viewType = viewType;
        }

    }

    private <T extends View & Renderer> void swapView(T view) {
        this.removeView(this.currentView);
        View previousView = this.currentView;
        // The inner view of an outgoing EmbeddedCueView is destroyed once it leaves the hierarchy;
        // the default view needs no teardown.
        if (previousView instanceof EmbeddedCueView) {
            ((EmbeddedCueView)previousView).embeddedView.destroy();
        }

        this.currentView = view;
        this.renderer = (Renderer)view;
        this.addView(view);
    }

    public final void setFixedTextSize(int unit, float size) {
        Context context = this.getContext();
        Resources resources;
        if (context == null) {
            // Without a context, the system resources' display metrics are used for the
            // conversion.
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }

        // Converts the size to pixels, so mode 2 holds an absolute size; for example, 20 with
        // COMPLEX_UNIT_DIP at density 2.0 gives 40.
        float pixelSize = TypedValue.applyDimension(unit, size, resources.getDisplayMetrics());
        this.textSizeMode = 2;
        this.textSize = pixelSize;
        this.refresh();
    }

    public final void setUserDefaultTextSize() {
        float fontScale = 1.0F;
        // CaptioningManager is only queried on API 19 and later, and not in the layout editor;
        // otherwise, or when captioning is off, the scale stays 1.0.
        if (BuildInfo.sdkVersion >= 19 && !this.isInEditMode()) {
            CaptioningManager captioningManager = (CaptioningManager)this.getContext().getSystemService("captioning");
            if (captioningManager != null && captioningManager.isEnabled()) {
                fontScale = captioningManager.getFontScale();
            }
        }

        // A user font scale of 1.5 gives 1.5 × 0.0533 = 0.07995 of the view height.
        this.setFractionalTextSize(fontScale * 0.0533F);
    }

    public final void setFractionalTextSize(float fractionOfHeight) {
        this.setFractionalTextSize(fractionOfHeight, false);
    }

    public final void setFractionalTextSize(float fractionOfHeight, boolean ignorePadding) {
        // ignorePadding selects mode 1, otherwise mode 0; both modes mark textSize as a fraction
        // of height rather than pixels.
        this.textSizeMode = ignorePadding ? 1 : 0;
        this.textSize = fractionOfHeight;
        this.refresh();
    }

    public final void setApplyEmbeddedStyles(boolean applyEmbeddedStyles) {
        this.applyEmbeddedStyles = applyEmbeddedStyles;
        this.refresh();
    }

    public final void setApplyEmbeddedFontSizes(boolean applyEmbeddedFontSizes) {
        this.applyEmbeddedFontSizes = applyEmbeddedFontSizes;
        this.refresh();
    }

    public final void setUserDefaultStyle() {
        CueStyle userStyle;
        // Falls back to CueStyle.DEFAULT before API 19, in the layout editor, or when system
        // captioning is disabled.
        if (BuildInfo.sdkVersion < 19 || this.isInEditMode()) {
            userStyle = CueStyle.DEFAULT;
        } else {
            CaptioningManager captioningManager = (CaptioningManager)this.getContext().getSystemService("captioning");
            if (captioningManager != null && captioningManager.isEnabled()) {
                userStyle = CueStyle.fromCaptionStyle(captioningManager.getUserStyle());
            } else {
                userStyle = CueStyle.DEFAULT;
            }
        }

        this.setStyle(userStyle);
    }

    public final void setStyle(CueStyle style) {
        this.style = style;
        this.refresh();
    }

    public final void setBottomPaddingFraction(float bottomPaddingFraction) {
        this.bottomPaddingFraction = bottomPaddingFraction;
        this.refresh();
    }

    private void refresh() {
        Renderer renderer = this.renderer;
        List<Cue> displayedCues;
        // With both flags on, the stored list is passed through as is and no copies are built.
        if (this.applyEmbeddedStyles && this.applyEmbeddedFontSizes) {
            displayedCues = this.cues;
        } else {
            ArrayList<Cue> strippedCues = new ArrayList<>(this.cues.size());

            for(int i = 0; i < this.cues.size(); ++i) {
                // Each cue is copied into a builder so that fields can be changed before build
                // produces the cue to display.
                Cue.Builder builder = new Cue.Builder(this.cues.get(i), (byte) 0);
                if (!this.applyEmbeddedStyles) {
                    builder.embeddedColorSet = false;
                    if (builder.text instanceof Spanned) {
                        // A read-only Spanned is copied into a SpannableString so that its spans
                        // can be removed.
                        if (!(builder.text instanceof Spannable)) {
                            builder.text = SpannableString.valueOf(builder.text);
                        }

                        CueStyling.removeSpans((Spannable)builder.text, new EmbeddedSpanFilter());
                    }

                    // Dropping embedded styles also drops embedded font sizes, whatever
                    // applyEmbeddedFontSizes says.
                    CueStyling.removeFontSizes(builder);
                } else if (!this.applyEmbeddedFontSizes) {
                    CueStyling.removeFontSizes(builder);
                }

                strippedCues.add(builder.build());
            }

            displayedCues = strippedCues;
        }

        renderer.render(displayedCues, this.style, this.textSize, this.textSizeMode, this.bottomPaddingFraction);
    }

    /**
     * Implemented by the child views; on each refresh it receives the processed cues along with
     * every display setting.
     */
    interface Renderer {
        void render(List<Cue> cues, CueStyle style, float textSize, int textSizeMode, float bottomPaddingFraction);
    }
}
