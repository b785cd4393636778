/*
 * Shows an image clipped to a rounded rectangle or an oval, with an optional stroked border along
 * the same shape. The clip comes from an outline provider that reads cornerRadius and oval each
 * time the outline is rebuilt, so their setters call invalidateOutline. The border is drawn in
 * onDraw over the image, so the border setters only call invalidate.
 */
package common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The QR code image of the scanner's QR screen, clipped to rounded corners of cornerRadius pixels,
 * or to an oval with a border (the avatar).
 */
public class QrView extends AppCompatImageView {
    private float cornerRadius;
    private boolean oval;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The provider reads the fields when the outline is rebuilt, not when it is created, so
        // later setter values take effect.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (oval) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                } else {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            }
        });
        setClipToOutline(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A width of 0 turns the border off: onDraw returns before drawing it.
        borderPaint.setStrokeWidth(0f);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateOutline();
    }

    public boolean isOval() {
        return oval;
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidateOutline();
    }

    public int getBorderColor() {
        return borderPaint.getColor();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public float getBorderWidth() {
        return borderPaint.getStrokeWidth();
    }

    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = borderPaint.getStrokeWidth();
        // Zero or negative widths draw no border, only the clipped image.
        if (width <= 0f) return;
        // A stroke is centred on its path, so insetting by half the width keeps all of it inside
        // the view: a width of 4 draws from 2 to width minus 2.
        float inset = width / 2f;
        if (oval) {
            canvas.drawOval(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
        } else {
            // The border uses the same radius as the outline so that it follows the clipped edge.
            canvas.drawRoundRect(inset, inset, getWidth() - inset, getHeight() - inset, cornerRadius, cornerRadius, borderPaint);
        }
    }
}
