package o;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

/**
 * Image view that, until marked as rendered, scales its drawable to cover the default display and
 * centers it.
 */
public class ComposableForTab extends BaseImageView {

    /**
     * True if rendered. This means image has full size and fit the screen.
     */
    private boolean alreadyRendered = false;

    public ComposableForTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ComposableForTab(Context context) {
        this(context, null, 0);
    }

    public ComposableForTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The image is centered and scaled by call to fitToScreen(), once the layout size is known
     */
    @Override
    protected boolean setFrame(final int frameLeft, final int frameTop, final int frameRight, final int frameBottom) {
        // setFrame runs on every layout pass. The flag limits fitting to once. With no drawable
        // yet, fitToScreen returns early and the flag stays false, so a later pass retries.
        if (!alreadyRendered) {
            fitToScreen();
        }
        return super.setFrame(frameLeft, frameTop, frameRight, frameBottom);
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        if (!alreadyRendered) {
            fitToScreen();
        }
    }

    /** True if rendered. This means image has full size and fit the screen */
    public void setAlreadyRendered(final boolean flag) {
        alreadyRendered = flag;
    }

    /** Scale the image drawable, so that it fit screen size once rendered */
    private void fitToScreen() {
        final Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        final android.graphics.Matrix matrix = new android.graphics.Matrix();
        final int origWidth = d.getIntrinsicWidth();
        final int origHeight = d.getIntrinsicHeight();
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        final int screenWidth = size.x;
        final int screenHeight = size.y;
        // The larger ratio makes the image cover the whole screen, cropping one axis. Example: a
        // 500x1000 image on a 1080x1920 screen gives max(1.92, 2.16) = 2.16.
        final float scale = Math.max((float) screenHeight / origHeight, (float) screenWidth / origWidth);

        // Apply transformations
        matrix.setTranslate(-origWidth / 2f, -origHeight / 2f);
        // The order matters: the image center goes to the origin, is scaled there, then moves to
        // the screen center.
        matrix.postScale(scale, scale, 0F, 0F);
        matrix.postTranslate((float) screenWidth / 2f, (float) screenHeight / 2f);
        setImageMatrix(matrix);
        // Later layout passes and drawable changes keep this matrix until
        // setAlreadyRendered(false) is called.
        alreadyRendered = true;
    }
}
