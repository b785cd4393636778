/*
 * ImageView that sizes itself to keep its drawable's aspect ratio. It fits the drawable to the
 * view height when the image is relatively narrower than the view, and otherwise fits it to the
 * view width. With no drawable it falls back to ImageView's default measurement.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);

            int dw = MeasureSpec.getSize(d.getIntrinsicWidth());
            int dh = MeasureSpec.getSize(d.getIntrinsicHeight());

            double imageRatio = (double) dw / (double) dh;
            // When the height is UNSPECIFIED, viewRatio is 0, so the comparison below is false for
            // any non-negative image ratio and the width-fitting branch is taken.
            double viewRatio = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? 0 : (double) w / (double) h;

            double width = w;
            double height = h;

            // Example: a 400x300 view gives viewRatio 1.33 and a 200x300 drawable gives 0.67, so
            // the scale is 300/300 = 1 and the measured size is 200x300.
            if (imageRatio < viewRatio) {

                float scale = (float) h / (float) dh;

                width = dw * (double) scale;
            } else {

                // Example: the same 400x300 view with an 800x400 drawable (ratio 2) scales by
                // 400/800 = 0.5, giving a measured size of 400x200.
                float scale = (float) w / (float) dw;

                height = dh * (double) scale;
            }
            setMeasuredDimension((int) Math.round(width), (int) Math.round(height));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
