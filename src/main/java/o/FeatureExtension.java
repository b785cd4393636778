/*
 * Exposes a shared default FeatureExtension instance as an interface constant.
 */
package o;

public abstract interface FeatureExtension extends Feature {
	   static final FeatureExtension INSTANCE = new DefaultFeatureExtension();
	}
