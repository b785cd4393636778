/*
 * Draws a centred plus sign with a stroked paint that other code may recolour. Any message sent to
 * handler sets the colour back to white and redraws the view.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanner's crosshairs. ScanNavViewController colours them through paint after a scan and
 * sends message 0 to handler, which turns them back to white.
 */
public class CrosshairView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The callback ignores the message's contents, so any message resets the colour. It runs on
     * the main looper, where invalidate may be called.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        paint.setColor(Color.WHITE);
        invalidate();
        return true;
    });

    public CrosshairView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // 4 dp expressed in pixels, e.g. 8 px at density 2.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Each arm is a quarter of the shorter side, e.g. on a 400×200 view arm is 50, giving two
        // 100 px lines crossing at (200, 100).
        float arm = Math.min(getWidth(), getHeight()) / 4f;
        canvas.drawLine(cx - arm, cy, cx + arm, cy, paint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, paint);
    }
}
