/*
 * Declares one method that takes a long and returns a PlaceableBase, on top of getClientToken.
 */
package o;

public interface BookmarkTouchHandler extends getClientToken {

    public abstract PlaceableBase onMouseUp(long mapState);
}
