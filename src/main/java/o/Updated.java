/*
 * Holds two final ints, from loc and len, with needsUpdate set true at creation.
 */
package o;

public class Updated {
    public final int first;
    public final int second;
    public boolean needsUpdate;

    public Updated(int loc, int len) {
        this.first = loc;
        this.second = len;
        this.needsUpdate = true;
    }

}
