/*
 * Hosts a FreeTextAnnotation as a ViewGroup with two children, contentView and overlayView, and
 * sizes, scales, rotates and places contentView so its content fits the annotation's bounds on the
 * page. The annotation lives in contentView; nearly every step reads it back through
 * getAnnotation() and quietly returns when it is null, so setAnnotation must come first. a(Matrix,
 * float) stores the page matrix and zoom that the scale, measure, layout and border-drawing code
 * all read. Measuring and layout pick one of two sizing paths depending on contentView.o().
 * Drawing adds a border behind the children and, at full opacity, an optional blend-mode layer.
 */
package com.pspdfkit.internal.views.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.BlendMode;
import com.pspdfkit.annotations.BorderEffect;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.ck;
import com.pspdfkit.internal.j2;
import com.pspdfkit.internal.n8;
import com.pspdfkit.internal.p8;
import com.pspdfkit.internal.wp;
import com.pspdfkit.internal.xk;
import com.pspdfkit.ui.overlay.OverlayLayoutParams;
import com.pspdfkit.utils.EdgeInsets;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;

import o.ExperimentalTime;
import o.accesssetStatep;
import o.suspend;

public class j extends ViewGroup implements a<FreeTextAnnotation>, xk {
    private final d contentView;

    /**
     * Always measured and laid out to fill this whole view, unlike contentView, which is centred
     * and scaled.
     */
    private final k overlayView;
    /**
     * Last page matrix passed to a(Matrix, float); it starts as identity and feeds every pageScale
     * computation through wp.a.
     */
    private final Matrix pageMatrix = new Matrix();
    /**
     * Scratch rectangles reused on every bounds and content-size query, so measuring and drawing
     * do not allocate.
     */
    private final RectF boundsRect = new RectF();
    private final RectF contentSizeRect = new RectF();
    /**
     * Zoom stored by a(Matrix, float) and replayed to contentView when f() reports an update.
     */
    private float zoom;

    @NonNull
    private BlendMode blendMode = BlendMode.NORMAL;
    @NonNull
    private Paint layerPaint = new Paint();
    @NonNull
    private final Rect visibleRect = new Rect();

    @NonNull
    private final PdfConfiguration configuration;

    @NonNull
    private final Matrix rotationMatrix = new Matrix();
    @NonNull
    private final List<PointF> corners = new ArrayList<>();
    @NonNull
    private final Paint strokePaint = new Paint();
    @NonNull
    private final Paint fillPaint = new Paint();
    @Nullable
    private ck borderPainter;

    public j(@NonNull final Context context, @NonNull final ExperimentalTime threadChecker, @NonNull final PdfConfiguration configuration, accesssetStatep renderBackend) {
        super(context);

        this.configuration = configuration;
        contentView = new d(context, threadChecker, configuration, renderBackend);
        // contentView starts with the still-identity page matrix and a zoom of 1; later matrices
        // reach it through f() or a(Matrix, float).
        contentView.a(pageMatrix, 1.0f);
        // Alpha and background are turned off on contentView because this view sets its own alpha
        // and background colour in updateStyleFromAnnotation.
        contentView.setApplyAnnotationAlpha(false);
        contentView.setDrawBackground(false);
        addView(contentView);

        overlayView = new k(context, configuration);
        addView(overlayView);

        // A ViewGroup is flagged as not drawing by default, and Android may then skip draw(); the
        // blend layer set up in draw() depends on it running.
        setWillNotDraw(false);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 4; i++) {
            corners.add(new PointF());
        }
    }

    private void measureContent() {
        FreeTextAnnotation annotation = getAnnotation();
        if (annotation == null)
            return;

        // The measured size includes the insets. A negative height is made positive before it
        // becomes an exact spec.
        Size contentSize = computeContentSize(annotation, true);

        int widthSpec = MeasureSpec.makeMeasureSpec((int) contentSize.width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec((int) Math.abs(contentSize.height), MeasureSpec.EXACTLY);

        contentView.measure(widthSpec, heightSpec);
    }

    private void measureFitted() {
        FreeTextAnnotation annotation = getAnnotation();
        if (annotation == null) {
            return;
        }

        // First pass: the uniform scale that fits the inset-free content into this view's measured
        // size, choosing the tighter of the two axes.
        Size contentSize = computeContentSize(annotation, false);
        float scale = Math.min(
                Math.abs(getMeasuredWidth() / contentSize.width),
                Math.abs(getMeasuredHeight() / contentSize.height)
        );

        contentSize = computeContentSize(annotation, true);
        // The inset-included size is scaled by that factor. Its rotated bounding box is then
        // width·|cos| + height·|sin| across and width·|sin| + height·|cos| down.
        Size scaledContentSize = new Size(contentSize.width * scale, contentSize.height * scale);
        double radians = Math.toRadians(annotation.toViewConnectivity.getRotation() % 360);
        double scaledContentSizeXStartToEnd = Math.abs(Math.cos(radians) * scaledContentSize.width);
        double scaledContentSizeYTopToBottom = Math.abs(Math.sin(radians) * scaledContentSize.height);
        double scaledContentSizeYStartToEnd = Math.abs(Math.sin(radians) * scaledContentSize.width);
        double scaledContentSizeXTopToBottom = Math.abs(Math.cos(radians) * scaledContentSize.height);

        float contentScale = computeFitScale(annotation);
        EdgeInsets freeTextInsets = p8.a(annotation.toViewConnectivity.getEdgeInsets(),
                annotation.toViewConnectivity.getPageRotation(), annotation.toViewConnectivity.getRotation() % 360);
        float horizontalInsets = freeTextInsets.left + freeTextInsets.right;
        float verticalInsets = freeTextInsets.top + freeTextInsets.bottom;
        float pageScale = contentScale * wp.a(1.0f, pageMatrix);
        // Space left after subtracting the screen-scaled insets is divided by the rotated box, and
        // the tighter axis wins. Dividing by contentScale undoes the scale that
        // updateScaleAndRotation applies to contentView later.
        float adjustedScale = (float) Math.min(
                Math.abs((getMeasuredWidth() - horizontalInsets * pageScale) / (scaledContentSizeYTopToBottom + scaledContentSizeXStartToEnd)),
                Math.abs((getMeasuredHeight() - verticalInsets * pageScale) / (scaledContentSizeXTopToBottom + scaledContentSizeYStartToEnd))
        ) / contentScale;

        // Rounding up keeps the text from being clipped by a fractional pixel.
        int widthSpec = MeasureSpec.makeMeasureSpec((int) Math.ceil(scaledContentSize.width * adjustedScale), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec((int) Math.ceil(Math.abs(scaledContentSize.height * adjustedScale)), MeasureSpec.EXACTLY);

        contentView.measure(widthSpec, heightSpec);
    }

    private void updateScaleAndRotation() {
        FreeTextAnnotation annotation = getAnnotation();
        if (annotation == null) {
            return;
        }
        final float contentScale = computeFitScale(annotation);
        // When contentView.o() is false, contentView draws in page units, so page scale is
        // multiplied in here. Otherwise contentView receives the matrix itself in a(Matrix,
        // float), and only the fit scale is applied. X and Y always get the same value.
        if (!contentView.o()) {
            float pageScale = wp.a(1.0f, pageMatrix);
            contentView.setScaleX(contentScale * pageScale);
            contentView.setScaleY(contentScale * pageScale);
        } else {
            contentView.setScaleX(contentScale);
            contentView.setScaleY(contentScale);
        }
        contentView.setRotation(annotation.toViewConnectivity.getRotation() % 360);
    }

    private void updateStyleFromAnnotation() {
        final FreeTextAnnotation annotation = getAnnotation();
        if (annotation == null) {
            return;
        }

        // The value stored under key 12 becomes this view's alpha, with 1 as the default.
        final float alpha = annotation.BuiltInFictitiousFunctionClassFactory.a(12, 1f);
        setAlpha(alpha);

        // A blend mode is honoured only at full opacity. Any lower alpha forces NORMAL, so draw()
        // adds no layer and the background stays transparent.
        if (alpha == 1f) {
            blendMode = annotation.BuiltInFictitiousFunctionClassFactory.a(23, BlendMode.class, BlendMode.NORMAL);
            layerPaint = j2.a(layerPaint, blendMode);
        } else {
            blendMode = BlendMode.NORMAL;
        }

        if (alpha == 1f) {
            final BlendMode blendMode = annotation.BuiltInFictitiousFunctionClassFactory.a(23, BlendMode.class, BlendMode.NORMAL);
            setBackgroundColor(j2.a(blendMode));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }

        // A new border painter is built from the current fill colour, contentView's background
        // colour, the thickness and the border style and effect. Call this again after any of
        // those change.
        final int annotationFillColor = n8.a(annotation.ProtoBufTypeBuilder(), configuration.R(), configuration.J());
        final int backgroundColor = contentView.getAnnotationBackgroundColor();
        final float thickness = annotation.BuiltInFictitiousFunctionClassFactory.a(101, 1f);
        final BorderStyle borderStyle = annotation.BuiltInFictitiousFunctionClassFactory.a(14, BorderStyle.class, BorderStyle.NONE);
        final BorderEffect cloudyBorderEffect = annotation.BuiltInFictitiousFunctionClassFactory.a(24, BorderEffect.class, BorderEffect.NO_EFFECT);
        final float cloudyBorderIntensity = annotation.BuiltInFictitiousFunctionClassFactory.a(25, Float.class, 0.0f);
        final List<Float> dashPattern = annotation.BuiltInFictitiousFunctionClassFactory.a(15, List.class);
        this.borderPainter = new ck(annotationFillColor, backgroundColor, thickness, 1.f, new suspend(
                borderStyle, cloudyBorderEffect, cloudyBorderIntensity, dashPattern
        ));
    }

    @Override
    public void a(@Nullable final a.a_2<FreeTextAnnotation> callback) {
        // The callback is told about this view rather than contentView, and only when contentView
        // signals.
        contentView.a(value -> {
            if (callback != null) {
                callback.a(this);
            }
        });
    }

    @Override
    public void b() {
        // Children are rebound first, then scale and style are refreshed from the possibly changed
        // annotation.
        contentView.b();
        overlayView.b();
        updateScaleAndRotation();
        updateStyleFromAnnotation();
    }

    @NonNull
    public d c() {
        return contentView;
    }

    @Override
    protected void dispatchDraw(@NonNull final Canvas canvas) {
        final FreeTextAnnotation annotation = getAnnotation();

        if (borderPainter != null && annotation != null) {
            // The insets are taken with the negated rotation, whereas onLayout and measureFitted
            // pass the positive rotation.
            final EdgeInsets insets = p8.a(annotation.toViewConnectivity.getEdgeInsets(),
                    annotation.toViewConnectivity.getPageRotation(), -(annotation.toViewConnectivity.getRotation() % 360));
            final float textScaleFitToScreen = computeFitScale(annotation);
            final float pageScale = wp.a(1.0f, pageMatrix);
            final float pageToScreenScale = textScaleFitToScreen * pageScale;
            final float thickness = annotation.BuiltInFictitiousFunctionClassFactory.a(101, 1f) * pageToScreenScale;
            // Stroke thickness is converted to screen units. Half of it pulls each corner inward
            // so the stroke stays inside the view: thickness 2 at scale 1.5 gives 3, so
            // halfPadding is 1.5.
            final float halfPadding = thickness / 2f;
            if (annotation.toViewConnectivity.getRotation() % 360 % 90 != 0) {
                // Compute the rotated corners of the rotated bounds:
                rotationMatrix.setRotate(annotation.toViewConnectivity.getRotation() % 360, getWidth() / 2, getHeight() / 2);
                final int width = (int) (contentView.getWidth() * contentView.getScaleX());
                // Reading getScaleX for the height is correct because updateScaleAndRotation
                // always sets X and Y to the same scale.
                final int height = (int) (contentView.getHeight() * contentView.getScaleX());
                corners.get(0).set(getWidth() / 2 - width / 2,
                        getHeight() / 2 - height / 2);
                corners.get(1).set(getWidth() / 2 + width / 2,
                        getHeight() / 2 - height / 2);
                corners.get(2).set(getWidth() / 2 + width / 2,
                        getHeight() / 2 + height / 2);
                corners.get(3).set(getWidth() / 2 - width / 2,
                        getHeight() / 2 + height / 2);
                wp.a(corners, rotationMatrix);
            } else {
                // Compute the corners of the inset bounds:
                rotationMatrix.setRotate(annotation.toViewConnectivity.getRotation() % 360, getWidth() / 2, getHeight() / 2);
                // Example: an inset.left of 4 at pageToScreenScale 1.5 plus halfPadding 1.5 puts
                // the left corners at x = 7.5.
                corners.get(0).set(halfPadding + insets.left * pageToScreenScale,
                        halfPadding + insets.top * pageToScreenScale);
                corners.get(1).set(getWidth() - (insets.right * pageToScreenScale + halfPadding),
                        halfPadding + insets.top * pageToScreenScale);
                corners.get(2).set(getWidth() - (insets.right * pageToScreenScale + halfPadding),
                        getHeight() - (insets.bottom * pageToScreenScale + halfPadding));
                corners.get(3).set(halfPadding + insets.left * pageToScreenScale,
                        getHeight() - (insets.bottom * pageToScreenScale + halfPadding));
            }

            // Draw the border:
            borderPainter.b(corners);
            // The border is drawn before super.dispatchDraw, so the children paint over it.
            borderPainter.o();
            borderPainter.b(canvas, strokePaint, fillPaint, pageMatrix, 1.f);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        // Everything after this save, including the optional layer, is unwound by restoreToCount.
        final int count = canvas.save();

        // The layer covers only the visible part of the view. When none of the view is visible, no
        // layer is created, and the draw still runs without blending.
        if (blendMode != BlendMode.NORMAL && getLocalVisibleRect(visibleRect)) {
            canvas.saveLayer(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom, layerPaint);
        }

        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public boolean f() {
        // With contentView.o() true, this reports an update at once and changes nothing.
        if (contentView.o())
            return true;

        final boolean updated = contentView.f();
        if (updated) {
            // After contentView reports an update, the stored matrix and zoom are re-applied, and
            // the view is rescaled, relaid out and redrawn.
            contentView.a(pageMatrix, zoom);
            updateScaleAndRotation();
            requestLayout();
            invalidate();
        }

        return updated;
    }

    @Override
    public void g() {
        // Acts only while contentView.o() is true. It resets contentView to an identity matrix at
        // zoom 1, then rescales and redraws.
        if (!contentView.o())
            return;

        contentView.g();
        contentView.a(new Matrix(), 1f);
        updateScaleAndRotation();
        requestLayout();
        invalidate();
    }

    @Override
    public void h() {
        contentView.h();
        overlayView.h();
        // contentView's layout params are copied so this wrapper occupies the same place.
        setLayoutParams(contentView.getLayoutParams());
    }

    @Override
    public boolean l() {
        return contentView.l();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Re-measuring here is needed because the fitted path reads this view's final measured
        // size, and it may have changed since onMeasure.
        if (!contentView.o())
            measureContent();
        else
            measureFitted();

        FreeTextAnnotation annotation = getAnnotation();
        if (annotation == null)
            return;

        final EdgeInsets insets = p8.a(annotation.toViewConnectivity.getEdgeInsets(),
                annotation.toViewConnectivity.getPageRotation(), annotation.toViewConnectivity.getRotation() % 360);
        // The content is shifted by half the inset difference. Left 10 and right 4 give an offset
        // of 6; at pageScale 2 the content moves 0.5·6·2 = 6 px right of centre.
        float horizontalOffset = insets.left - insets.right;
        float verticalOffset = insets.top - insets.bottom;

        // At 90 and 270 degrees both offsets flip sign before use.
        if (annotation.toViewConnectivity.getRotation() % 360 == 90 || annotation.toViewConnectivity.getRotation() % 360 == 270) {
            horizontalOffset = -horizontalOffset;
            verticalOffset = -verticalOffset;
        }

        final float scale = computeFitScale(annotation);
        final float pageScale = scale * wp.a(1.0f, pageMatrix);
        int contentOffsetX = (int) (0.5f * horizontalOffset * pageScale + (getWidth() - contentView.getMeasuredWidth()) / 2);
        int contentOffsetY = (int) (0.5f * verticalOffset * pageScale + (getHeight() - contentView.getMeasuredHeight()) / 2);

        contentView.layout(contentOffsetX, contentOffsetY,
                contentOffsetX + contentView.getMeasuredWidth(), contentOffsetY + contentView.getMeasuredHeight());
        overlayView.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Which sizing path runs depends on contentView.o(); onLayout makes the same choice.
        if (contentView.o())
            measureFitted();
        else
            measureContent();

        // overlayView is forced to exactly this view's size.
        overlayView.measure(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY)
        );
    }

    @Override
    public void recycle() {
        contentView.recycle();
        overlayView.recycle();
    }

    @Nullable
    @Override
    public FreeTextAnnotation getAnnotation() {
        return contentView.getAnnotation();
    }

    @Override
    public void setAnnotation(FreeTextAnnotation annotation) {
        contentView.setAnnotation(annotation);
        overlayView.setAnnotation(annotation);
        setLayoutParams(contentView.getLayoutParams());
        updateScaleAndRotation();
        updateStyleFromAnnotation();
    }

    @Override
    public void a(@NonNull Matrix matrix, float zoom) {
        // Both layout params are cast to OverlayLayoutParams, so any other type throws
        // ClassCastException. The screen rect is copied from this view into the overlay's params
        // before the overlay updates its page rect from the matrix.
        final OverlayLayoutParams params = (OverlayLayoutParams) getLayoutParams();
        OverlayLayoutParams overlayParams = (OverlayLayoutParams) overlayView.getLayoutParams();
        overlayParams.ProtoBufTypeBuilder.getScreenRect().set(params.ProtoBufTypeBuilder.getScreenRect());
        overlayParams.ProtoBufTypeBuilder.updatePageRect(matrix);
        overlayView.a(matrix, zoom);
        pageMatrix.set(matrix);
        this.zoom = zoom;
        updateScaleAndRotation();
        // contentView receives the matrix directly only while contentView.o() is true; otherwise
        // f() hands it over later.
        if (contentView.o()) {
            contentView.a(matrix, zoom);
        }
    }

    @Override
    public boolean b(boolean focused) {
        return contentView.b(focused);
    }

    @Override
    public boolean a(@NonNull RectF clipRect) {
        // clipRect is ignored; the result depends only on contentView.o() being false.
        return !contentView.o();
    }

    @NonNull
    private Size computeContentSize(@NonNull final FreeTextAnnotation annotation, final boolean addInsets) {
        final EdgeInsets insets;
        // Callers pass false for fit scales and true for the final measured size.
        if (addInsets) {
            insets = p8.a(annotation.toViewConnectivity.getEdgeInsets(),
                    annotation.toViewConnectivity.getPageRotation(), 0);
        } else {
            insets = new EdgeInsets();
        }

        final float insetWidth = insets.left + insets.right;
        final float insetHeight = insets.top + insets.bottom;
        RectF contentSize = annotation.toViewConnectivity.getContentSize(contentSizeRect);

        // The annotation's own content size is preferred when both dimensions are nonzero, swapped
        // when needsFlippedContentSize() says so and sorted so the width and height are positive.
        if (contentSize != null && Math.abs(contentSize.width()) > 0 && Math.abs(contentSize.height()) > 0) {
            if (annotation.toViewConnectivity.needsFlippedContentSize()) {
                contentSize = new RectF(0, 0, contentSize.height(), contentSize.width());
            }
            contentSize.sort();
            return new Size(contentSize.width() - insetWidth, contentSize.height() - insetHeight);
        } else {
            // The fallback is the sorted annotation bounds, swapped at 90 and 270 degrees: bounds
            // of 120×60 at rotation 90 with no insets give 60×120.
            int rotation = annotation.toViewConnectivity.getRotation() % 360;
            RectF bounds = annotation.aGn_(boundsRect);
            bounds.sort();
            if (rotation == 90 || rotation == 270) {
                return new Size(bounds.height() - insetWidth, bounds.width() - insetHeight);
            } else {
                return new Size(bounds.width() - insetWidth, bounds.height() - insetHeight);
            }
        }
    }

    @Override
    public int getApproximateMemoryUsage() {
        return 0;
    }

    private float computeFitScale(@NonNull final FreeTextAnnotation annotation) {
        // The fit scale is the bounds divided by the rotated box of the inset-free content. For
        // content 100×50 in bounds 200×80, rotation 0 gives min(2, 1.6) = 1.6, and rotation 90
        // gives min(200/50, 80/100) = 0.8.
        final Size contentSize = computeContentSize(annotation, false);
        final double rotationInRadians = Math.toRadians(annotation.toViewConnectivity.getRotation() % 360);
        final double rotatedFreeTextContentWidthStartToEnd = Math.abs(Math.cos(rotationInRadians) * contentSize.width);
        final double rotatedFreeTextContentHeightTopToBottom = Math.abs(Math.sin(rotationInRadians) * contentSize.height);
        final double rotatedFreeTextContentWidthTopToBottom = Math.abs(Math.sin(rotationInRadians) * contentSize.width);
        final double rotatedFreeTextContentHeightStartToEnd = Math.abs(Math.cos(rotationInRadians) * contentSize.height);
        RectF annotationBounds = annotation.aGn_(boundsRect);
        return (float) Math.min(
                Math.abs(annotationBounds.width() / (rotatedFreeTextContentWidthStartToEnd + rotatedFreeTextContentHeightTopToBottom)),
                Math.abs(annotationBounds.height() / (rotatedFreeTextContentHeightStartToEnd + rotatedFreeTextContentWidthTopToBottom))
        );
    }

    @Nullable
    @Override
    public View a() {
        return this;
    }
}
