/*
 * Animates between two packed ARGB colors. The red, green and blue channels are decoded from
 * gamma, mixed linearly by the fraction and re-encoded, while alpha is mixed directly. One shared
 * instance with no state is handed out through getInstance.
 */
package o;

import android.animation.TypeEvaluator;

public final class ColorInterpolator implements TypeEvaluator {
	
	private static final ColorInterpolator INSTANCE = new ColorInterpolator();
	
	
	// Blends the color channels in linear space (gamma 2.2), the alpha channel directly.
	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		// Start and end values must be Integer objects, or the casts fail.
		int startColor = (Integer) startValue;
		// The unsigned shift keeps alpha in 0..255 even when the top bit makes the int negative.
		float startA = (startColor >>> 24) / 255f;
		int endColor = (Integer) endValue;
		float startR = (float) Math.pow(((startColor >> 16) & 0xff) / 255f, 2.2);
		float startG = (float) Math.pow(((startColor >> 8) & 0xff) / 255f, 2.2);
		float startB = (float) Math.pow((startColor & 0xff) / 255f, 2.2);
		float endR = (float) Math.pow(((endColor >> 16) & 0xff) / 255f, 2.2);
		float endG = (float) Math.pow(((endColor >> 8) & 0xff) / 255f, 2.2);
		float endB = (float) Math.pow((endColor & 0xff) / 255f, 2.2);
		// Raising to 1/2.2 turns the linear mix back into gamma-encoded values.
		float r = (float) Math.pow(startR + (endR - startR) * fraction, 0.45454545454545453);
		float g = (float) Math.pow(startG + (endG - startG) * fraction, 0.45454545454545453);
		float b = (float) Math.pow(startB + (endB - startB) * fraction, 0.45454545454545453);
		float a = startA + ((endColor >>> 24) / 255f - startA) * fraction;
		// For example, opaque black to opaque white at 0.5 gives a linear channel of 0.5,
		// re-encoded to about 0.73, which is 186, so the result is 0xFFBABABA.
		return Math.round(a * 255) << 24 | Math.round(r * 255) << 16 |
		       Math.round(g * 255) << 8 | Math.round(b * 255);
	}
	
	public static ColorInterpolator getInstance() {
		return INSTANCE;
	}
}
