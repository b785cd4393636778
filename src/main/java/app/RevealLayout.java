/*
 * Adds reveal support to a content layout by forwarding every reveal call, the drawing and the
 * opacity checks to a RevealHelper that holds this view. The helper draws through
 * drawWithoutReveal and asks isOpaqueWithoutReveal. Both reach the plain superclass behavior, so
 * reveal drawing wraps normal drawing without recursing into draw.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class RevealLayout extends ContentLayout implements RevealWidget {

	/**
	 * Field initializers run after the superclass constructor. If draw or isOpaque is called
	 * during that constructor, it sees null here and falls back to the superclass.
	 */
	private final RevealHelper delegate = new RevealHelper(this);

	public RevealLayout(Context context) {
		this(context, null);
	}

	public RevealLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void beginReveal() {
		delegate.startReveal();
	}

	@Override
	public final void endReveal() {
		delegate.finishReveal();
	}

	@Override
	public void setRevealInfo(RevealWidget.RevealInfo revealInfo) {
		delegate.setRevealInfo(revealInfo);
	}

	@Override
	public final RevealWidget.RevealInfo getRevealInfo() {
		return delegate.getRevealInfo();
	}

	@Override
	public void setCircularRevealScrimColor(int color) {
		RevealHelper helper = delegate;
		helper.scrimPaint.setColor(color);
		// Invalidating the helper's view redraws it with the new scrim color.
		helper.view.invalidate();
	}

	@Override
	public final int getCircularRevealScrimColor() {
		return delegate.scrimPaint.getColor();
	}

	@Override
	public void setCircularRevealOverlayDrawable(Drawable drawable) {
		RevealHelper helper = delegate;
		helper.overlayDrawable = drawable;
		helper.view.invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		RevealHelper nativeCShadowsHelper = delegate;
		if (nativeCShadowsHelper != null) {
			nativeCShadowsHelper.draw(canvas);
		} else {
			super.draw(canvas);
		}
	}

	@Override
	public final void drawWithoutReveal(Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	public boolean isOpaque() {
		RevealHelper nativeCShadowsHelper = delegate;
		if (nativeCShadowsHelper != null) {
			// The view is opaque only when the underlying view is opaque and no reveal is in
			// progress.
			return nativeCShadowsHelper.delegate.isOpaqueWithoutReveal() && !nativeCShadowsHelper.isRevealing();
		}
		return super.isOpaque();
	}

	@Override
	public final boolean isOpaqueWithoutReveal() {
		return super.isOpaque();
	}
}
