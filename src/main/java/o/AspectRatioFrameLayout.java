/*
 * A FrameLayout that changes its measured size to match a requested width-to-height ratio, using a
 * resize mode read from the resize_mode attribute or set later. setAspectRatio and setResizeMode
 * store the new value and request a layout only when it changes. onMeasure first measures
 * normally. If the ratio is positive and differs from the measured shape by more than one percent,
 * it shrinks or grows one side and measures again with exact specs. Each measure pass that reaches
 * the ratio check hands the target and measured ratios to an inner Runnable, which posts itself to
 * the view's queue at most once until it runs.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.ui.R;

public final class AspectRatioFrameLayout extends FrameLayout {

    // Values of the resize_mode attribute.
    private static final int RESIZE_MODE_FIT = 0;
    private static final int RESIZE_MODE_FIXED_WIDTH = 1;
    private static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    private static final int RESIZE_MODE_ZOOM = 4;

    /**
     * Relative gap between the target ratio and the measured ratio below which no resizing
     * happens; 0.01 means one percent.
     */
    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

    /**
     * Requested width divided by height; zero or below leaves the normally measured size
     * untouched.
     */
    private float aspectRatio;
    private AspectRatioListener aspectRatioListener;
    private final AspectRatioMeasurer measurer;
    private int resizeMode = RESIZE_MODE_FIT;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout, 0, 0);
            try {
                resizeMode = a.getInt(R.styleable.AspectRatioFrameLayout_resize_mode, RESIZE_MODE_FIT);
            } finally {
                a.recycle();
            }
        }
        measurer = new AspectRatioMeasurer();
    }

    public final void setAspectRatio(float widthHeightRatio) {
        if (this.aspectRatio != widthHeightRatio) {
            this.aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public final void setAspectRatioListener(AspectRatioListener listener) {
        this.aspectRatioListener = listener;
    }

    public final void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Zero or negative also keeps the divisions by aspectRatio below from running.
        if (aspectRatio <= 0) {
            // Aspect ratio not set.
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;
        // Positive when the content is wider than the view; for example ratio 16/9 (about 1.778)
        // in a 1000x1000 view gives about 0.778.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // We're within the allowed tolerance.
            measurer.update(aspectRatio, viewAspectRatio, /* aspectRatioMismatch= */ false);
            return;
        }

        switch (resizeMode) {
            case RESIZE_MODE_FIT:
                // Fit keeps the whole content inside the view: wider content lowers the height, so
                // 1000 / 1.778 gives 562, and taller content lowers the width instead.
                if (aspectDeformation > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
            case RESIZE_MODE_FIXED_WIDTH:
                height = (int) (width / aspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                width = (int) (height * aspectRatio);
                break;
            // Zoom works the other way from fit, enlarging one side so the content covers the
            // view; in the 1000x1000 case at 16/9 the width becomes 1777.
            case RESIZE_MODE_ZOOM:
                if (aspectDeformation > 0) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
                break;
            default:
                // Other modes keep the measured size.
                break;
        }

        measurer.update(aspectRatio, viewAspectRatio, /* aspectRatioMismatch= */ true);

        // The second pass forces the children to the adjusted size with EXACTLY specs.
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    public interface AspectRatioListener {

    }

    /** Posts aspect ratio updates to the UI thread. */
    private final class AspectRatioMeasurer implements Runnable {

        private boolean pending;
        private float ratio;
        private float viewRatio;
        private boolean applyRequest;

        /**
         * Each call overwrites the stored values, so when several measure passes happen before the
         * posted run, only the latest values remain; the pending flag keeps at most one post
         * outstanding.
         */
        public final void update(float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch) {
            this.ratio = targetAspectRatio;
            this.viewRatio = naturalAspectRatio;
            this.applyRequest = aspectRatioMismatch;
            if (!pending) {
                pending = true;
                AspectRatioFrameLayout.this.post(this);
            }
        }

        @Override
        public final void run() {
            // Cleared first so the next update posts again.
            pending = false;
            if (aspectRatioListener == null) {
                return;
            }

            AspectRatioListener listener = aspectRatioListener;
        }
    }
}
