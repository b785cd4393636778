/*
 * Concrete subclass of CloseWithTaskBase that adds no members of its own.
 */
package o;

public class CloseWithTask extends o.CloseWithTaskBase {
}
