/*
 * Adds one straight segment to the given path, ending at (padding, 0).
 */
package o;

public class ShadowDelegate {

	public void apply(float padding, float size, float radius, EdgePath drawable) {
		drawable.lineTo(padding, 0f);
	}
}
