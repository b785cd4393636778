/*
 * ImageView that, in every constructor, builds an anti-aliased white outline paint 2 dp wide and
 * records its latest size in fields on each size change.
 */
package o;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class StrokedImageView extends ImageView {
    private int height;

    private Paint strokePaint;
    private int width;

    public StrokedImageView(Context context) {
        super(context);
        initPaint();
    }

    public StrokedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StrokedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The getColor overload that takes a theme exists only from API 23 (M), so older versions
        // use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            strokePaint.setColor(getResources().getColor(android.R.color.white, null));
        } else {
            strokePaint.setColor(getResources().getColor(android.R.color.white));
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        final float widthDp = 2;
        // Converts 2 dp to pixels using the display density, so at density 3.0 the stroke is 6 px
        // wide.
        final float widthPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                widthDp,
                getResources().getDisplayMetrics()
        );
        strokePaint.setStrokeWidth(widthPx);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored after the superclass call, so the fields always hold the newest size the
        // framework reported.
        width = w;
        height = h;
    }
}
