/*
 * Draws one run of text, first filling a background rectangle when the resolved paint carries a
 * nonzero background colour, then a debug rectangle when the debug config enables it, and finally
 * hands the text to the paragraphs object. The paint is resolved by applying every character span
 * over the run to a copy of the incoming paint, so span styling reaches the draw without altering
 * the caller's paint. The background fill and the text draw use the same resolved paint, with
 * colour and style restored in between.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class BackgroundTextRun extends TextRunBase
{
	private static Paint backgroundPaint;

	/**
	 * Reused across calls to avoid allocating a paint per draw; it is overwritten from the
	 * incoming paint each time it is used.
	 */
	private TextPaint textPaint;

	public BackgroundTextRun(final TextParagraphs paragraphs)
	{
		super(paragraphs);
	}

	@Override
	public final void draw(Canvas canvas, final CharSequence text, final int start, final int end, float startX, final int startY, final int baselineY, final int endY, Paint paint)
	{
		TextPaint textPaint = this.resolvePaint(text, start, end, paint);

		// A bgColor of 0 is fully transparent, so the fill is skipped.
		if (textPaint != null && textPaint.bgColor != 0)
			drawBackground(canvas, textPaint, startX, startX + getWidth(), startY, endY);

		if (DebugConfig.get().isBackgroundEnabled())
			canvas.drawRect(startX, startY, startX + getWidth(), endY, getBackgroundPaint());

		getParagraphs().drawText(canvas, startX, baselineY, (textPaint != null) ? textPaint : paint);
	}

	/**
	 * Temporarily switches the paint to its background colour and FILL style, then restores both
	 * so the following text draw uses the original colour and style.
	 */
	final void drawBackground(final Canvas canvas, TextPaint textPaint, final float startX, final float endX, final float startY, final float endY)
	{
		int color = textPaint.getColor();
		Style style = textPaint.getStyle();

		textPaint.setColor(textPaint.bgColor);
		textPaint.setStyle(Style.FILL);

		canvas.drawRect(startX, startY, endX, endY, textPaint);

		textPaint.setStyle(style);
		textPaint.setColor(color);
	}

	private TextPaint resolvePaint(final CharSequence text, final int startIndex, final int endIndex, final Paint paint)
	{
		if (text instanceof Spanned)
		{
			CharacterStyle[] spans = ((Spanned) text).getSpans(startIndex, endIndex, CharacterStyle.class);

			// Spans are applied only when at least one exists and the sole span found is not this
			// object itself; otherwise the incoming paint is used as is.
			if (spans.length != 0 && (spans.length != 1 || spans[0] != this))
			{
				TextPaint textPaint = this.textPaint;

				if (textPaint == null)
				{
					textPaint = new TextPaint();
					this.textPaint = textPaint;
				}

				// Copying the incoming paint first clears any state left by spans from an earlier
				// call.
				textPaint.set(paint);

				for (int i = 0; i < spans.length; i++)
					spans[i].updateDrawState(textPaint);

				return textPaint;
			}
		}

		// Yields null for a plain Paint, and draw then falls back to the original paint for the
		// text.
		return (paint instanceof TextPaint) ? (TextPaint) paint : null;
	}

	/**
	 * Built lazily once and shared by all instances, so the debug colour is read only on first
	 * use.
	 */
	private static Paint getBackgroundPaint()
	{
		if (backgroundPaint == null)
		{
			backgroundPaint = new TextPaint();
			backgroundPaint.setColor(DebugConfig.get().getBackgroundColor());
			backgroundPaint.setStyle(Style.FILL);
		}

		return backgroundPaint;
	}
}
