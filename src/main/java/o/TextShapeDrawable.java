/*
 * Draws a shape with an optional outline and one line of centered text on top. A staged Builder
 * collects size, color, stroke and text size, and buildOval sets an oval shape and the text before
 * creating the drawable. In draw, the base ShapeDrawable fills the shape with its own paint, then
 * the outline is drawn over it, then the text is centered within the set size or, where width or
 * height is negative, within the current bounds.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

public final class TextShapeDrawable extends ShapeDrawable {
    /**
     * Also passed to super. draw checks its type here to pick the matching outline primitive.
     */
    private final RectShape shape;
    /**
     * Builder default -1 means the bounds height is used at draw time. The same value is returned
     * as the intrinsic height.
     */
    private final int height;
    private final int width;
    private final float cornerRadius;
    private final String text;
    private final int textColor;
    /**
     * -1 means half of the smaller of the resolved width and height.
     */
    private final int textSize;
    /**
     * Paints the text in the builder color, centered horizontally on x.
     */
    private final Paint fillPaint;
    private final int strokeWidth;
    private final Paint strokePaint;

    private TextShapeDrawable(Builder builder) {
        super(builder.shape);
        this.shape = builder.shape;
        this.height = builder.height;
        this.width = builder.width;
        this.cornerRadius = builder.cornerRadius;
        boolean reserved = builder.reserved;
        this.text = builder.text;
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;
        Paint paint = new Paint();
        this.fillPaint = paint;
        paint.setColor(builder.color);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(builder.bold);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(builder.typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(builder.strokeWidth);
        this.strokeWidth = builder.strokeWidth;
        Paint strokePaint = new Paint();
        this.strokePaint = strokePaint;
        strokePaint.setColor(builder.color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(this.strokeWidth);
        // super.draw fills the shape with this base paint, so the body takes textColor while the
        // text and outline take the builder color.
        getPaint().setColor(this.textColor);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        // An outline is drawn only after the strokeWidth() step, which sets 2; the default of 0
        // skips it.
        if (this.strokeWidth > 0) {
            RectF rectF = new RectF(getBounds());
            // Integer halving: a width of 2 insets by 1 on each side, so the stroke, centered on
            // its path, stays inside the bounds.
            float strokeWidth = this.strokeWidth / 2;
            rectF.inset(strokeWidth, strokeWidth);
            RectShape rectShape = this.shape;
            // OvalShape and RoundRectShape both extend RectShape, so they must be tested before
            // the plain-rectangle fallback.
            if (rectShape instanceof OvalShape) {
                canvas.drawOval(rectF, this.strokePaint);
            } else if (rectShape instanceof RoundRectShape) {
                float radius = this.cornerRadius;
                canvas.drawRoundRect(rectF, radius, radius, this.strokePaint);
            } else {
                canvas.drawRect(rectF, this.strokePaint);
            }
        }
        // Moving the origin to the bounds corner lets the text be placed inside the drawable's own
        // box, and restoreToCount undoes the move.
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        int width = this.width;
        if (width < 0) {
            width = bounds.width();
        }
        int height = this.height;
        if (height < 0) {
            height = bounds.height();
        }
        int size = this.textSize;
        if (size < 0) {
            // For example, bounds of 100x60 with default width, height and text size give a text
            // size of min(100,60)/2 = 30.
            size = Math.min(width, height) / 2;
        }
        this.fillPaint.setTextSize(size);
        // ascent is negative, so subtracting (descent+ascent)/2 shifts the baseline down until the
        // glyphs are vertically centered on height/2.
        canvas.drawText(this.text, width / 2, (height / 2) - ((this.fillPaint.descent() + this.fillPaint.ascent()) / 2.0f), this.fillPaint);
        canvas.restoreToCount(save);
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha and color filter reach only the text paint; the base shape paint and the outline
        // paint keep their own.
        this.fillPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public final int getIntrinsicWidth() {
        // Stays -1 unless width() was called, and Drawable reads -1 as no intrinsic width.
        return this.width;
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.height;
    }

    // PixelFormat.TRANSLUCENT
    @Override
    public final int getOpacity() {
        return -3;
    }

    /**
     * Staged builder: OptionsStep sets the options, shapeRect moves to BuildStep, and buildOval
     * finishes. shapeRect and shapeRound change only the step type, never the shape.
     */
    public static final class Builder implements OptionsStep, BuildStep {
        public float cornerRadius;
        /**
         * Color of the text paint and the outline paint.
         */
        public int color = Color.WHITE;
        /**
         * Replaced by buildOval's argument; fills the shape body through the base paint.
         */
        int textColor = Color.GRAY;
        String text = "";
        int height = -1;
        int width = -1;
        int textSize = -1;
        RectShape shape = new RectShape();
        boolean bold = false;
        int strokeWidth = 0;
        boolean reserved = false;
        Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);

        @Override
        public final OptionsStep width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public final OptionsStep height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public final OptionsStep color(int color) {
            this.color = color;
            return this;
        }

        @Override
        public final OptionsStep strokeWidth() {
            // Fixed 2-pixel outline width.
            this.strokeWidth = 2;
            return this;
        }

        @Override
        public final OptionsStep textSize() {
            // Fixed text size of 39 in place of the size taken from the bounds.
            this.textSize = 39;
            return this;
        }

        @Override
        public final OptionsStep shapeRound() {
            return this;
        }

        @Override
        public final BuildStep shapeRect() {
            return this;
        }

        @Override
        public final TextShapeDrawable buildOval(String text, int textColor) {
            // The builder itself is changed, so reusing it carries this shape, text and color into
            // the next drawable.
            this.shape = new OvalShape();
            this.textColor = textColor;
            this.text = text;
            // The byte argument only selects the package-visible constructor.
            return new TextShapeDrawable(this, (byte) 0);
        }

        public Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }

    public interface OptionsStep {
        OptionsStep color(int color);

        OptionsStep height(int height);

        BuildStep shapeRect();

        OptionsStep strokeWidth();

        OptionsStep textSize();

        OptionsStep width(int width);
    }

    public interface BuildStep {
        TextShapeDrawable buildOval(String text, int textColor);

        OptionsStep shapeRound();
    }

    TextShapeDrawable(Builder builder, byte b) {
        this(builder);
    }
}
