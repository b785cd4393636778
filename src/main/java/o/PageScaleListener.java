/*
 * Package-private class with no members that implements Marker.
 */
package o;

final class PageScaleListener implements Marker {}
