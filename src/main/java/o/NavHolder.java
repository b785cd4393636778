/*
 * Holds one NavEventSpecs, created with the holder and never replaced.
 */
package o;

public final class NavHolder {
    public final NavEventSpecs navEventSpecs = new NavEventSpecs();
}
